/*
 * Checks the native ad manager reached through NativeAdBridge. Opening an embedded ad hands its
 * view to the host and registers it under the ad's id, and closing by id undoes both. It also
 * checks that an event for an id with no view is ignored, and that a dispatch that fails returns
 * false and drops the stored data.
 */
package ads.nativead.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;
import ad.manager.core.NativeAdBridge;
import ad.manager.core.ads.AdManager;
import app.ad.overlay.NativeOverlayAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {

    /**
     * Adds an ad from game-style JSON, idles the main looper so the add takes effect, and returns
     * the item the manager keeps under that id.
     */
    private static AdItem addAd(int id) {
        AdManager.getSharedInstance().addAd("{\"id\":\"" + id + "\",\"platform\":\"mimo\",\"type\":\"\",\"source\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        return AdManager.getSharedInstance().getAdItem(id);
    }

    @Test
    public void embeddedAdIsShownInItsHostAndClosedById() {
        Application app = RuntimeEnvironment.getApplication();
        AdItem item = addAd(21);
        NativeOverlayAd ad = new NativeOverlayAd(app, item);
        ad.setView(new View(app));
        final FrameLayout container = new FrameLayout(app);
        // The host puts every notice into the container and returns no activity, so the embedded
        // path has only the host to work with.
        AdViewHost host = new AdViewHost() {
            @Override
            public void showNotice(View notice, String msg) {
                container.addView(notice);
            }

            @Override
            public Activity getActivity() {
                return null;
            }
        };

        NativeAdManager manager = NativeAdBridge.getInstance();
        assertTrue(manager.openEmbeddedAd(ad, host));
        View shown = (View) manager.getBaseNativeViewById(21);
        assertNotNull(shown);
        // The registered view is the one the host added to the container.
        assertSame(container, shown.getParent());

        // Closing by id takes the view out of the container and removes its registration.
        manager.closeNativeAdById(21);
        assertEquals(0, container.getChildCount());
        assertNull(manager.getBaseNativeViewById(21));
    }

    @Test
    public void aClickForAnAdWhoseViewIsGoneIsDropped() {
        // Passes if no exception is thrown.
        NativeAdBridge.getInstance().eventCallBack(23, 1, null); // no view is registered under 23
    }

    @Test
    public void adOfAnUnknownChannelIsDroppedWithItsData() {
        Application app = RuntimeEnvironment.getApplication();
        AdItem item = addAd(22);
        NativeAdManager manager = NativeAdBridge.getInstance();
        manager.putNativeData(22, new NativeOverlayAd(app, item));

        // With a null host, dispatch returns false and the data stored under 22 is removed as
        // well.
        assertFalse(manager.dispatchNativeAd(item, null));
        assertNull(manager.getNativeDataById(22));
    }
}
