/*
 * Exposes device and build flags as static booleans computed once when the class loads, from Build
 * fields and from strings read through StringReflector.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.ids.StringReflector;

public class BuildInfo extends Build {

    /**
     * Must stay declared before debugBuild, which reads it while static fields are initialised in
     * textual order.
     */
    public static final boolean devIncremental = !TextUtils.isEmpty(Build.VERSION.INCREMENTAL) && Build.VERSION.INCREMENTAL.matches(HexDecryptUtils.decrypt(new byte[]{}, 153));

    public static final boolean debugBuild = Base64DecryptUtils.decrypt(new byte[]{}, 175).equals(Build.TYPE) && !devIncremental;


    public static final boolean emulatorProp = StringReflector.invokeStatic(Base64DecryptUtils.decrypt(new byte[]{}, 25), "").endsWith(HexDecryptUtils.decrypt(new byte[]{}, 145))
            || StringReflector.invokeStatic(HexDecryptUtils.decrypt(new byte[]{}, 4), "").endsWith(HexDecryptUtils.decrypt(new byte[]{}, 230));

    /**
     * Final with no initialiser, so the static block below must assign it exactly once.
     */
    public static final boolean testChannel;

    static {
        String romName = StringReflector.invokeDefault(HexDecryptUtils.decrypt(new byte[]{}, 133));
        String channel = HexDecryptUtils.decrypt(new byte[]{}, 169);
        channel.equals(romName);
        testChannel = StringReflector.invokeStatic(HexDecryptUtils.decrypt(new byte[]{}, 222), "").contains(HexDecryptUtils.decrypt(new byte[]{}, 128));
        isRomDebug();
    }

    public static boolean isRomDebug() {
        // Evaluated again on every call, unlike the static flags above.
        return StringReflector.invokeDefault(HexDecryptUtils.decrypt(new byte[]{}, 202)).contains(HexDecryptUtils.decrypt(new byte[]{}, 174));
    }
}
