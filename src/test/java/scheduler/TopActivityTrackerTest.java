/*
 * Checks that the key-value store and the top-activity tracker are ready with no setup in the
 * test: an int written to MmkvStore reads back, and after each activity is built through setup(),
 * TopActivityTracker reports the newest one.
 */
package scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import app.asset.loader.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTrackerTest {

    @Test
    public void appStartOpensTheStoreAndFollowsTheFrontActivity() {
        // no init here: the application's start did it
        MmkvStore.putInt("started", 1);
        assertEquals(1, MmkvStore.getInt("started", 0));

        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(first, TopActivityTracker.getInstance().getTopActivity());
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(second, TopActivityTracker.getInstance().getTopActivity());
    }
}
