/*
 * Reads the OAID from the system's device-id service. bind resolves the service that answers an
 * action, binds it explicitly, and waits up to BIND_TIMEOUT_MS for the binder to arrive through a
 * one-slot queue, always unbinding before it returns. getOaid wraps that binder with the service's
 * stub and returns its id, or "" when there is no binder, no support or no value. DeviceIdUtils
 * uses the same bind for the identifier-supplier service.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Reads the OAID from a device-id service installed on the system (none: ""). */
public class MiuiOaidProvider {
    private static final String TAG = "MiuiOaidProvider";
    /**
     * The longest bind waits for onServiceConnected, in milliseconds.
     */
    private static final long BIND_TIMEOUT_MS = 2000;

    public String getOaid(Context context) {
        IBinder binder = bind(context, IDeviceIdService.class.getName());
        if (binder == null) {
            return "";
        }
        IDeviceIdService service = IDeviceIdService.Stub.asInterface(binder);
        String oaid = service.isSupported() ? service.getOaid() : null;
        return oaid == null ? "" : oaid;
    }

    /** Binds the service that answers the action and waits for its binder; null when there is none. */
    public static IBinder bind(Context context, String action) {
        Intent intent = new Intent(action);
        // resolveService gives null when no installed service answers the action, and then no bind
        // is tried.
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        if (info == null || info.serviceInfo == null) {
            return null;
        }
        // The intent is made explicit with the resolved package and class, because Android 5 and
        // later refuse to bind implicit service intents.
        intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
        // One slot holds the first binder. offer never blocks, so any later connection is dropped.
        final LinkedBlockingQueue<IBinder> result = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A null binder is not queued, so the wait below ends at the timeout with null.
                if (service != null) {
                    result.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                // Blocks the calling thread until the binder arrives or the time runs out (null).
                // Connection callbacks arrive on the main thread, so a call made there only ends
                // at the timeout.
                return result.poll(BIND_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
            // Any failure, such as an interrupted wait or a refused bind, is logged as a warning,
            // and the method falls through to return null.
            Logger.w(TAG, "bind " + action + ": " + e);
        } finally {
            try {
                // Runs on every path, including when bindService returned false. Any exception
                // from unbinding is ignored.
                context.unbindService(connection);
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
