/*
 * Robolectric tests for device facts and the OAID lookup. They cover Build model and manufacturer,
 * a phone-id read that returns "", an OAID fetched from a fake IDeviceIdService bound through the
 * shadow application, and the binder wrappers in f and g fed local, remote and dying binders.
 * setUp initialises AppContext with the shared test configuration before each test.
 */
package com.xiaomi.onetrack.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.xiaomi.onetrack.OneTrackTestSupport;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.oaid.a.f;
import com.xiaomi.onetrack.util.oaid.a.g;
import com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, OneTrackTestSupport.config());
    }

    // Build facts come from Build; the phone ids are read through hidden classes, so they stay "".
    @Test
    public void deviceFactsAndPhoneIds() {
        // The permission is granted so the empty id can't come from a denied permission check.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        assertEquals(Build.MODEL, DeviceUtil.getModel());
        assertEquals(Build.MANUFACTURER, DeviceUtil.getManufacturer());
        assertEquals("", DeviceUtil.getFirstDeviceId(app));
    }

    // Off the main thread the OAID comes from the device-id service on the system, through the
    // binder proxy of IDeviceIdService.
    @Test
    public void oaidComesFromTheDeviceIdService() throws Exception {
        ComponentName component = new ComponentName("com.example.ids", "com.example.ids.IdService");
        // The action is the interface's fully qualified name. The resolve info registered for this
        // intent lets the shadow package manager find the fake service's package and class.
        Intent intent = new Intent(IDeviceIdService.class.getName());
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = component.getPackageName();
        info.serviceInfo.name = component.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        // The stub is registered for an explicit copy of the intent that carries the component,
        // and bindService hands the stub to a binding made with that intent.
        Intent bound = new Intent(intent).setClassName(component.getPackageName(), component.getClassName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bound, component, new IDeviceIdService.Stub() {
            // Only getOaid and isSupported give real answers; every other id method returns null.
            public String getOaid() {
                return "oaid-1234";
            }

            public String getVaid() {
                return null;
            }

            public boolean isSupported() {
                return true;
            }

            public String getVaidForPackage(String packageName) {
                return null;
            }

            public String getAaidForPackage(String packageName) {
                return null;
            }

            public IBinder asBinder() {
                return this;
            }
        });

        // The lookup runs on a worker because it happens off the main thread, as the test device
        // requires.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<String> oaid = worker.submit(() -> OaidManager.getInstance().getOaid(app));
        // While the worker waits, the main looper is idled over and over so Robolectric delivers
        // the service-connection callbacks posted there. The loop ends as soon as the future
        // completes.
        while (!oaid.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Since the future is already done, get returns at once; the timeout only bounds an
        // unexpected wait.
        assertEquals("oaid-1234", oaid.get(1, TimeUnit.SECONDS));
        worker.shutdown();
    }

    // A binder from another process has no local interface: its calls go through the proxy.
    @Test
    public void aRemoteBinderGetsTheProxy() {
        f.b local = new f.b() {
            public String a() {
                return "local";
            }

            public IBinder asBinder() {
                return this;
            }
        };
        // A bare Binder created in the test gives back an f.a_2 instance, while the object passed
        // as its own binder gives back that same object.
        assertTrue(local.a(new Binder()) instanceof f.a_2);
        assertSame(local, local.a(local));
    }

    // A remote service that dies mid-call gives no OAID, and the call gives its two parcels back once.
    @Test
    public void aDeadServiceGivesNoOaid() {
        // Every transaction throws DeadObjectException, as when the remote process dies in the
        // middle of a call.
        Binder dead = new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws DeadObjectException {
                throw new DeadObjectException();
            }
        };
        // Both wrappers around the dead binder return null instead of letting the exception
        // escape.
        assertNull(new f.a_2(dead).a());
        assertNull(new g.a_2.a_3(dead).b());
        assertTrue(ShadowLog.getLogsForTag("Parcel").isEmpty()); // a second recycle is reported there
    }
}
