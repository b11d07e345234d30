/*
 * Checks the native ad view end to end under Robolectric. An image file is put into the shared
 * image cache under a URL, an ad item is registered through the ad manager, and a NativeOverlayAd
 * built on that item gets the URL as a keyword. The view built on the ad must load the image,
 * inflate its layout and hand itself to the host's showNotice when rendered.
 */
package ads.widget.nativead;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;
import ad.manager.core.ads.AdManager;
import ad.splash.view.NativeAdLayoutView;
import app.ad.overlay.NativeOverlayAd;
import com.dw.hcdpp.mi.R;
import image.cache.ImageCache;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewTest {

    @Test
    public void adImageIsLoadedBoundAndShownInTheHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1/ad.png";
        File png = new File(app.getCacheDir(), "ad.png");
        // Copies a drawable from the project's resources so that the cache entry points to a real
        // PNG; the relative path only resolves when the test runs from the module directory.
        Files.copy(new File("src/main/res/drawable/j2.png").toPath(), png.toPath());
        // The URL maps straight to the local file's path, so a lookup for it can find the copied
        // image.
        ImageCache.getSharedCache().filePathCache.put(url, png.getAbsolutePath());

        AdManager.getSharedInstance().addAd("{\"id\":\"31\",\"platform\":\"mimo\",\"type\":\"\",\"source\":\"\"}");
        // Idling the main looper runs any work that addAd posted there before the item is read
        // back by its id, 31.
        shadowOf(Looper.getMainLooper()).idle();
        AdItem item = AdManager.getSharedInstance().getAdItem(31);
        NativeOverlayAd ad = new NativeOverlayAd(app, item);
        ad.addKeywords(Collections.singletonList(url));

        NativeAdLayoutView view = new NativeAdLayoutView(app, ad);
        // The image arrives later, so this polls up to 200 times, 10 ms apart (about two seconds),
        // and runs the main looper's tasks each round.
        for (int i = 0; i < 200 && ad.getImage() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ad.getImage());
        assertNotNull(view.findViewById(R.id.qei));

        final View[] shown = new View[1];
        // The host only records the view passed to showNotice, so the assertion below can check
        // that the ad view showed itself.
        view.onAdRendered(new AdViewHost() {
            @Override
            public void showNotice(View notice, String msg) {
                shown[0] = notice;
            }

            @Override
            public Activity getActivity() {
                return null;
            }
        });
        assertSame(view, shown[0]);
        assertTrue(view.ready);
    }
}
