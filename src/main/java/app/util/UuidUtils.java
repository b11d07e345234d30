/*
 * Makes random version-4 UUID strings to use as unique ids.
 */
package app.util;

import java.util.UUID;

public class UuidUtils {

    public static String newRandomId() {
        return UUID.randomUUID().toString();
    }
}
