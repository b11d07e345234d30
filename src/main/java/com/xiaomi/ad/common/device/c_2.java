package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.i;

public class c_2 extends a_2 {
    public static boolean a() {
        return !TextUtils.isEmpty(i.a(Base64DecryptUtils.decrypt(new byte[0], 176))) && !TextUtils.isEmpty(i.a(HexDecryptUtils.decrypt(new byte[0], 254)));
    }

    @Override
    public String a(Context context) {
        return d_2.a(context);
    }
}
