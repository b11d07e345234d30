/*
 * Reads the OAID from the identifier-supplier service: it binds the service by its interface name,
 * asks whether the service supports the id and returns it, with "" for no service, no support or a
 * null answer.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.aidl.IIdentifierSupplier;
import com.xiaomi.onetrack.util.oaid.helpers.MiuiOaidProvider;

/** The older OAID path: an identifier-supplier service (none: ""). */
public class DeviceIdUtils {
    public static String getOaid(Context context) {
        // The bind waits up to two seconds for a binder and gives null when no service answers.
        IBinder binder = MiuiOaidProvider.bind(context, IIdentifierSupplier.class.getName());
        if (binder == null) {
            return "";
        }
        IIdentifierSupplier supplier = new IIdentifierSupplier.Proxy2(binder);
        String oaid = supplier.isSupported() ? supplier.getOaid() : null;
        return oaid == null ? "" : oaid;
    }
}
