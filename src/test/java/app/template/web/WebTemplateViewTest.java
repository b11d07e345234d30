/*
 * Tests WebTemplateView: loadTemplate hands the HTML to its WebView, and the JsBridge that the
 * view registers passes the page's calls on to the controller callback. Through Robolectric's
 * ShadowWebView the test reads the loaded data and takes the registered interface, then calls it
 * as the page would. onClick, clickAppPrivacy and onClose must arrive in that order as onClick
 * with the area type, onPrivacy and onDismiss.
 */
package app.template.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import ads.overlay.JsBridge;
import ads.template.loader.TemplateAdController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** WebTemplateView loads the H5 template and hands the page's calls on to the controller's callback. */
@RunWith(RobolectricTestRunner.class)
public class WebTemplateViewTest {

    @Test
    public void loadsTheTemplateAndRelaysThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> seen = new ArrayList<>();
        WebTemplateView view = new WebTemplateView(activity);
        view.setTemplateUIControllerAdListener(new TemplateAdController.ViewActionCallback() {
            public void onDismiss() { seen.add("dismiss"); }
            public void onClick(String clickAreaType) { seen.add("click " + clickAreaType); }
            public void onPrivacy() { seen.add("privacy"); }
            public void onPermission() { seen.add("permission"); }
        });
        // The HTML is loaded unchanged, read back from the shadow's last loadDataWithBaseURL call.
        view.loadTemplate("<p>ad</p>");

        ShadowWebView web = shadowOf(view.webView);
        assertEquals("<p>ad</p>", web.getLastLoadDataWithBaseURL().data);
        // The view registers the bridge under this interface name, so the page's calls can be
        // driven directly here.
        JsBridge page = (JsBridge) web.getJavascriptInterface("");
        page.onClick("button");
        page.clickAppPrivacy();
        page.onClose();
        // The three page calls arrive in order, the click carrying its area type; onPermission is
        // never triggered.
        assertEquals("[click button, privacy, dismiss]", seen.toString());
    }
}
