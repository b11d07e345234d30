package com.service.registry;

import android.util.SparseArray;

import analytics.adapter.AnalyticsServiceImpl;
import analytics.event.StatServiceImpl;
import app.core.common.asset.service.api.ActivityRunner;
import app.sdk.core.service.registry.Placeholder;
import app.sdk.lifecycle.LifecycleListener2;

import java.util.HashMap;

public final class ServiceRegistry implements Placeholder {

    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new StatServiceImpl());
        services.put(LifecycleListener2.class, array);
        SparseArray<Object> analytics = new SparseArray<>();
        analytics.put(0, new AnalyticsServiceImpl());
        services.put(ActivityRunner.class, analytics);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
