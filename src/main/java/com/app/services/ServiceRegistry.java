package com.app.services;

import android.util.SparseArray;

import com.app.core.base.service.ServiceProvider;
import com.app.core.base.service.lifecycle.LifecycleListener;
import com.app.dialog.view.AdSlot;

import java.util.HashMap;

/**
 * 注册服务提供者
 */
public final class ServiceRegistry implements ServiceProvider {
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> impl = new SparseArray<>();
        impl.put(0, new AdSlot());
        services.put(LifecycleListener.class, impl);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
