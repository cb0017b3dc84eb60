#!/usr/bin/env python3
"""Turns the AARs and jars that tools/android-libs.xml fetched into one jar of classes.

Each AAR gives its classes.jar; its R.txt and manifest package give an R class for that package, where
every id gets a distinct application-range value (0x7eTTNNNN) and styleables keep R.txt's values.
Usage: android_libs.py <folder of fetched files> <work folder> <output jar>
"""
import os, re, subprocess, sys, zipfile

src, work, out = sys.argv[1:4]
classes = os.path.join(work, "classes")
gen = os.path.join(work, "r-src")
os.makedirs(classes, exist_ok=True)
os.makedirs(gen, exist_ok=True)
types, counters, packages = {}, {}, set()


def unpack(data):
    with zipfile.ZipFile(data) as z:
        for name in z.namelist():
            if not name.endswith("/") and not name.startswith("META-INF/MANIFEST"):
                z.extract(name, classes)


def r_class(package, r_txt):
    lines = {}
    for line in r_txt.splitlines():
        parts = line.split(" ", 3)
        if len(parts) < 4:
            continue
        kind, rtype, name, value = parts
        if rtype != "styleable":
            tt = types.setdefault(rtype, len(types) + 1)
            counters[rtype] = counters.get(rtype, 0) + 1
            value = "0x7e%02x%04x" % (tt, counters[rtype])
        elif kind == "int[]":
            value = "{ " + value.strip("{} ") + " }"
        lines.setdefault(rtype, []).append("    public static final %s %s = %s;" % (kind, name, value))
    body = "".join("  public static final class %s {\n%s\n  }\n" % (t, "\n".join(v)) for t, v in lines.items())
    path = os.path.join(gen, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("package %s;\n\npublic final class R {\n%s}\n" % (package, body))


for name in sorted(os.listdir(src)):
    path = os.path.join(src, name)
    if name.endswith(".jar"):
        unpack(path)
        continue
    with zipfile.ZipFile(path) as aar:
        entries = aar.namelist()
        if "classes.jar" in entries:
            jar = os.path.join(work, name + ".classes.jar")
            with open(jar, "wb") as f:
                f.write(aar.read("classes.jar"))
            unpack(jar)
        manifest = aar.read("AndroidManifest.xml").decode()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if "R.txt" in entries and package not in packages:
            packages.add(package)
            r_class(package, aar.read("R.txt").decode())

sources = [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs]
if sources:
    subprocess.run(["javac", "-nowarn", "-d", classes] + sources, check=True)
subprocess.run(["jar", "cf", out, "-C", classes, "."], check=True)
