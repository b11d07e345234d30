/*
 * Null-safe string helpers: null and "" both count as empty, and nullToEmpty maps null to "".
 */
package app.util;

public final class StringUtils {

    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

}
