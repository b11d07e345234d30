/*
 * Checks that the shared dispatcher runs a posted Runnable on the main looper, and that an empty
 * message no listener waits for is taken without stopping that Runnable from running when the
 * queue is processed.
 */
package ad.sdk.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    @Test
    public void runsPostedWorkOnTheMainThreadAndTakesMessagesThatNoListenerWaitsFor() {
        // A one-element array lets the anonymous Runnable record its result in a local the test
        // can read.
        final boolean[] ran = {false};
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                ran[0] = Looper.myLooper() == Looper.getMainLooper();
            }
        });
        dispatcher.sendEmptyMessage(7);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ran[0]);
    }
}
