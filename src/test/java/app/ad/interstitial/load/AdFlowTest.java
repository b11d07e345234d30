/*
 * Checks AdFlow, the interstitial load flow, in two parts. A real request through requestAd must
 * end in a load failure. Then processAdList gets a server answer by hand, with the ad's picture
 * already placed in DownloadManager2's cache store, so the flow reports request and load success
 * and sets the ad's local image path, and showAd draws a clickable view. A second test gives the
 * ad a video URL that fails to download and expects request success followed by failure code 3000.
 * awaitEvents polls the shared event list.
 */
package app.ad.interstitial.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.download.loader.DownloadManager2;

/**
 * The request is cut by its hidden server url (every request ends in onAdLoadFailed(-1, "")); the rest of the
 * flow runs from the server's answer on: the ad's picture, already downloaded, is found in the app's cache.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {
    /**
     * Events are kept in one ordered list that is safe to append to from callback threads while
     * the test reads it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void requestThenAnsweredAdLoadsAndShows() throws Exception {
        AdFlow flow = new AdFlow();
        InterstitialAd.InterstitialAdLoadListener loadListener = new InterstitialAd.InterstitialAdLoadListener() {
            @Override public void onAdRequestSuccess() { events.add("requested"); }
            @Override public void onAdLoadSuccess() { events.add("loaded"); }
            @Override public void onAdLoadFailed(int code, String msg) { events.add("failed " + code + msg); }
        };
        flow.requestAd("unit-1", loadListener);
        awaitEvents(1);
        assertEquals("failed -1", events.get(0));

        String picture = "http://127.0.0.1:1/picture.png";
        // openEntry returns a path to write the picture to, and commitEntry with true then records
        // the entry for the URL, so the flow finds the picture already downloaded.
        String path = DownloadManager2.getInstance().cacheStore.openEntry(picture);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Three bytes are enough because the file only has to exist in the cache.
            out.write(new byte[]{1, 2, 3});
        }
        DownloadManager2.getInstance().cacheStore.commitEntry(picture, true);
        BaseAdInfo ad = new BaseAdInfo();
        ad.title = "Interstitial";
        ad.imgUrls = Collections.singletonList(picture);
        // processAdList starts the flow from the answer itself, without the network request.
        flow.processAdList(Collections.singletonList(ad));
        // Index 0 still holds the earlier failure, so the two success events sit at 1 and 2.
        awaitEvents(3);
        assertEquals("requested", events.get(1));
        assertEquals("loaded", events.get(2));
        assertTrue(ad.getImgLocalPath() != null);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        flow.showAd(activity, new InterstitialAd.InterstitialAdInteractionListener() {
            @Override public void onAdShow() { events.add("shown"); }
            @Override public void onAdClick() { events.add("clicked"); }
            @Override public void onAdClosed() { events.add("closed"); }
            @Override public void onRenderFail(int code, String msg) { events.add("render failed"); }
        });
        // showAd reports the show before it returns, since no idling happens in between.
        assertEquals("shown", events.get(3));
        // The flow's view is the content view's first child, and a click on it is the fifth event.
        content.getChildAt(0).performClick();
        assertEquals("clicked", events.get(4));
    }

    @Test
    public void aVideoAdWhoseVideoFailsToDownloadFailsToLoad() throws Exception {
        String picture = "http://127.0.0.1:1/video-ad.png";
        try (FileOutputStream out = new FileOutputStream(DownloadManager2.getInstance().cacheStore.openEntry(picture))) {
            out.write(new byte[]{1, 2, 3});
        }
        DownloadManager2.getInstance().cacheStore.commitEntry(picture, true);
        BaseAdInfo ad = new BaseAdInfo();
        ad.imgUrls = Collections.singletonList(picture);
        ad.videoUrl = "http://127.0.0.1:1/video-ad.mp4";
        AdFlow flow = new AdFlow();
        // The load listener is set on the field directly, because requestAd is not called in this
        // test.
        flow.loadListener = new InterstitialAd.InterstitialAdLoadListener() {
            @Override public void onAdRequestSuccess() { events.add("requested"); }
            @Override public void onAdLoadSuccess() { events.add("loaded"); }
            @Override public void onAdLoadFailed(int code, String msg) { events.add("failed " + code); }
        };
        // the picture is in the cache; the video's download fails (its request method is a hidden string)
        flow.processAdList(Collections.singletonList(ad));
        awaitEvents(2);
        // The request success comes first and the video failure follows with code 3000; no load
        // success is reported.
        assertEquals("[requested, failed 3000]", events.toString());
    }

    /**
     * Runs up to 500 rounds of idling followed by a 10 ms sleep (about five seconds) and stops
     * once count events have arrived; it asserts nothing, so callers check the list themselves.
     */
    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
