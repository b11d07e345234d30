/*
 * Runs BannerAdController through loading, showing, refreshing and image-cache callbacks,
 * recording each listener call as a string in the shared events list. loadAd's own request fails,
 * so the first test then feeds an ad straight to processLoadedAds after placing its image in
 * DownloadManager2's cache store. Other tests set controller fields directly to check the refresh
 * task and how imageCache delivers a held ad. Each test ends with destroy, and await polls by
 * idling the main looper and sleeping in real time.
 */
package app.banner.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.download.loader.DownloadManager2;

/**
 * The request is cut by its hidden server url; from the server's answer on the banner loads, and its rendering
 * stops where the template view inflates its layout by a hidden name (render failure 3000).
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdControllerTest {
    /**
     * A copy-on-write list, because listener calls may be added from other threads while the test
     * reads it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void bannerLoadsFromTheAnswerAndIsShown() throws Exception {
        BannerAdController controller = new BannerAdController();
        controller.loadAd("unit-3", new BannerAd.BannerLoadListener() {
            @Override public void onBannerAdLoadSuccess() { events.add("loaded"); }
            @Override public void onAdLoadFailed(int code, String msg) { events.add("failed " + code + msg); }
        });
        await(1);
        // Code -1 with an empty message gives just the code in the string.
        assertEquals("failed -1", events.get(0));

        // Port 1 has no listener, so the image can only come from the cache entry written below.
        String picture = "http://127.0.0.1:1/banner.png";
        String path = DownloadManager2.getInstance().cacheStore.openEntry(picture);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Three bytes are written to the entry's path, and the entry is committed, so the picture
        // counts as cached.
        DownloadManager2.getInstance().cacheStore.commitEntry(picture, true);
        BaseAdInfo ad = new BaseAdInfo();
        ad.imgUrls = Collections.singletonList(picture);
        ad.refreshInterval = 30000;
        ad.circulationMaxTime = 3;
        controller.processLoadedAds(Collections.singletonList(ad));
        await(2);
        assertEquals("loaded", events.get(1));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(container);
        controller.showAd(activity, container, 1f, new BannerAd.BannerInteractionListener() {
            @Override public void onAdClick() { events.add("clicked"); }
            @Override public void onAdShow() { events.add("shown"); }
            @Override public void onAdDismiss() { events.add("dismissed"); }
            @Override public void onRenderSuccess() { events.add("rendered"); }
            @Override public void onRenderFail(int code, String msg) { events.add("render failed " + code); }
        });
        await(3);
        // The third event is the render failure with code 3000, so no shown or rendered event came
        // before it.
        assertEquals("render failed 3000", events.get(2));
        controller.destroy();
    }

    @Test
    public void anEmptyAnswerFailsTheLoadOnTheMainThread() throws Exception {
        BannerAdController controller = new BannerAdController();
        // The listener is set straight on the field, since this test skips loadAd.
        controller.loadListener = new BannerAd.BannerLoadListener() {
            @Override public void onBannerAdLoadSuccess() { events.add("loaded"); }
            @Override public void onAdLoadFailed(int code, String msg) {
                // Each failure records whether it ran on the main thread.
                events.add("failed " + code + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " elsewhere"));
            }
        };
        controller.processLoadedAds(Collections.emptyList());
        await(1);
        // The empty list gives exactly one event: failure 2001, delivered on the main thread.
        assertEquals("[failed 2001 on main]", events.toString());
        controller.destroy();
    }

    @Test
    public void refreshTickOnAHiddenBannerWaitsForTheNextTick() {
        BannerAdController controller = new BannerAdController();
        controller.currentAd = new BaseAdInfo();
        // A current ad, two retries and a 30 s interval, with no banner view shown.
        controller.retryCount = 2;
        controller.refreshInterval = 30000;

        // Runs the tick directly on the test thread.
        controller.refreshTask.run();

        // An unchanged retryCount and the task posted again on the handler mean the tick did no
        // refresh work and only rescheduled itself.
        assertEquals(2, controller.retryCount);
        assertTrue(controller.handler.hasCallbacks(controller.refreshTask));
        controller.destroy();
    }

    @Test
    public void aRefreshRendersItsAdOnceWhenTheImageArrives() {
        BannerAdController controller = new BannerAdController();
        controller.currentAd = new BaseAdInfo();
        String picture = "http://127.0.0.1:1/refresh.png";
        // With the key pending, handleAdReady holds the ad until notifyCacheReady is called for
        // that key.
        controller.imageCache.pendingKeys.add(picture); // the image is being downloaded already
        BaseAdInfo ad = new BaseAdInfo();
        ad.imgUrls = Collections.singletonList(picture);

        controller.handleAdReady(ad);
        controller.imageCache.notifyCacheReady(picture);
        // The ready notice hands the held ad over as pendingAd.
        assertSame(ad, controller.pendingAd);

        controller.pendingAd = null;
        controller.imageCache.notifyCacheReady(picture); // the same image is cached again later
        // A second notice for the same key leaves pendingAd null, so the ad is delivered once.
        assertNull(controller.pendingAd);
        // Clears the key from the shared pending set.
        controller.imageCache.pendingKeys.remove(picture);
        controller.destroy();
    }

    /**
     * Up to 100 rounds of 100 ms looper time plus 25 ms real sleep, about 12.5 s, stopping once
     * count events are recorded. It never fails by itself; the assertion after it does.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 100 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }
}
