package app.ad.sdk.core.internal.install;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.install.ad.InstallStatusListener;

/**
 * The receiver's action and extra names are hidden strings (""): a status broadcast reaches it, and it stops at
 * its first check, the empty action, without telling its listener anything.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportHandlerG3Test {

    @Test
    public void statusBroadcastStopsAtTheHiddenAction() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> calls = new CopyOnWriteArrayList<>();
        ReportHandler receiver = new ReportHandler("com.example.game");
        receiver.setListener((InstallStatusListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{InstallStatusListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        IntentFilter filter = new IntentFilter();
        filter.addAction("");
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);

        context.sendBroadcast(new Intent("").putExtra("", 4));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);

        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("")).size());
        assertEquals(0, calls.size());
        context.unregisterReceiver(receiver);
    }
}
