/*
 * Robolectric tests of ad clicks. A reporter subclass records each event, and the shadow
 * application exposes the activities that were started. The tests check that a deeplink is opened,
 * that a landing page opens in WebViewActivity with its ad kept in AdInfoStore, and that an app
 * ad's install receiver reports the install and is cleared.
 */
package ad.click.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import analytics.AdEventReporter;
import scheduler.AdInfoStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdClickHandlerTest {

    @Test
    public void aClickOpensTheDeeplinkOrTheLandingPage() {
        Application app = RuntimeEnvironment.getApplication();
        final List<AdEvent> events = new ArrayList<>();
        // Overriding reportEvent records each event in order instead of sending it.
        AdEventReporter<BaseAdInfo> reporter = new AdEventReporter<BaseAdInfo>(app, "feed") {
            @Override
            public void reportEvent(AdEvent event, BaseAdInfo adInfo) {
                events.add(event);
            }
        };
        AdClickHandler<BaseAdInfo> handler = new AdClickHandler<>(app, reporter);

        BaseAdInfo withDeeplink = new BaseAdInfo();
        withDeeplink.id = 42;
        withDeeplink.deeplink = "myscheme://open/42";
        // With a deeplink set, the click starts an activity whose data is the deeplink and reports
        // APP_LAUNCH_SUCCESS_DEEPLINK.
        handler.handleClick(withDeeplink);
        // getNextStartedActivity removes the intent it returns, so the next call sees the second
        // click's intent.
        assertEquals("myscheme://open/42", shadowOf(app).getNextStartedActivity().getDataString());

        BaseAdInfo withPage = new BaseAdInfo();
        withPage.id = 43;
        withPage.landingPageUrl = "https://example.test/page";
        // With no deeplink, the click opens the landing page and reports APP_H5_LAUNCH_START.
        handler.handleClick(withPage);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The same object is stored under its id 43, so the web screen can look its ad up by id.
        assertSame(withPage, AdInfoStore.get(43));

        // Only one event per click, in click order.
        assertEquals(Arrays.asList(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, AdEvent.APP_H5_LAUNCH_START), events);
    }

    // the receiver's action and data scheme are hidden (""), so the test hands it the broadcast that the filter names
    @Test
    public void anAppAdNotInstalledReportsItsInstall() {
        Application app = RuntimeEnvironment.getApplication();
        final List<AdEvent> events = new ArrayList<>();
        AdEventReporter<BaseAdInfo> reporter = new AdEventReporter<BaseAdInfo>(app, "feed") {
            @Override
            public void reportEvent(AdEvent event, BaseAdInfo adInfo) {
                events.add(event);
            }
        };
        AdClickHandler<BaseAdInfo> handler = new AdClickHandler<>(app, reporter);
        BaseAdInfo appAd = new BaseAdInfo();
        appAd.id = 44;
        // An app-download ad whose package is not installed in the test environment.
        appAd.appDownloadAd = true;
        appAd.packageName = "com.example.other";
        appAd.landingPageUrl = "https://example.test/app";
        handler.handleClick(appAd);
        // The click registers an install receiver before anything is installed.
        assertNotNull(handler.installReceiver);

        // The receiver is called directly, and the package in the data matches the ad's
        // packageName.
        handler.installReceiver.onReceive(app, new Intent("").setData(Uri.parse("package:com.example.other")));
        // A matching install clears the install receiver, and the download receiver is null as
        // well.
        assertNull(handler.installReceiver);
        assertNull(handler.downloadReceiver);
        // The click's page-open event, then the install event from the receiver.
        assertEquals(Arrays.asList(AdEvent.APP_H5_LAUNCH_START, AdEvent.APP_INSTALL_SUCCESS), events);
    }
}
