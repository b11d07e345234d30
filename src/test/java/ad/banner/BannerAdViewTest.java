/*
 * Robolectric test that drives a banner controller with an empty ad and checks two things after
 * the main looper drains: the template is inflated into the rendered view, and the listener gets
 * only a render failure.
 */
package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import analytics.AdEventReporter;
import app.banner.render.BannerAdController2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerAdViewTest {

    // the template's views are found by hidden names, so the banner runs as far as its template and the image check
    @Test
    public void theBannerInflatesItsTemplateAndReportsAnAdWithoutImage() {
        // setup() takes the activity through create, start and resume, so it can host views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        BannerAdController2 controller = new BannerAdController2(activity,
                new AdEventReporter<BaseAdInfo>(activity, "banner"));
        // A bare BaseAdInfo with no fields set; the recorded list shows which callbacks fire and
        // in what order.
        controller.loadAd(activity, new BaseAdInfo(), new FrameLayout(activity), 1f, new BannerAd.BannerInteractionListener() {
            public void onAdClick() { calls.add("click"); }
            public void onAdShow() { calls.add("show"); }
            public void onAdDismiss() { calls.add("dismiss"); }
            public void onRenderSuccess() { calls.add("rendered"); }
            public void onRenderFail(int code, String msg) { calls.add("fail " + code); }
        });
        // Runs the work posted to the main looper, such as inflation and render callbacks, before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The template is inflated as the rendered view's only child.
        assertEquals(1, controller.renderedView.getChildCount());
        // Exactly one callback, a render failure with code 3000; no show, click or render success.
        assertEquals("[fail 3000]", calls.toString());
    }
}
