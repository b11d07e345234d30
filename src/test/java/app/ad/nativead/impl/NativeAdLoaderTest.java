/*
 * Checks NativeAdLoader from a failed real request onward. handleAdsLoaded gets a server answer by
 * hand and must pass the ad's title to the load listener. bindView on a view treated as visible
 * must then report the ad's exposure and its click through the interaction listener before the
 * loader is released.
 */
package app.ad.nativead.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The request is cut by its hidden server url (onAdLoadFailed(-1, "")); from the server's answer on, the ad
 * data reaches the listener, and the bound view reports its exposure and its click.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    /**
     * Events are kept in one ordered list that is safe to append to from callback threads while
     * the test reads it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void answeredAdIsHandedOutAndItsViewTracked() throws Exception {
        NativeAdLoader loader = new NativeAdLoader();
        loader.loadAd("unit-2", new NativeAd.NativeAdLoadListener() {
            @Override public void onAdLoadSuccess(NativeAdData data) { events.add("loaded " + data.getTitle()); }
            @Override public void onAdLoadFailed(int code, String msg) { events.add("failed " + code + msg); }
        });
        // Waits up to about five seconds for the request's failure, idling the main looper each
        // round.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("failed -1", events.get(0));

        BaseAdInfo ad = new BaseAdInfo();
        ad.title = "Native";
        // The next line reads the event without waiting, so handleAdsLoaded must call the listener
        // before it returns.
        loader.handleAdsLoaded(Collections.singletonList(ad));
        assertEquals("loaded Native", events.get(1));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric keeps the window itself hidden; the ad view stands on a shown screen.
        View view = new View(activity) {
            @Override
            public int getWindowVisibility() {
                return VISIBLE;
            }
        };
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(200, 100));
        loader.bindView(view, new NativeAd.NativeAdInteractionListener() {
            @Override public void onAdShow() { events.add("shown"); }
            @Override public void onAdClick() { events.add("clicked"); }
        });
        // Exposure takes time: each of up to 30 rounds moves the main looper's clock on by 100 ms,
        // so tasks posted with a delay become due and run, and then sleeps 25 ms.
        for (int i = 0; i < 30 && events.size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertEquals("shown", events.get(2));
        // The click is read straight after performClick, so it is reported during that call.
        view.performClick();
        assertEquals("clicked", events.get(3));
        // The loader is released last so that nothing bound in this test keeps tracking the view.
        loader.release();
    }
}
