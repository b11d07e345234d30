/*
 * Device id source that counts as usable only when two system properties are both set, and that
 * hands the actual id lookup to IdProvider.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.SystemPropertiesUtils;

public class ReflectedIdSource extends DeviceIdSource {
    public static boolean isSupported() {
        // SystemPropertiesUtils.get returns "" for an unset or unreadable property, so this is
        // true only when both lookups return text.
        return !TextUtils.isEmpty(SystemPropertiesUtils.get(Base64DecryptUtils.decrypt(new byte[0], 176))) && !TextUtils.isEmpty(SystemPropertiesUtils.get(HexDecryptUtils.decrypt(new byte[0], 254)));
    }

    @Override
    public String getId(Context context) {
        return IdProvider.getId(context);
    }
}
