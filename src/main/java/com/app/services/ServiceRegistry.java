/*
 * Fills a static map once, when the class loads, with an ActivityHooksImpl at index 0 under
 * ActivityHooks. Every instance's getServices returns that same map, so only one hooks object is
 * ever created.
 */
package com.app.services;

import android.util.SparseArray;

import app.common.sdk.core.services.hooks.ActivityHooks;
import app.lifecycle.ActivityHooksImpl;
import app.sdk.core.service.registry.Placeholder;

import java.util.HashMap;

/**
 * 注册服务提供者
 */
public final class ServiceRegistry implements Placeholder {
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> impl = new SparseArray<>();
        impl.put(0, new ActivityHooksImpl());
        services.put(ActivityHooks.class, impl);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
