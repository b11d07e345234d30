/*
 * Tests AnalyticsTracker's sending: an action sent under a tracker id lands in that tracker's
 * recorded list, trackEvent leaves the list read at the start unchanged, and nothing is recorded
 * while tracking is disabled. Delivery happens off the calling thread, so the first test polls and
 * sleeps before counting. The second test sends both BroadcastUtils broadcasts to one receiver and
 * checks that IoUtils.readAllBytes returns a large stream in full.
 */
package app.sdk.core.util.common.analytics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.xiaomi.analytics.Action;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdk.core.util.common.io.IoUtils;

/** Xiaomi analytics tracking, its broadcasts and its stream reader. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Test
    public void actionsReachTheTrackerOnlyUnderATrackerId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Tracker lists outlive a single test, so only the change from this starting size is
        // checked.
        List<Action> hidden = AnalyticsTracker.getAnalytics().getTracker("").getTracked();
        int before = hidden.size();
        // the tracker id of trackEvent is hidden (""): nothing is sent
        AnalyticsTracker.trackEvent("splash", "show", "label", System.currentTimeMillis(), "");
        Action action = AnalyticsTracker.buildAction("splash", "", System.currentTimeMillis(), context,
                "show", "label", "7", "");
        AnalyticsTracker.sendAction("tracker-1", action);
        List<Action> tracked = AnalyticsTracker.getAnalytics().getTracker("tracker-1").getTracked();
        // Polls for up to about 2 s, since the sent action is recorded asynchronously.
        for (int i = 0; i < 100 && tracked.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, tracked.size());
        assertSame(action, tracked.get(0));
        assertEquals(before, hidden.size());

        // An action sent while disabled is dropped for good: re-enabling right after and waiting
        // 100 ms still leaves one entry.
        AnalyticsTracker.setEnabled(false);
        AnalyticsTracker.sendAction("tracker-1", action);
        AnalyticsTracker.setEnabled(true);
        Thread.sleep(100);
        assertEquals(1, tracked.size());
    }

    @Test
    public void broadcastsGoOutAndStreamsAreReadWhole() {
        final List<String> got = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        }, new IntentFilter(""), Context.RECEIVER_EXPORTED);
        // Each call sends one broadcast whatever its flag, so the receiver counts two once the
        // main looper runs.
        BroadcastUtils.sendBroadcast137Or219(true);
        BroadcastUtils.sendBroadcast21Or69(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());

        byte[] data = new byte[20000];
        // A non-zero last byte proves the tail of the 20000 bytes is copied and not left as zero.
        data[19999] = 9;
        assertArrayEquals(data, IoUtils.readAllBytes(new ByteArrayInputStream(data)));
    }
}
