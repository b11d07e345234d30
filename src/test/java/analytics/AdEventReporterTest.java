/*
 * Checks that ad events reach the analytics tracker named by each reporter. A VIEW event carries
 * the ad's view-monitor URLs, a CLICK keeps its click-monitor URLs, and the simple reporter tracks
 * an event from a pass-back string alone. Each test uses its own tracker name so that actions
 * tracked by one test do not appear in another. awaitAction polls because the action may be
 * tracked only after reportEvent returns.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.Tracker;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {

    /**
     * Waits up to about two seconds (200 sleeps of 10 ms) for the tracker to record something,
     * then requires exactly one action, so a duplicate report also fails the test.
     */
    private static AdAction awaitAction(Tracker tracker) throws InterruptedException {
        for (int i = 0; i < 200 && tracker.getTracked().isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, tracker.getTracked().size());
        return (AdAction) tracker.getTracked().get(0);
    }

    @Test
    public void viewEventIsTrackedWithTheAdsViewMonitors() throws Exception {
        BaseAdInfo info = new BaseAdInfo();
        // With two URLs, the equality check below compares the whole list, order included.
        info.viewMonitorUrls = Arrays.asList("http://127.0.0.1/v1", "http://127.0.0.1/v2");
        info.adPassBack = "pass";
        new AdEventReporter<BaseAdInfo>(RuntimeEnvironment.getApplication(), "g2-view").reportEvent(AdEvent.VIEW, info);

        AdAction action = awaitAction(Analytics.getInstance(RuntimeEnvironment.getApplication()).getTracker("g2-view"));
        assertEquals("VIEW", action.getEvent());
        assertEquals(info.viewMonitorUrls, action.getAdMonitors());
    }

    @Test
    public void clickWithoutTouchParamsKeepsItsMonitors() throws Exception {
        BaseAdInfo info = new BaseAdInfo();
        List<String> urls = Arrays.asList("http://127.0.0.1/c");
        info.clickMonitorUrls = urls;
        new AdEventReporter<BaseAdInfo>(RuntimeEnvironment.getApplication(), "g2-click").reportEvent(AdEvent.CLICK, info);

        AdAction action = awaitAction(Analytics.getInstance(RuntimeEnvironment.getApplication()).getTracker("g2-click"));
        // containsAll lets the action carry more monitors than the ad's click URLs; only these
        // must be kept.
        assertTrue(action.getAdMonitors().containsAll(urls));
    }

    @Test
    public void simpleReporterTracksTheEventWithoutAnAd() throws Exception {
        new SimpleAdReporter(RuntimeEnvironment.getApplication(), "g2-simple").reportEvent(AdEvent.CLOSE, "pass");

        AdAction action = awaitAction(Analytics.getInstance(RuntimeEnvironment.getApplication()).getTracker("g2-simple"));
        assertEquals("CLOSE", action.getEvent());
    }
}
