package com.app.modules;

import android.util.SparseArray;

import com.app.core.base.service.ServiceProvider;
import app.ads.common.core.service.lifecycle.AppLifecycleCallbacks;
import app.ads.provider.AdServiceImpl;

import java.util.HashMap;

/**
 * 注册服务
 */
public final class ModuleRegistry implements ServiceProvider {
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> impl = new SparseArray<>();
        impl.put(0, new AdServiceImpl());
        services.put(AppLifecycleCallbacks.class, impl);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
