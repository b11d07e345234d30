/*
 * Fans each application and Activity lifecycle step out to every service that ClassHolder returns
 * for four service types: AppLifecycleCallbacks, then ActivityRunner, then LifecycleListener2,
 * then ActivityHooks, with AdRuleChecker added on application create. App calls
 * applicationAttachBaseContext first and applicationOnCreate after it, and that order matters. The
 * first pass runs each service's preparing call (preInit, prepareSdk, prepare), and the second
 * runs its init call. The class holds no state of its own; the only shared state it writes is two
 * static registry fields.
 */
package com.app.modules;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.common.holder.ClassHolder;

import app.ads.base.core.service.api.AdRuleChecker;
import app.ads.common.core.service.lifecycle.AppLifecycleCallbacks;
import app.common.sdk.core.services.hooks.ActivityHooks;
import app.core.common.asset.service.api.ActivityRunner;
import app.sdk.lifecycle.LifecycleListener2;

import java.util.HashMap;

/**
 * Hands the application's and the game Activity's lifecycle steps to the services of the registries (ads, ad rules,
 * stats, analytics, social), and the ad code's stats events (ModuleRegistry.statsService) to the analytics service.
 */
public final class ServiceHooks {

    private ServiceHooks() {
    }

    /**
     * Within each loop a service gets its preparing call before the attach callback, so it is
     * prepared by the time it sees the base context.
     */
    public static void applicationAttachBaseContext(Application app, Context base) {
        // Runs first, so stats events raised by any of the attach callbacks below already go
        // through the forwarding service.
        joinStatsService();
        for (AppLifecycleCallbacks service : ClassHolder.getServices(AppLifecycleCallbacks.class)) {
            service.preInit();
            service.onApplicationAttachBaseContext(app, base);
        }
        for (ActivityRunner service : ClassHolder.getServices(ActivityRunner.class)) {
            service.prepareSdk();
            service.attachBaseContext(app, base);
        }
        for (LifecycleListener2 service : ClassHolder.getServices(LifecycleListener2.class)) {
            service.prepare();
            service.onApplicationAttachBaseContext(app, base);
        }
        for (ActivityHooks service : ClassHolder.getServices(ActivityHooks.class)) {
            service.onApplicationStart();
        }
    }

    /**
     * Replaces whatever StatsService the registry held with a subclass that keeps the base
     * behaviour and adds forwarding; a second call just installs a fresh instance.
     */
    private static void joinStatsService() {
        app.sdk.core.common.module.ModuleRegistry.statsService = new app.module.ModuleRegistry.StatsService() {
            @Override
            public void onEvent(Context context, String event, HashMap<String, String> params) {
                // The base handling runs before forwarding, so each event is handled as before and
                // then copied to every ActivityRunner; with no such service the loop does nothing.
                super.onEvent(context, event, params);
                for (ActivityRunner service : ClassHolder.getServices(ActivityRunner.class)) {
                    service.reportEvent(context, event, params);
                }
            }
        };
    }

    /**
     * For each service the create callback comes before the init call.
     */
    public static void applicationOnCreate(Application app) {
        for (AppLifecycleCallbacks service : ClassHolder.getServices(AppLifecycleCallbacks.class)) {
            service.onApplicationCreate(app);
            service.onInit(app);
        }
        for (ActivityRunner service : ClassHolder.getServices(ActivityRunner.class)) {
            service.onApplicationCreate(app);
            service.initSdk(app);
        }
        for (LifecycleListener2 service : ClassHolder.getServices(LifecycleListener2.class)) {
            service.onApplicationCreate(app);
            service.init(app);
        }
        // Each checker is initialised before it is published to the ad registry. With several,
        // every one is initialised but the field keeps the last one the loop visits; with none,
        // the field is left as it was.
        for (AdRuleChecker service : ClassHolder.getServices(AdRuleChecker.class)) {
            service.init();
            ad.manager.base.sdk.module.ModuleRegistry.adRuleChecker = service;
        }
        for (ActivityHooks service : ClassHolder.getServices(ActivityHooks.class)) {
            service.onInit(app);
        }
    }

    /**
     * The Activity steps call only the per-Activity callback of each service type, in the same
     * type order as the application steps.
     */
    public static void activityOnCreate(Activity activity) {
        for (AppLifecycleCallbacks service : ClassHolder.getServices(AppLifecycleCallbacks.class)) {
            service.onActivityCreate(activity);
        }
        for (ActivityRunner service : ClassHolder.getServices(ActivityRunner.class)) {
            service.onActivityCreate(activity);
        }
        for (LifecycleListener2 service : ClassHolder.getServices(LifecycleListener2.class)) {
            service.onActivityCreate(activity);
        }
        for (ActivityHooks service : ClassHolder.getServices(ActivityHooks.class)) {
            service.onActivityCreate(activity);
        }
    }

    public static void activityOnResume(Activity activity) {
        for (AppLifecycleCallbacks service : ClassHolder.getServices(AppLifecycleCallbacks.class)) {
            service.onActivityResume(activity);
        }
        for (ActivityRunner service : ClassHolder.getServices(ActivityRunner.class)) {
            service.onActivityResume(activity);
        }
        for (LifecycleListener2 service : ClassHolder.getServices(LifecycleListener2.class)) {
            service.onActivityResume(activity);
        }
        for (ActivityHooks service : ClassHolder.getServices(ActivityHooks.class)) {
            service.onActivityResume(activity);
        }
    }

    public static void activityOnPause(Activity activity) {
        for (AppLifecycleCallbacks service : ClassHolder.getServices(AppLifecycleCallbacks.class)) {
            service.onActivityPause(activity);
        }
        for (ActivityRunner service : ClassHolder.getServices(ActivityRunner.class)) {
            service.onActivityPause(activity);
        }
        for (LifecycleListener2 service : ClassHolder.getServices(LifecycleListener2.class)) {
            service.onActivityPause(activity);
        }
        for (ActivityHooks service : ClassHolder.getServices(ActivityHooks.class)) {
            service.onActivityPause(activity);
        }
    }
}
