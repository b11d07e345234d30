package ads.template.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import ads.overlay.JsBridge;
import app.template.web.WebTemplateView;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplateAdLoaderG2Test {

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
        loader.onLoadSuccess(info);
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());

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
        new TemplateAdLoader().renderInto(container, listener);
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("failed "));
    }
}
