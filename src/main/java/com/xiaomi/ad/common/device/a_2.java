package com.xiaomi.ad.common.device;

import android.content.Context;

/** A device id source. */
public abstract class a_2 {
    public abstract String a(Context context);
}
