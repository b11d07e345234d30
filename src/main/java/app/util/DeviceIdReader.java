/*
 * Looks up a class and a static method taking a Context by name at run time. It returns the String
 * that method yields as the device id and logs that id at debug level.
 */
package app.util;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

public class DeviceIdReader {

    /**
     * Reads the id through a reflected static method; returns null when the
     * class or method cannot be reached or the call fails.
     */
    public static String readDeviceId(Context context) {
        String clName = HexDecryptUtils.decrypt(new byte[]{}, 7);
        String deviceId = null;
        Class<?> cl = null;
        try {
            cl = Class.forName(clName);
        } catch (Exception ignore) {
            return deviceId;
        }
        Method m;
        String mName = Base64DecryptUtils.decrypt(new byte[]{}, 81);
        try {
            m = cl.getMethod(mName, Context.class);
            // Invoked with a null receiver, as for a static method; a non-String result throws
            // ClassCastException before assignment, so null is returned.
            deviceId = (String) m.invoke(null, context);
        } catch (Exception e) {
            return deviceId;
        }

        String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 248);
        // Logging failures are swallowed so they cannot discard an id already read.
        try {
            Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 75) + deviceId);
        } catch (Exception ignore) {
        }
        return deviceId;
    }

}
