/*
 * Runs an ad through the shared ad manager from the game's JSON: adding it, updating its offset,
 * checking it, and closing it through the session manager's impression report. Each step is
 * followed by idling the main looper so queued work has run before the state is read. The second
 * test registers a session listener and checks that checking an ad marked loaded hands that same
 * item to onAdReady once.
 */
package ad.manager.core.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ad.manager.core.AdItem;
import ad.manager.core.AdSessionManager;
import ad.manager.core.AdType;
import ad.manager.core.NativeAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    // AdItem reads "id"; AdManager looks an ad up under its hidden id key (""), so the game's JSON carries both
    private static final String AD = "{\"id\":\"5\",\"\":\"5\",\"platform\":\"mimo\",\"type\":\"\",\"source\":\"\"}";

    @Test
    public void theGamesJsonAddsLoadsAndClosesAnAdOnTheAppsPlatform() {
        AdManager manager = AdManager.getSharedInstance();
        // The app's platform is registered under MediationAdPlatform.NAME and found by that name.
        assertTrue(manager.findAdSource(MediationAdPlatform.NAME) instanceof MediationAdPlatform);

        manager.addAd(AD);
        shadowOf(Looper.getMainLooper()).idle();
        AdItem item = manager.getAdItem(5);
        assertEquals(AdItem.STATE_ACTIVE, item.getState());
        assertFalse(AdSessionManager.getShared().isAdAllowed(AD));
        // updateAd with false and 7 sets the item's offset to 7.
        manager.updateAd(AD, false, 7);
        assertEquals(7, item.getOffset());
        manager.checkAd(AD); // not loaded yet: the platform loads it again
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdItem.STATE_ACTIVE, item.getState());

        // Reporting the impression closes the item and removes it from the manager, so looking up
        // id 5 afterwards returns null.
        AdSessionManager.getShared().reportImpression(AD);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdItem.STATE_CLOSED, item.getState());
        assertNull(manager.getAdItem(5));
    }

    @Test
    public void checkingALoadedAdTellsTheGameItIsReady() {
        AdManager manager = AdManager.getSharedInstance();
        // Replacing every "5" gives id 6 in both id fields, so this ad does not collide with item
        // 5 in the shared manager.
        String ad = AD.replace("5", "6");
        manager.addAd(ad);
        shadowOf(Looper.getMainLooper()).idle();
        final List<AdItem> ready = new ArrayList<>();
        AdSessionManager.getShared().registerListener(new AdSessionManager.AdListener() {
            public void onAdReady(AdItem item) { ready.add(item); }
            public void onAdEvent(AdItem item, AdType type, NativeAdInfo bean) { }
            public void onAdTick(AdItem item, int event) { }
            public void onAdUpdated(AdItem item) { }
        });
        // Marking the item loaded first makes checkAd report it ready, where the first test's
        // unloaded ad was loaded again.
        manager.getAdItem(6).markLoaded();
        manager.checkAd(ad);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ready.size());
        assertSame(manager.getAdItem(6), ready.get(0));
    }
}
