package ad.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherG1Test {

    @Test
    public void postsRunnablesAndFansMessagesOutToListeners() {
        final boolean[] ran = {false};
        final List<Integer> got = new ArrayList<>();
        MessageDispatcher.Listener listener = new MessageDispatcher.Listener() {
            @Override
            public void onMessage(Message msg) {
                got.add(msg.what);
            }
        };
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        dispatcher.addListener(listener);
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        });
        dispatcher.sendEmptyMessage(7);
        shadowOf(Looper.getMainLooper()).idle();
        dispatcher.removeListener(listener);
        dispatcher.sendEmptyMessage(8);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ran[0]);
        assertEquals(1, got.size());
        assertEquals(7, (int) got.get(0));
    }
}
