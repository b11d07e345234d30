/*
 * Tests SplashAdPresenter against the splash listener, recording each callback as a string in call
 * order. An ad with no image path must fail with code 3000 and show nothing. With a path, the
 * template view is added to the container and shown once the looper runs, then removed with a
 * dismiss callback after 6 s of looper time. Destroying the presenter while it is shown must leave
 * countDown at 5.
 */
package app.splash.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SplashAdPresenter: shows the splash template in the container, dismisses it after 5 s; no image, no show. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdPresenterTest {

    /**
     * Records each callback by name, with the error code for a failed load, so the order of events
     * can be compared as one string.
     */
    private static class Events implements SplashAd.SplashAdListener {
        final List<String> seen = new ArrayList<>();
        public void onAdShow() { seen.add("show"); }
        public void onAdClick() { seen.add("click"); }
        public void onAdDismissed() { seen.add("dismissed"); }
        public void onAdLoadFailed(int errorCode, String errorMsg) { seen.add("failed " + errorCode); }
        public void onAdRenderFailed() { seen.add("render failed"); }
    }

    @Test
    public void showsTheTemplateThenDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Events events = new Events();

        new SplashAdPresenter().showAd(new BaseAdInfo(), container, events);
        // The failure is reported at once, without running the looper.
        assertEquals("[failed 3000]", events.seen.toString());

        BaseAdInfo info = new BaseAdInfo();
        info.setImgLocalPath(activity.getCacheDir() + "/splash.png");
        events.seen.clear();
        new SplashAdPresenter().showAd(info, container, events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[show]", events.seen.toString());
        // The template is added to the container as its first child.
        assertEquals(EventRecordRelativeLayout.class, container.getChildAt(0).getClass());

        // Six seconds of looper time, past the 5 s display, trigger the dismissal and empty the
        // container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[show, dismissed]", events.seen.toString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void destroyWhileShowingStopsTheCountdown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        BaseAdInfo info = new BaseAdInfo();
        info.setImgLocalPath(activity.getCacheDir() + "/splash.png");
        SplashAdPresenter presenter = new SplashAdPresenter();
        presenter.showAd(info, container, new Events());
        shadowOf(Looper.getMainLooper()).idle();

        presenter.destroy();
        // Real time passes as well as looper time, so a countdown on either kind of timer would
        // have fallen due; after destroy, countDown must stay at its starting 5.
        Thread.sleep(1500); // the countdown ticks each second
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, presenter.countDown);
    }
}
