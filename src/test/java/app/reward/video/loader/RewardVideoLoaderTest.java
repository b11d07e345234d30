/*
 * Tests RewardVideoLoader's loading and its asset wait. A real load with no ad reports failed:-1,
 * and show then starts nothing. The other tests skip the request: they set loadListener directly,
 * mark downloads as running in DownloadManager2.pendingKeys, call prepareAssets, and drive the
 * singleton's downloadListener by hand. They check that the load is reported exactly once, only
 * when the ad's own image or one of its template-6 screenshots is cached, and that failures and
 * downloads for other URLs neither end nor repeat it.
 */
package app.reward.video.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.download.loader.DownloadManager2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoLoaderTest {

    @Test
    public void loadWithoutAdFailsToTheListenerAndShowStartsNothing() throws Exception {
        final List<String> events = new ArrayList<>();
        RewardVideoLoader loader = new RewardVideoLoader();
        loader.load("reward-unit", new RewardVideoAd.RewardVideoLoadListener() {
            public void onAdRequestSuccess() { events.add("request"); }
            public void onAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed:" + code); }
        });
        // The request answers off the main thread, so the main looper is run every 20 ms until an
        // event arrives or 5 s pass.
        long until = System.currentTimeMillis() + 5000;
        while (events.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the ad request (to a server of hidden address) brings no ad: the request queue's error reaches the listener
        assertEquals("[failed:-1]", events.toString());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no ad loaded, show starts no activity.
        loader.show(activity, new RewardVideoAd.RewardVideoInteractionListener() { });
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aTemplate6AdLoadsWhenOneOfItsScreenshotsCameInThoughOthersFailBeforeAndAfter() throws Exception {
        List<String> events = new ArrayList<>();
        RewardVideoLoader loader = new RewardVideoLoader();
        // Setting loadListener directly skips the network request, so only prepareAssets decides
        // when the load is reported.
        loader.loadListener = listener(events);
        BaseAdInfo ad = prepareTemplate6(loader, "http://127.0.0.1:1/shot0.png", "http://127.0.0.1:1/shot1.png",
                "http://127.0.0.1:1/shot2.png");
        DownloadManager2 cache = DownloadManager2.getInstance();
        // The failure, success and failure come in that order. One cached screenshot is enough for
        // template 6, and failures before or after it do not turn the result into a failure.
        cache.downloadListener.onDownloadFailed(ad.appScreenshotUrls.get(0), -1);
        downloaded(cache, ad.appScreenshotUrls.get(1));
        cache.downloadListener.onDownloadFailed(ad.appScreenshotUrls.get(2), -1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded]", events.toString());
    }

    @Test
    public void aLoadIsReportedOnceThoughLaterDownloadsComeIn() throws Exception {
        List<String> events = new ArrayList<>();
        RewardVideoLoader loader = new RewardVideoLoader();
        loader.loadListener = listener(events);
        BaseAdInfo ad = new BaseAdInfo();
        ad.imgUrls = Arrays.asList("http://127.0.0.1:1/reward.png");
        DownloadManager2 cache = DownloadManager2.getInstance();
        // Marking the key as pending makes prepareAssets wait for this download instead of
        // reporting the load at once.
        cache.pendingKeys.add(ad.getAssetImageUrl()); // its download is running already
        loader.prepareAssets(ad);
        downloaded(cache, ad.getAssetImageUrl());
        // A later download, for a URL that is not this ad's, must not report the load a second
        // time.
        downloaded(cache, "http://127.0.0.1:1/other-ad.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded]", events.toString());
    }

    @Test
    public void aSecondLoadWaitsForTheScreenshotsOfItsAd() throws Exception {
        // CopyOnWriteArrayList, because the network load started below may add its event from
        // another thread while the list is counted.
        List<String> events = new CopyOnWriteArrayList<>();
        RewardVideoLoader loader = new RewardVideoLoader();
        loader.loadListener = listener(events);
        // An ad with no image or screenshots has nothing to wait for, so this first load is
        // reported at once.
        loader.prepareAssets(new BaseAdInfo()); // an ad with nothing to download: loaded at once
        loader.load("reward-unit", listener(events));
        // The second ad's screenshot never arrives, so only the first load may count as "loaded".
        prepareTemplate6(loader, "http://127.0.0.1:1/second-shot.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collections.frequency(events, "loaded"));
    }

    @Test
    public void anotherAdsFailedDownloadLeavesTheLoadRunning() throws Exception {
        List<String> events = new ArrayList<>();
        RewardVideoLoader loader = new RewardVideoLoader();
        loader.loadListener = listener(events);
        BaseAdInfo ad = prepareTemplate6(loader, "http://127.0.0.1:1/own-shot.png");
        DownloadManager2 cache = DownloadManager2.getInstance();
        // A failure for a URL that is not this ad's is ignored, and the load keeps waiting for its
        // own screenshot.
        cache.downloadListener.onDownloadFailed("http://127.0.0.1:1/another-ad.png", -1);
        downloaded(cache, ad.appScreenshotUrls.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded]", events.toString());
    }

    // A template-6 ad whose screenshot downloads are running already, handed to the loader.
    private static BaseAdInfo prepareTemplate6(RewardVideoLoader loader, String... screenshotUrls) {
        BaseAdInfo ad = new BaseAdInfo();
        // "reward6" sets the ad's template type, and RewardTemplateType.typeOf then gives the
        // loader the template-6 type that has it wait on screenshots.
        ad.templateType = "reward6";
        ad.appScreenshotUrls = Arrays.asList(screenshotUrls);
        loader.templateType = RewardTemplateType.typeOf(ad);
        // The screenshots are marked pending before prepareAssets, so the loader waits for these
        // downloads instead of starting them.
        DownloadManager2.getInstance().pendingKeys.addAll(ad.appScreenshotUrls);
        loader.prepareAssets(ad);
        return ad;
    }

    private static RewardVideoAd.RewardVideoLoadListener listener(final List<String> events) {
        return new RewardVideoAd.RewardVideoLoadListener() {
            public void onAdRequestSuccess() { events.add("request"); }
            public void onAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed:" + code); }
        };
    }

    /**
     * Acts out a finished download: it writes three bytes into the cache entry for the URL, so the
     * file exists, and then fires the completion callback for that URL.
     */
    private static void downloaded(DownloadManager2 cache, String url) throws IOException {
        try (FileOutputStream out = new FileOutputStream(cache.cacheStore.openEntry(url))) {
            out.write(new byte[]{1, 2, 3});
        }
        // The false is passed straight through to onDownloadComplete.
        cache.downloadListener.onDownloadComplete(url, false);
    }
}
