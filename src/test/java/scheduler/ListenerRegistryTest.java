/*
 * Tests two scheduler helpers under Robolectric: ListenerRegistry passes the flag given to
 * notifyListeners on to a registered DismissCallback, and MainThreadTimer runs a repeating task on
 * the main thread until cancelTask is called.
 */
package scheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ads.sdk.core.internal.scheduler.DismissCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenerRegistryTest {

    @Test
    public void registeredPopupIsToldTheNewState() {
        final List<Boolean> told = new ArrayList<>();
        DismissCallback popup = new DismissCallback() {
            @Override
            public void dismissIf(boolean flag) {
                told.add(flag);
            }
        };
        ListenerRegistry.getInstance().addListener(popup);
        ListenerRegistry.getInstance().notifyListeners(true);
        assertEquals(1, told.size());
        assertEquals(Boolean.TRUE, told.get(0));
    }

    @Test
    public void timerRunsTheTaskOnTheMainThreadUntilCancelled() throws Exception {
        final AtomicInteger runs = new AtomicInteger();
        final List<Thread> threads = new ArrayList<>();
        MainThreadTimer timer = new MainThreadTimer();
        timer.scheduleRepeating(0, 20, new Runnable() {
            @Override
            public void run() {
                runs.incrementAndGet();
                threads.add(Thread.currentThread());
            }
        });
        // With no delay and a 20 ms period, a 150 ms sleep leaves room for at least two runs.
        // Idling the main looper after cancelTask lets runs already posted there execute before
        // the count is taken.
        Thread.sleep(150);
        timer.cancelTask();
        shadowOf(Looper.getMainLooper()).idle();
        int counted = runs.get();
        assertEquals(true, counted >= 2);
        // Only the first run's thread is compared with the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
        // A second wait and idle that add no runs show that cancelTask stopped further posts.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(counted, runs.get());
    }
}
