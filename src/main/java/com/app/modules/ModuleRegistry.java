/*
 * Fills a static map once, when the class loads. AppLifecycleCallbacks maps to an AdServiceImpl
 * and AdRuleChecker to an AdGateService, each at index 0 of its SparseArray.
 */
package com.app.modules;

import android.util.SparseArray;

import app.ads.base.core.service.api.AdRuleChecker;
import app.ads.common.core.service.lifecycle.AppLifecycleCallbacks;
import app.ads.provider.AdServiceImpl;
import app.ads.scheduler.AdGateService;
import app.sdk.core.service.registry.Placeholder;

import java.util.HashMap;

/**
 * 注册服务
 */
public final class ModuleRegistry implements Placeholder {
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> impl = new SparseArray<>();
        impl.put(0, new AdServiceImpl());
        services.put(AppLifecycleCallbacks.class, impl);
        SparseArray<Object> rules = new SparseArray<>();
        rules.put(0, new AdGateService());
        services.put(AdRuleChecker.class, rules);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Every instance returns this same static map, so creating a new instance per lookup
        // reuses the objects made at load time.
        return services;
    }
}
