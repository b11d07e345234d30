/*
 * Covers the native ad views from two sides: the game's path, where an ad added through the
 * manager is shown by the session manager and later closed, and direct construction of
 * NativeAdView3 in several styles. The helper host records every view passed to showNotice, which
 * is how rendered views are observed. Tests check where the ad's own view ends up, the icon's size
 * against its close button, and that closing a rendered view detaches it and releases its image.
 */
package ad.splash.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import ad.manager.core.AdItem;
import ad.manager.core.AdSessionManager;
import ad.manager.core.AdViewHost;
import ad.manager.core.NativeAdBridge;
import ad.manager.core.ads.AdManager;
import app.ad.overlay.NativeOverlayAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewsTest {

    @Test
    public void theGameShowsALoadedNativeAdInItsLayoutView() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get(); // the game's screen
        Application app = RuntimeEnvironment.getApplication();
        AdManager.getSharedInstance().addAd("{\"id\":\"11\",\"platform\":\"mimo\",\"type\":\"\",\"source\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        AdItem item = AdManager.getSharedInstance().getAdItem(11);
        NativeOverlayAd ad = new NativeOverlayAd(app, item);
        View media = new View(app);
        ad.setView(media);

        // Showing with an offset of 3 returns true, registers a layout view under id 11, puts the
        // media view in its container, and marks the item shown.
        assertTrue(AdSessionManager.getShared().showAd(ad, "{\"offset\":\"3\"}"));

        NativeAdLayoutView view = (NativeAdLayoutView) NativeAdBridge.getInstance().getBaseNativeViewById(11);
        assertSame(view.mediaContainer, media.getParent());
        assertEquals(3, item.getOffset());
        assertEquals(AdItem.STATE_SHOWN, item.getState());
        // the ad types are hidden (""): AdManager.getAdLayout takes "" for a type that gets a layout only in an
        // IInApp activity, so the game's screen gets no ad layer and the ad's view stays unattached
        ViewGroup screen = game.findViewById(android.R.id.content);
        assertEquals(0, screen.getChildCount());
        assertNull(view.getParent());

        AdSessionManager.getShared().cacheAd(item); // the game closes the shown native ad
        // Lookup by id 11 then returns null, so the close also ends the bridge's registration.
        assertNull(NativeAdBridge.getInstance().getBaseNativeViewById(11));
    }

    // NativeAdManager makes these views for ad types whose names are hidden, so none is reached from the game
    @Test
    public void bannerNativeViewsSetUpTheirImageOnceWhenRendered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> shown = new ArrayList<>();
        AdViewHost host = host(activity, shown);
        NativeAdView3 view = null;
        for (String style : new String[]{"9", "10", "11", "2"}) { // the icon styles, then a full one
            // Each round uses a new item holding only the style and an 8 by 4 image, so every
            // style is rendered from the same input.
            NativeOverlayAd ad = new NativeOverlayAd(activity, new AdItem(new HashMap<>(Collections.singletonMap(AdItem.KEY_STYLE, style))));
            ad.setImage(Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888));
            view = new NativeAdView3(activity, ad);
            // Rendering hands the view to the host, so the last recorded notice must be this view.
            view.onAdRendered(host);
            assertSame(view, shown.get(shown.size() - 1));
        }
        // Four styles give exactly four notices, so each view is handed to the host once per
        // render.
        assertEquals(4, shown.size());
        assertEquals(3, view.mediaView.getChildCount()); // the image's background, its frame and the image
    }

    @Test
    public void anIconStyleNativeViewShowsTheAdsViewLargerThanItsCloseButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeOverlayAd ad = new NativeOverlayAd(activity, new AdItem(new HashMap<>(Collections.singletonMap(AdItem.KEY_STYLE, "9"))));
        View icon = new View(activity);
        ad.setView(icon);
        NativeAdView3 view = new NativeAdView3(activity, ad);
        // Measures and lays out at exactly 300 by 100 without a window, so child sizes come from
        // the view's own layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 100);

        assertTrue(icon.getHeight() > view.closeButton.getHeight());
    }

    @Test
    public void closingAShownBannerNativeViewTakesItOffTheScreenBeforeItsImagesAreReleased() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup screen = activity.findViewById(android.R.id.content);
        NativeOverlayAd ad = new NativeOverlayAd(activity, new AdItem(new HashMap<>(Collections.singletonMap(AdItem.KEY_STYLE, "2"))));
        ad.setImage(Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888));
        NativeAdView3 view = new NativeAdView3(activity, ad);
        // Renders with a host that only records the notice, then attaches the view to the screen
        // so closing has a parent to remove it from.
        view.onAdRendered(host(activity, new ArrayList<>()));
        screen.addView(view);

        // A single close click must both detach the view and clear bitmap2.
        view.closeButton.performClick();

        assertNull(view.getParent());
        assertNull(view.bitmap2); // released
        // Drawing the whole screen afterwards has to complete without an exception.
        screen.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))); // draws no recycled image
    }

    /**
     * Host for these tests: showNotice appends the given view to the caller's list and getActivity
     * returns the activity the views were built with.
     */
    private static AdViewHost host(final Activity activity, final List<View> shown) {
        return new AdViewHost() {
            @Override
            public void showNotice(View notice, String msg) {
                shown.add(notice);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        };
    }
}
