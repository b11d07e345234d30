/*
 * Checks that the setup done when the application starts has left live service objects behind, and
 * that later calls reach them. The first test reads the state left by the application's start. It
 * then places a UsageTimer in StatModule's tracker map under key 1 and calls
 * SdkLauncher.prepareActivity, expecting exactly one pause. The second test installs an
 * EventFacade listener and expects one event from AppConfigManager. Each test removes what it
 * installed in a finally block, so the tracker and the listener do not outlast the test.
 */
package com.app.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.common.holder.ClassHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.manager.core.AdSessionManager;
import ad.manager.core.AppConfigManager;
import analytics.event.EventFacade;
import analytics.event.StatModule;
import analytics.event.UsageTimer;
import app.ads.base.core.service.api.AdRuleChecker;
import app.ads.scheduler.AdGateService;
import app.stats.SdkLauncher;

/** The app's start and the game Activity's lifecycle reach the services that the registries hold. */
@RunWith(RobolectricTestRunner.class)
public class ServiceHooksTest {

    @Test
    public void appStartAndGameActivityReachRegisteredServices() {
        // App.onCreate ran: the ad service of ModuleRegistry and the ad rules service of ServiceRegistry were started
        assertSame(RuntimeEnvironment.getApplication(), AdSessionManager.getShared().application);
        // get(0) takes the first registered AdRuleChecker service, and the cast expects it to be
        // an AdGateService.
        AdGateService gate = (AdGateService) ClassHolder.getServices(AdRuleChecker.class).get(0);
        assertTrue(gate.session.started);

        // A one-element array gives the anonymous UsageTimer a counter it can change, because
        // locals captured by an inner class must be effectively final.
        final int[] paused = {0};
        StatModule.getInstance().trackers.put(1, new UsageTimer() {
            @Override
            public void pause() {
                paused[0]++;
            }

            @Override
            public void resume() {
            }

            @Override
            public void destroy() {
            }

            @Override
            public void onSplashResume() {
            }
        });
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).create().get();
            SdkLauncher.prepareActivity(activity);
            // Exactly one pause means prepareActivity reached the planted tracker once.
            assertEquals(1, paused[0]);
        } finally {
            StatModule.getInstance().trackers.remove(1);
        }
    }

    @Test
    public void adCodeStatsEventReachesRegisteredAnalyticsService() {
        final List<HashMap<String, String>> events = new ArrayList<>();
        // The white list is set to the empty string alone before the listener is added, and every
        // event the listener receives is recorded in the local list.
        EventFacade.getInstance().setWhiteList(new ArrayList<>(Collections.singletonList("")));
        EventFacade.getInstance().setListener((name, params) -> events.add(params));
        try {
            // AppConfigManager reports through ModuleRegistry.statsService; the app's start pointed it at AnalyticsServiceImpl
            AppConfigManager.getInstance2().resolveChannelId();
            // One event means resolveChannelId reported through the analytics service that the
            // application's start registered.
            assertEquals(1, events.size());
        } finally {
            // Clearing the listener stops events from being added to this test's list.
            EventFacade.getInstance().setListener(null);
        }
    }
}
