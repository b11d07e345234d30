/*
 * Drives the static SdkBridge calls that the game makes and checks their effects on the AdManager,
 * AdSessionManager, NativeAdBridge and EventCenter singletons. Ad JSON comes from ad(). Work the
 * bridge posts to the main looper is run by idling the looper before each assertion. The
 * singletons outlive each test, so the tests use separate ad ids (21 and 22), and the event test
 * resets EventCenter.handler in finally.
 */
package com.telvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import ad.manager.core.AdItem;
import ad.manager.core.AdSessionManager;
import ad.manager.core.AdViewHost;
import ad.manager.core.NativeAdBridge;
import ad.manager.core.ads.AdManager;
import adsdk.core.base.common.event.EventCenter;
import adsdk.core.base.common.event.handler.EventHandler;
import app.ad.overlay.NativeOverlayAd;
import com.transition.TransitionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {

    // AdItem reads "id"; the app's AdManager finds an ad under its hidden id key (""), so the game's JSON has both
    private static String ad(int id) {
        // Besides the two ids, platform is fixed and type and source are empty, giving the same
        // JSON for every call with a given id.
        return "{\"id\":\"" + id + "\",\"\":\"" + id + "\",\"platform\":\"mimo\",\"type\":\"\",\"source\":\"\"}";
    }

    /**
     * Registers a callback that records each onAdProgress code in the order received and ignores
     * the other events. The callback is added on every call, alongside any left by earlier tests.
     */
    private static List<Integer> progressOfCallbacks() {
        final List<Integer> codes = new ArrayList<>();
        AdSessionManager.getInstance().registerCallback(new AdSessionManager.AdCallback() {
            public void onAdHidden() { }
            public void onAdFailed() { }
            public void onAdProgress(int progress) { codes.add(progress); }
            public void onAdShow() { }
        });
        return codes;
    }

    @Test
    public void theGameLoadsPlacesAndDropsAnAdAndOpensTheAdScreen() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = progressOfCallbacks();
        SdkBridge.initAdSdk();
        assertTrue(AdSessionManager.getInstance().initialized);

        // The load completes only on the main looper, so the looper is idled before the status is
        // read.
        SdkBridge.loadAdWithPriority(ad(21), false, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdItem.STATE_ACTIVE, SdkBridge.getAdStatus(21));
        AdItem item = AdManager.getSharedInstance().getAdItem(21);
        assertEquals(3, item.getPriority());
        // The position argument is stored on the same AdItem as its offset, 9.
        SdkBridge.setAdPosition(ad(21), 9);
        assertEquals(9, item.getOffset());

        // The response code reaches the callbacks as a progress code, so the first recorded code
        // is 4.
        SdkBridge.handleAdResponse(4, "{\"\":\"21\"}");
        assertEquals(4, (int) codes.get(0));

        // both keys of the info map are hidden (""), so the height overwrites the width
        HashMap<String, String> info = SdkBridge.getInfoMap();
        assertEquals(1, info.size());
        assertEquals(String.valueOf(game.getResources().getDisplayMetrics().heightPixels), info.get(""));

        // The bridge starts TransitionActivity with the ad id as EXTRA_AD. The check on
        // FLAG_ACTIVITY_NEW_TASK below shows that the bridge sets this flag on the launch.
        SdkBridge.launchAdActivity("21");
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(TransitionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("21", started.getStringExtra(TransitionActivity.EXTRA_AD));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Removal is also posted to the main looper. After idling, the item is gone from AdManager
        // and its status is back to IDLE.
        SdkBridge.removeCachedAd(ad(21));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AdManager.getSharedInstance().getAdItem(21));
        assertEquals(AdItem.STATE_IDLE, SdkBridge.getAdStatus(21));
    }

    @Test
    public void theGameDismissesAShownAdThatStaysLoaded() {
        final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkBridge.loadAdWithPriority(ad(22), false, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Wraps the loaded item for id 22, with a plain View as the ad's content.
        NativeOverlayAd nativeAd = new NativeOverlayAd(game, AdManager.getSharedInstance().getAdItem(22));
        nativeAd.setView(new View(game));
        // openEmbeddedAd returns true once the ad is placed. The host adds any notice to the
        // game's content with a width of -1 (match parent) and a height of -2 (wrap content).
        assertTrue(NativeAdBridge.getInstance().openEmbeddedAd(nativeAd, new AdViewHost() { // on the game's screen
            public void showNotice(View notice, String msg) { game.addContentView(notice, new ViewGroup.LayoutParams(-1, -2)); }
            public Activity getActivity() { return game; }
        }));
        shadowOf(Looper.getMainLooper()).idle();
        View shown = (View) NativeAdBridge.getInstance().getBaseNativeViewById(22);
        assertTrue(shown.isAttachedToWindow());

        // Dismissing detaches the view and drops it from NativeAdBridge, while the item stays
        // LOADED so it can be shown again.
        SdkBridge.dismissAd(ad(22));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isAttachedToWindow());
        assertNull(NativeAdBridge.getInstance().getBaseNativeViewById(22));
        assertEquals(AdItem.STATE_LOADED, SdkBridge.getAdStatus(22));
    }

    @Test
    public void aResponseThatIsNoJsonStillReachesTheCallbacks() {
        List<Integer> codes = progressOfCallbacks();
        // A body that is not JSON still notifies the callbacks with its code, 7.
        SdkBridge.handleAdResponse(7, "not json");
        assertEquals(7, (int) codes.get(0));
    }

    @Test
    public void anAdConfigShowsOnlyWhenItParsesAndNamesAKnownPlatform() {
        // showAdIfValid returns 1 only for a config that parses and names the known platform, and
        // 0 otherwise.
        assertEquals(0, SdkBridge.showAdIfValid("{\"primary\":\"mimo\"}")); // no hidden key: not parsed
        assertEquals(0, SdkBridge.showAdIfValid("{\"\":\"other\"}"));
        assertEquals(1, SdkBridge.showAdIfValid("{\"\":\"mimo\"}"));
    }

    @Test
    public void adEventsGoToTheHostsHandlerWithItsVerdict() {
        // With no handler set, sendAdEvent returns 0.
        EventCenter.handler = null;
        assertEquals(0, SdkBridge.sendAdEvent("close", "{}"));
        final List<String> handled = new ArrayList<>();
        EventCenter.handler = new EventHandler() {
            public boolean isSupported(String action) { return action.equals("close"); }
            // The handler receives its own isSupported verdict as the first argument, and its
            // boolean result comes back from sendAdEvent as 1 or 0.
            public boolean handle(boolean supported, String action, String message) {
                handled.add(supported + " " + action + " " + message);
                return supported;
            }
        };
        try {
            assertEquals(1, SdkBridge.sendAdEvent("close", "{}"));
            assertEquals(0, SdkBridge.sendAdEvent("open", "{}"));
            assertEquals("[true close {}, false open {}]", handled.toString());
        } finally {
            // Resetting the handler in finally keeps this handler out of other tests even when an
            // assertion fails.
            EventCenter.handler = null;
        }
    }
}
