package cn.uc.gamesdk.lib.util.check;

public class Md5Checker {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isSame(String a, String b) {
        // Two nulls count as the same; null never equals a non-null value.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * True only when an expected md5 is given and equals the actual one, ignoring case.
     */
    public static boolean matches(String expected, String actual) {
        // An empty expected value never matches, even against an empty actual.
        return !isNullOrEmpty(expected) && expected.equalsIgnoreCase(actual);
    }
}
