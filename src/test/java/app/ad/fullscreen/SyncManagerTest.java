/*
 * Drives SyncManager and its four handlers directly against one activity's content view. The SDK
 * is started with an app id; then the banner, reward, feed and template handlers each load, show,
 * and click or close a slot while a session listener records the tick events. Two more tests reset
 * the singletons. One shows that a request made without an app id is kept pending and that
 * startSync can still start the SDK afterwards; the other shows that requests made from another
 * thread are each routed by their own target. slot builds the ad items all three tests use.
 */
package app.ad.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.manager.core.AdItem;
import ad.manager.core.AdSessionManager;
import ad.manager.core.AdType;
import ad.manager.core.AdViewHost;
import ad.manager.core.NativeAdInfo;
import app.stats.ActivityHolder;

/**
 * The ad-type names that SyncManager dispatches on are hidden strings, so handleAction reaches no handler;
 * the handlers it holds do the work once called.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest {

    @Test
    public void sdkStartsAndTheHandlersShowTheirAds() {
        // setup() takes the activity through create, start and resume, so its content view is
        // ready for ad views.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ViewGroup content = activity.findViewById(android.R.id.content);
        // the holder follows the activities of the first test's application only; this one is shown now
        ActivityHolder.getInstance().setCurrent(activity);
        // The host puts each notice straight into the activity's content view, so the checks can
        // find the shown ad views among its children.
        AdViewHost host = new AdViewHost() {
            @Override public void showNotice(View notice, String msg) { content.addView(notice); }
            @Override public Activity getActivity() { return activity; }
        };
        final List<Integer> ticks = new ArrayList<>();
        // Only ticks are recorded; the listener is removed at the end of the test so that later
        // tests do not record into it.
        AdSessionManager.AdListener listener = new AdSessionManager.AdListener() {
            @Override public void onAdReady(AdItem item) { }
            @Override public void onAdEvent(AdItem item, AdType type, NativeAdInfo bean) { }
            @Override public void onAdTick(AdItem item, int event) { ticks.add(event); }
            @Override public void onAdUpdated(AdItem item) { }
        };
        AdSessionManager.getShared().registerListener(listener);

        SyncManager sync = SyncManager.getInstance();
        // Idling the main looper lets the start finish before the initializer is checked.
        sync.startSync("app-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MiMoSdkInitializer.getInstance().isInitialized());

        AdItem banner = slot("5", "banner-unit");
        // handleAction adds nothing to the screen here, so the banner is loaded below through
        // loadHandler directly.
        sync.handleAction(banner, host);
        assertEquals(0, content.getChildCount());

        // The banner counts as shown only after the main looper is idled; its layout is then the
        // content view's first child.
        sync.loadHandler.scheduleLoad(banner, host);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdItem.STATE_SHOWN, banner.getState());
        FrameLayout bannerLayout = (FrameLayout) content.getChildAt(0);
        ((ViewGroup) bannerLayout.getChildAt(0)).performClick();
        // The last tick must be the click, which shows that a click on the banner's inner view is
        // reported to the session.
        assertEquals(AdItem.EVENT_CLICK, (int) ticks.get(ticks.size() - 1));

        AdItem reward = slot("6", "reward-unit");
        // loadAd marks the reward item loaded at once, with no looper idling, before showAd adds
        // its view as the content view's last child.
        sync.skipHandler.loadAd(reward);
        assertEquals(AdItem.STATE_LOADED, reward.getState());
        sync.skipHandler.showAd(reward, host);
        ViewGroup rewardView = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // The reward view's second child closes it; that one click must both add the reward tick
        // and leave the item closed.
        rewardView.getChildAt(1).performClick();
        assertTrue(ticks.contains(AdItem.EVENT_REWARD));
        assertEquals(AdItem.STATE_CLOSED, reward.getState());
        // Clearing the screen makes the feed view the content view's first child below.
        content.removeAllViews();

        // a request whose target is not the (hidden) reward-video name goes to the feed handler
        AdItem noUnit = slot("7", "");
        // A slot with an empty unit id ends failed as soon as the request is handled.
        sync.handleRequest(noUnit, "feed");
        assertEquals(AdItem.STATE_FAILED, noUnit.getState());
        AdItem feed = slot("8", "feed-unit");
        sync.handleRequest(feed, "feed");
        assertEquals(AdItem.STATE_LOADED, feed.getState());
        // setAdListener shows the loaded feed ad; its first child is a text view holding the unit
        // id.
        sync.downloadHandler.setAdListener(feed, host);
        ViewGroup feedView = (ViewGroup) content.getChildAt(0);
        assertEquals("feed-unit", ((TextView) feedView.getChildAt(0)).getText().toString());
        assertEquals(AdItem.STATE_SHOWN, feed.getState());
        feedView.performClick();
        assertEquals(AdItem.EVENT_CLICK, (int) ticks.get(ticks.size() - 1));
        // Closing takes the feed view off the screen, leaving the content view empty.
        sync.downloadHandler.closeAd(feed);
        assertEquals(AdItem.STATE_CLOSED, feed.getState());
        assertEquals(0, content.getChildCount());

        AdItem template = slot("9", "template-unit");
        // postPrepareAd loads the template ad before onAdReady shows it; its view sits one level
        // inside the content view's first child, and that view's second child closes it.
        sync.clickHandler.postPrepareAd(template);
        assertEquals(AdItem.STATE_LOADED, template.getState());
        sync.clickHandler.onAdReady(template, host);
        assertEquals(AdItem.STATE_SHOWN, template.getState());
        ViewGroup templateView = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        templateView.getChildAt(1).performClick();
        assertEquals(AdItem.EVENT_CLOSE, (int) ticks.get(ticks.size() - 1));
        assertEquals(0, content.getChildCount());
        // The listener is taken out of the session's listener collection directly so that it does
        // not outlive this test.
        AdSessionManager.getShared().listeners.remove(listener);
    }

    @Test
    public void startWithoutAppIdFailsAndCanBeRetried() {
        // Both singletons are reset so that this test starts with the SDK not yet started,
        // whatever ran before it.
        MiMoSdkInitializer.instance = null;
        SyncManager.instance = null;
        SyncManager sync = SyncManager.getInstance();

        // With no app id the SDK stays uninitialised, and the request waits in pendingRequest.
        sync.submitRequest("", "slot-1", "user", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MiMoSdkInitializer.getInstance().isInitialized());
        assertEquals(1, sync.pendingRequest.size());

        // The same instance can still be started afterwards with an app id.
        sync.startSync("app-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MiMoSdkInitializer.getInstance().isInitialized());
    }

    @Test
    public void requestsWaitingForTheSdkAreEachRoutedByTheirOwnTarget() throws Exception {
        MiMoSdkInitializer.instance = null;
        SyncManager.instance = null;
        ActivityHolder.getInstance().setCurrent(Robolectric.buildActivity(Activity.class).setup().get());
        final SyncManager sync = SyncManager.getInstance();
        final AdItem first = slot("10", "feed-a");
        final AdItem second = slot("11", "");
        // the game asks from its own thread; the SDK's answer comes on the main thread
        Thread game = new Thread(new Runnable() {
            @Override public void run() {
                sync.handleRequest(first, "feed");
                sync.handleRequest(second, "");
            }
        });
        game.start();
        // join waits for both calls to return before the main looper runs the work they left for
        // it.
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdItem.STATE_LOADED, first.getState());
        // The feed target failed an item like this one in the first test; this item, asked with
        // its own target, must not end failed, so the two requests were not routed alike.
        assertFalse(second.getState() == AdItem.STATE_FAILED);
    }

    /**
     * Gives the item the same value for its id and its slot id, sets the unit id, and calls
     * prepareDisplay before handing it out, so every handler gets a prepared item.
     */
    private static AdItem slot(String id, String unitId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(AdItem.KEY_ID, id);
        map.put(AdItem.KEY_SLOT_ID, id);
        map.put(AdItem.KEY_UNIT_ID, unitId);
        AdItem item = new AdItem(map);
        item.prepareDisplay();
        return item;
    }
}
