package androidx.viewpager2;

public final class R {

    public static final class attr {}

    public static final class color {}

    public static final class dimen {}

    public static final class drawable {}

    public static final class id {}

    public static final class integer {}

    public static final class layout {}

    public static final class string {}

    public static final class style {}

    public static final class styleable {
        public static int[] a = {
            16843173,
            16843551,
            16844359,
            2130968635,
            2130969254
        };
        public static int[] b = {
            2130969137,
            2130969138,
            2130969139,
            2130969140,
            2130969141,
            2130969142,
            2130969143,
            2130969144
        };
        public static int[] c = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969135,
            2130969145,
            2130969146,
            2130969147,
            2130969952
        };
        public static int[] d = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
        };
        public static int[] e = {
            16843173,
            16844052
        };
        public static int[] f = {
            16842948,
            16842987,
            16842993,
            2130969092,
            2130969093,
            2130969094,
            2130969095,
            2130969096,
            2130969264,
            2130969614,
            2130969710,
            2130969725
        };
        public static int[] g = {
            16842948
        };
    }
}
