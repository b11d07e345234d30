package app.ads.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;
import ad.manager.core.NativeAdBridge;
import ad.manager.core.ads.AdManager;
import app.ad.overlay.NativeOverlayAd;
import app.asset.loader.MmkvStore;
import app.config.model.RemoteConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdGateServiceG2Test {

    @Test
    public void nativeAdIsAllowedUpToItsQuotaAndClosedAfterItsDelay() {
        Application app = RuntimeEnvironment.getApplication();
        MmkvStore.init(app);
        MmkvStore.clear();
        RemoteConfig config = new RemoteConfig();
        config.limit = 2;
        config.total = 2;
        config.secondary = new RemoteConfig.DelayRule();
        config.secondary.step = 3;
        AdLaunchScheduler.config = config;
        AdGateService gate = new AdGateService();
        gate.init();

        AdManager.getSharedInstance().addAd("{\"id\":\"41\",\"platform\":\"mimo\",\"type\":\"\",\"source\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        AdItem item = AdManager.getSharedInstance().getAdItem(41);
        NativeOverlayAd ad = new NativeOverlayAd(app, item);
        ad.setView(new View(app));
        final FrameLayout container = new FrameLayout(app);
        NativeAdBridge.getInstance().openEmbeddedAd(ad, new AdViewHost() {
            @Override
            public void showNotice(View notice, String msg) {
                container.addView(notice);
            }

            @Override
            public Activity getActivity() {
                return null;
            }
        });

        // ad types and store keys are hidden (""): "" is the type with the delay rule
        assertTrue(gate.tryShow(true, "", ""));
        gate.scheduleShow(41, "", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, container.getChildCount());

        assertTrue(gate.tryShow(true, "", ""));
        gate.scheduleShow(42, "", "");
        assertFalse(gate.tryShow(true, "", ""));
    }

    @Test
    public void otherAdsNeedTheirShareOfChanceFromTheTypeOrItsGroup() {
        MmkvStore.init(RuntimeEnvironment.getApplication());
        MmkvStore.clear();
        RemoteConfig config = new RemoteConfig();
        config.limit = 5;
        config.total = 5;
        RemoteConfig.Rule always = new RemoteConfig.Rule();
        always.limit = 100;
        config.rules.put("video", always);
        RemoteConfig.Rule ofGroup = new RemoteConfig.Rule();
        ofGroup.limit = -1;
        config.rules.put("banner", ofGroup);
        config.groups = new RemoteConfig.Groups();
        RemoteConfig.Item never = new RemoteConfig.Item();
        never.limit = 0;
        config.groups.items.put("common", never);
        AdLaunchScheduler.config = config;
        AdGate.enabled = true;

        assertTrue(AdGate.isAllowed(false, "video", "common"));
        assertFalse(AdGate.isAllowed(false, "banner", "common"));
        assertFalse(AdGate.isAllowed(false, "unknown", "common"));
    }
}
