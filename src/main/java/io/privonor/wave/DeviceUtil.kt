/*
 * Stateless device and process helpers, each catching its own failures and returning a fallback
 * (null, false, an empty Point or an empty package part) instead of throwing. getProcessPrefix
 * builds on getProcessName, and isForeignPackage uses the package name from AppContext, falling
 * back to getProcessPrefix when that is null. The other helpers cover time formatting, class-name
 * splitting, screen metrics and a file-existence check for su binaries.
 */
package io.privonor.wave

import android.app.Application
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

internal object DeviceUtil {
    /**
     * The formatter is built only on API 26 and above, and any exception also leaves it null, so
     * formatIsoTime then returns null rather than failing.
     */
    private val isoFormatter: DateTimeFormatter? = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        } else {
            null
        }
    } catch (_: Exception) {
        null
    }

    /** The time as "yyyy-MM-dd'T'HH:mm:ss.SSS" and the zone's offset, or null without a formatter. */
    fun formatIsoTime(millis: Long): String? =
        isoFormatter?.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()))

    /**
     * Example: "com.app:remote" gives "com.app"; a name without a colon is returned whole, since
     * split always yields at least one element.
     */
    fun getProcessPrefix(): String? {
        val name = getProcessName() ?: return null
        val parts = name.split(":")
        return if (parts.isNotEmpty()) parts[0] else null
    }

    /**
     * Splits at the last dot: "a.b.C" gives ("a.b", "C"), "C" gives ("", "C"), and "a." gives
     * ("a", "").
     */
    fun splitClassName(fqClassName: String): Pair<String, String> {
        val index = fqClassName.lastIndexOf('.')
        return if (index < 0) {
            Pair("", fqClassName)
        } else {
            val packageName = fqClassName.substring(0, index)
            val className = fqClassName.substring(index + 1, fqClassName.length)
            Pair(packageName, className)
        }
    }

    fun isRooted(): Boolean {
        return try {
            val paths = arrayOf(
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"
            )
            // Returns true at the first listed path that exists; an exception while checking
            // yields false.
            for (path in paths) {
                if (File(path).exists()) return true
            }
            false
        } catch (_: Exception) {
            false
        }
    }

    fun getScreenSize(context: Context): Point {
        val point = Point()

        // If the window service or metrics lookup fails, the returned Point keeps its default 0
        // for both x and y.
        try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            @Suppress("DEPRECATION")
            val display = wm.defaultDisplay
            val metrics = DisplayMetrics()

            @Suppress("DEPRECATION")
            display.getMetrics(metrics)

            point.x = metrics.widthPixels
            point.y = metrics.heightPixels
        } catch (_: Exception) {
            // ignore
        }

        return point
    }

    fun getProcessName(): String? {
        // Below API 28 the name comes by reflection from ActivityThread.currentProcessName; a
        // failed lookup, or a null result that fails the String cast, ends in null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        } else {
            try {
                val activityThread =
                    Class.forName("android.app.ActivityThread")
                return activityThread.getDeclaredMethod("currentProcessName")
                    .invoke(null) as String
            } catch (_: Exception) {
            }
            return null
        }
    }

    fun isForeignPackage(fqPackageName: String): Boolean {
        // This is a prefix test, so names starting with "javax" or "androidx" also count as
        // foreign.
        if (fqPackageName.startsWith("java") || fqPackageName.startsWith("android")) {
            return true
        }
        var packageName: String? = null
        try {
            packageName = AppContext.getInstance().packageName
            if (packageName == null) {
                packageName = getProcessPrefix()
            }
        } catch (_: Exception) {
        }
        return if (packageName == null) {
            false
        } else {
            // A substring test, not a prefix test: "x.com.app.y" counts as own when the package is
            // "com.app". With no package name found, only the java and android prefixes are
            // treated as foreign.
            !fqPackageName.contains(packageName)
        }
    }
}
