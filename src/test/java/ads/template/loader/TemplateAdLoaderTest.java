/*
 * Covers the template ad loader from a loaded ad to its rendered web page and the page's actions.
 * A loaded ad's HTML is rendered into the container as a single WebTemplateView and reported as
 * shown. The page's JS bridge, built from the page's listener, then drives closing and the privacy
 * link. Rendering with nothing loaded reports one render failure instead.
 */
package ads.template.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import ads.overlay.JsBridge;
import app.template.web.WebTemplateView;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;
import scheduler.AdInfoStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplateAdLoaderTest {

    /**
     * Event list the listener appends to in call order. Each test gets a fresh list because JUnit
     * makes a new test object for every test.
     */
    private final List<String> events = new ArrayList<>();
    private final TemplateAd.TemplateAdInteractionListener listener = new TemplateAd.TemplateAdInteractionListener() {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdDismissed() {
            events.add("dismissed");
        }

        @Override
        public void onAdRenderFailed(int code, String msg) {
            events.add("failed " + code);
        }
    };

    @Test
    public void loadedTemplateIsRenderedAndClosedFromItsPage() {
        BaseAdInfo info = new BaseAdInfo();
        info.h5Template = "<html><body>ad</body></html>";
        TemplateAdLoader loader = new TemplateAdLoader();
        // onLoadSuccess keeps the info for the later renderInto; without it rendering fails, as
        // the second test shows.
        loader.onLoadSuccess(info);
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());

        // Rendering adds exactly one child and reports show right away, with no looper idled.
        loader.renderInto(container, listener);
        assertEquals(1, container.getChildCount());
        WebTemplateView page = (WebTemplateView) container.getChildAt(0);
        assertEquals("[show]", events.toString());

        // the page's close button calls the JS bridge
        new JsBridge(page.listener).onClose();
        assertEquals(0, container.getChildCount());
        assertEquals("[show, dismissed]", events.toString());
    }

    @Test
    public void renderWithoutALoadedAdReportsARenderFailure() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        // The failure code is not pinned: exactly one event must arrive, and it must be a failure.
        new TemplateAdLoader().renderInto(container, listener);
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("failed "));
    }

    @Test
    public void privacyLinkOfThePageOpensTheWebScreen() {
        // An activity context is used so the started web screen can be read from its shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAdInfo info = new BaseAdInfo();
        info.id = 7;
        info.h5Template = "<html><body>ad</body></html>";
        info.appPrivacy = "http://127.0.0.1/privacy";
        TemplateAdLoader loader = new TemplateAdLoader();
        loader.onLoadSuccess(info);
        FrameLayout container = new FrameLayout(activity);
        loader.renderInto(container, listener);

        // The privacy click starts WebViewActivity and leaves the ad info stored under its id 7,
        // as the same object that was loaded.
        new JsBridge(((WebTemplateView) container.getChildAt(0)).listener).clickAppPrivacy();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertSame(info, AdInfoStore.get(7));
    }
}
