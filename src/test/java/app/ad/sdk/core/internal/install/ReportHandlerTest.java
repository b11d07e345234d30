package app.ad.sdk.core.internal.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.click.handler.AdClickHandler;
import analytics.AdEventReporter;
import app.util.ThreadPools;

/**
 * The receiver's action and extra names are hidden strings (""): a status broadcast reaches the receiver that a
 * click on an app ad registered, and it stops at its first check, the empty action, reporting nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportHandlerTest {

    @Test
    public void statusBroadcastStopsAtTheHiddenAction() {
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
        appAd.id = 45;
        appAd.appDownloadAd = true;
        appAd.packageName = "com.example.game";
        appAd.landingPageUrl = "https://example.test/app";
        handler.handleClick(appAd);
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("")).contains(handler.downloadReceiver));

        // the broadcast names the clicked ad's package under the (hidden) tag key: only the action check can stop it
        long tasks = ((ThreadPoolExecutor) ThreadPools.workerExecutor).getTaskCount();
        app.sendBroadcast(new Intent("").putExtra("", "com.example.game"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tasks, ((ThreadPoolExecutor) ThreadPools.workerExecutor).getTaskCount());
        assertEquals(Collections.singletonList(AdEvent.APP_H5_LAUNCH_START), events);
    }
}
