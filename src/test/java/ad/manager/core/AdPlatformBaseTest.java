/*
 * Exercises the routing in the platform base class with a minimal subclass whose two agents record
 * every callback as a label in a shared list. The first test compares that list against the
 * expected labels, so the order of the loadAD, closeAD and clearTimeOutAd calls shows in the
 * result. A second test checks that a configured delay postpones the load on the main looper
 * instead of running it at once.
 */
package ad.manager.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ad.bridge.base.ActivityAdHandler;
import app.ad.bridge.base.AdDisplayHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdPlatformBaseTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * Subclass with a no-op checkAD. Its constructor installs the recording agents in the base
     * class's fields, so each routed call ends up in calls.
     */
    private class Platform extends AdPlatformBase {
        Platform() {
            baseMsgAgent = new ActivityAdHandler() {
                public void onApplicationCreate(AdItem item) { calls.add("msg.prepare"); }
                public void onActivityCreate(AdItem item) { calls.add("msg.request " + item.getId()); }
                public void onAdLoad(AdItem item) { calls.add("msg.load"); }
                public void onAdShow(AdItem item) { calls.add("msg.fetch"); }
                public void onActivityPause(AdItem item) { calls.add("msg.preload"); }
                public void onError(int id) { calls.add("msg.clear " + id); }
            };
            baseBannerAgent = new AdDisplayHandler() {
                public void onLoad(AdItem item) { calls.add("banner.load"); }
                public void onShow(AdItem item) { calls.add("banner.close " + item.getId()); }
                public void onDisplay(AdItem item, AdViewHost host) { calls.add("banner.show"); }
            };
        }

        @Override
        public String getName() {
            return "test";
        }

        @Override
        public void checkAD(AdItem ad) {
        }
    }

    /**
     * Builds an item by letting AdItem parse the JSON, so tests set id and type as text.
     */
    private static AdItem item(String json) {
        AdItem item = new AdItem();
        item.parse(json);
        return item;
    }

    // the type names are hidden (""): an item of type "" takes each router's first branch, any other type is an error
    @Test
    public void routesLoadCloseAndClearByAdTypeToTheAgents() {
        Platform platform = new Platform();
        AdItem ad = item("{\"id\":\"7\",\"type\":\"\"}");
        platform.loadAD(ad);
        platform.closeAD(ad);
        platform.clearTimeOutAd(ad);
        // openAD with a null host adds no label, so the list holds exactly the three routed calls.
        platform.openAD(ad, null);
        assertEquals("[msg.request 7, banner.close 7, msg.clear 7]", calls.toString());

        // An item whose type matches no branch is marked failed by loadAD.
        AdItem unknown = item("{\"id\":\"8\",\"type\":\"banner\"}");
        platform.loadAD(unknown);
        assertEquals(AdItem.STATE_FAILED, unknown.getState());
    }

    @Test
    public void aLoadDelayPutsTheLoadOffByItsSecondsOnce() {
        Platform platform = new Platform();
        // With a delay of 1 s, nothing has run after 900 ms. After 5 s more, exactly one request
        // is recorded, so the delayed load fires once and does not repeat.
        platform.setDelayLoadAdTime(1);
        platform.loadAD(item("{\"id\":\"9\",\"type\":\"\"}"));
        shadowOf(Looper.getMainLooper()).idleFor(900, TimeUnit.MILLISECONDS);
        assertEquals(0, calls.size());
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals("[msg.request 9]", calls.toString());
    }
}
