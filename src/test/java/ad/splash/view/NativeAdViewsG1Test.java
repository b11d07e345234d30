package ad.splash.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import ad.manager.core.AdItem;
import ad.manager.core.AdSessionManager;
import ad.manager.core.NativeAdBridge;
import ad.manager.core.ads.AdManager;
import app.ad.overlay.NativeOverlayAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewsG1Test {

    @Test
    public void theGameShowsALoadedNativeAdInItsLayoutView() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.getSharedInstance().addAd("{\"id\":\"11\",\"platform\":\"mimo\",\"type\":\"\",\"source\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        AdItem item = AdManager.getSharedInstance().getAdItem(11);
        NativeOverlayAd ad = new NativeOverlayAd(app, item);
        View media = new View(app);
        ad.setView(media);

        assertTrue(AdSessionManager.getShared().showAd(ad, "{\"offset\":\"3\"}"));

        NativeAdLayoutView view = (NativeAdLayoutView) NativeAdBridge.getInstance().getBaseNativeViewById(11);
        assertSame(view.mediaContainer, media.getParent());
        assertEquals(3, item.getOffset());
        assertEquals(AdItem.STATE_SHOWN, item.getState());

        AdSessionManager.getShared().cacheAd(item); // the game closes the shown native ad
        assertNull(NativeAdBridge.getInstance().getBaseNativeViewById(11));
    }
}
