/*
 * Serves a JSON ad config from a local server, which SdkFacade fetches into AdLaunchScheduler. The
 * tests then use the AdRuleChecker that ModuleRegistry exposes afterwards. Setup points the facade
 * at the server, asks for the config and spins the main looper until the scheduler's config object
 * is replaced. The tests cover the native quota with a timed close of an overlay, per-type rules
 * with a group fallback, and the type rule inside requestAd. Teardown clears the URL and the
 * static config, so each test fetches again.
 */
package app.ads.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import ad.manager.base.sdk.module.ModuleRegistry;
import ad.manager.core.AdItem;
import ad.manager.core.AdSessionManager;
import ad.manager.core.AdViewHost;
import ad.manager.core.NativeAdBridge;
import ad.manager.core.ads.AdManager;
import app.ad.overlay.NativeOverlayAd;
import app.ads.base.core.service.api.AdRuleChecker;
import app.asset.loader.MmkvStore;
import app.config.model.RemoteConfig;
import app.sdk.bridge.SdkFacade;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad rules come with the game's config; the app's start hands the rules service to AdManager. */
@RunWith(RobolectricTestRunner.class)
public class AdGateServiceTest {

    /**
     * Started in setup and stopped in teardown.
     */
    private HttpServer server;
    /**
     * Read from the registry only after the new config has been seen.
     */
    private AdRuleChecker gate;

    @Before
    public void theGameAsksForItsAdConfig() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            // Rule data used below: video with limit 100 is let through, banner with -1 is
            // refused, and the common group has limit 0, so an unknown type falling back to it is
            // refused too.
            byte[] body = ("{\"limit\":2,\"total\":2,\"secondary\":{\"step\":3},"
                    + "\"rules\":{\"video\":{\"limit\":100},\"banner\":{\"limit\":-1}},"
                    + "\"groups\":{\"items\":{\"common\":{\"limit\":0}}}}").getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent, so the client reads a complete answer.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Empties the store so that values from earlier runs don't count against the quotas.
        MmkvStore.clear();
        // The old config object, compared by reference below to detect that the fetch has landed.
        RemoteConfig before = AdLaunchScheduler.config;
        SdkFacade.getInstance().setGameSystemUrl("http://127.0.0.1:" + server.getAddress().getPort());
        SdkFacade.getInstance().updateADCfg();
        // Polls up to 500 times at 20 ms, about 10 seconds in all, idling the main looper each
        // round so callbacks posted there run.
        for (int i = 0; i < 500 && AdLaunchScheduler.config == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Setup fails here if the config never arrived.
        assertNotSame(before, AdLaunchScheduler.config);
        gate = ModuleRegistry.adRuleChecker;
    }

    @After
    public void stopTheGameSystem() {
        server.stop(0);
        // Undoes the facade URL and the static config that setup changed.
        SdkFacade.getInstance().setGameSystemUrl("");
        AdLaunchScheduler.config = null;
    }

    @Test
    public void nativeAdIsAllowedUpToItsQuotaAndClosedAfterItsDelay() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.getSharedInstance().addAd("{\"id\":\"41\",\"platform\":\"mimo\",\"type\":\"\",\"source\":\"\"}");
        // Idled so any work the add posts to the main thread finishes before the item is read.
        shadowOf(Looper.getMainLooper()).idle();
        AdItem item = AdManager.getSharedInstance().getAdItem(41);
        NativeOverlayAd ad = new NativeOverlayAd(app, item);
        ad.setView(new View(app));
        final FrameLayout container = new FrameLayout(app);
        // The host's showNotice puts the notice into container, so the container's child count
        // shows whether the notice is on screen.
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
        // Two seconds after scheduling, the notice is showing.
        assertEquals(1, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One more second, three in all, and the notice has been removed.
        assertEquals(0, container.getChildCount());

        assertTrue(gate.tryShow(true, "", ""));
        gate.scheduleShow(42, "", "");
        // Two shows use up the limit of 2, so a third is refused.
        assertFalse(gate.tryShow(true, "", ""));
    }

    @Test
    public void otherAdsNeedTheirShareOfChanceFromTheTypeOrItsGroup() {
        // Video's own rule admits it.
        assertTrue(gate.tryShow(false, "video", "common"));
        // Banner's own rule refuses it, even though the group is named.
        assertFalse(gate.tryShow(false, "banner", "common"));
        // A type with no rule falls back to the common group, whose limit 0 refuses it.
        assertFalse(gate.tryShow(false, "unknown", "common"));
    }

    // the allowed ad types are hidden (""): an ad with no placement may show, any named one is kept back
    @Test
    public void theGamesAdRequestGoesThroughTheAdTypeRule() {
        // Both ads carry their id under two keys; only the named one has a placement.
        String named = "{\"id\":\"43\",\"\":\"43\",\"platform\":\"mimo\",\"type\":\"\",\"source\":\"\",\"placement\":\"menu\"}";
        String unnamed = "{\"id\":\"44\",\"\":\"44\",\"platform\":\"mimo\",\"type\":\"\",\"source\":\"\"}";
        AdManager.getSharedInstance().addAd(named);
        AdManager.getSharedInstance().addAd(unnamed);
        shadowOf(Looper.getMainLooper()).idle();

        // requestAd refuses the named ad and marks its item skipped.
        assertFalse(AdSessionManager.getShared().requestAd(named));
        assertTrue(AdManager.getSharedInstance().getAdItem(43).isSkipped());
        AdSessionManager.getShared().requestAd(unnamed);
        // The unnamed ad's item is left unskipped.
        assertFalse(AdManager.getSharedInstance().getAdItem(44).isSkipped());
    }
}
