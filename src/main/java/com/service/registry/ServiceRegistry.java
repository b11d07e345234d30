package com.service.registry;

import android.util.SparseArray;

import app.main.report.ReportListener;
import app.main.core.base.registry.Placeholder;
import app.main.core.base.registry.lifecycle.LifecycleListener2;

import java.util.HashMap;

public final class ServiceRegistry implements Placeholder {

    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new ReportListener());
        services.put(LifecycleListener2.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
