package app.device.ids;

import java.lang.reflect.Method;

/** Reads Android system properties (android.os.SystemProperties) by reflection. */
public class StringReflector {

    private static Method getter(Class<?>... types) throws Exception {
        return Class.forName("android.os.SystemProperties").getMethod("get", types);
    }

    /** The property's value, or {@code def} when it is unset or cannot be read. */
    public static String invokeStatic(String key, String def) {
        try {
            String value = (String) getter(String.class, String.class).invoke(null, key, def);
            return value != null ? value : def;
        } catch (Throwable throwable) {
            return def;
        }
    }

    /** The property's value ("" when unset), or null when the properties cannot be read. */
    public static String invokeDefault(String key) {
        try {
            return (String) getter(String.class).invoke(null, key);
        } catch (Throwable throwable) {
            return null;
        }
    }
}
