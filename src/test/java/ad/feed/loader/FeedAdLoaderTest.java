/*
 * Drives a feed ad loader from a loaded ad to its first exposure under Robolectric. The load
 * listener and the show listener append to one shared list, so the final assertion checks the
 * order across both. That order is request success, then resource cached, then show, with no
 * failure or click in between. Showing needs a resumed, visible activity whose container reports
 * its window as shown.
 */
package ad.feed.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FeedAdLoaderTest {

    private final List<String> calls = new ArrayList<>();

    @Test
    public void aLoadedFeedAdIsReadyAndReportsItsExposure() throws InterruptedException {
        FeedAdLoader loader = new FeedAdLoader();
        loader.listener = new FeedAd.FeedLoadListener() {
            public void onAdRequestSuccess() { calls.add("request"); }
            public void onAdResourceCached() { calls.add("cached"); }
            public void onAdLoadFailed(int code, String msg) { calls.add("failed " + code); }
        };
        // what the ad request's answer hands on: an ad with nothing to download
        FeedAdLoader.setAdInfo(loader, new BaseAdInfo());
        // Runs the main-thread work queued so far, so the load callbacks can arrive before showAd
        // is called.
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        // Robolectric leaves the window's visibility GONE; the container reports its window shown
        FrameLayout container = new FrameLayout(activity) {
            @Override
            public int getWindowVisibility() {
                return VISIBLE;
            }
        };
        // A fixed 200 by 200 size gives the container an area on screen once the activity is made
        // visible.
        activity.setContentView(container, new FrameLayout.LayoutParams(200, 200));
        controller.start().resume().visible();
        loader.showAd(activity, container, new FeedAd.FeedInteractionListener() {
            public void onAdShow() { calls.add("show"); }
            public void onAdClick() { calls.add("click"); }
            public void onAdClosed() { calls.add("closed"); }
            public void onRenderFail(int code, String msg) { calls.add("renderFail"); }
            public void onVideoStart() { }
            public void onVideoPause() { }
            public void onVideoResume() { }
        });
        // The show report comes from timed work, so each round advances the main looper by 100 ms
        // and sleeps 50 ms of real time so work off the main thread can progress. It stops once
        // three calls are in or after 20 rounds, about 2 s of looper time.
        for (int i = 0; i < 20 && calls.size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("[request, cached, show]", calls.toString());
    }
}
