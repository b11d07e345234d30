/*
 * Registers services for lookup. A static map from a key class to a SparseArray of service
 * objects, indexed by int, is filled once when the class loads, and getServices hands that map
 * out.
 */
package com.quasalin;

import android.util.SparseArray;

import app.sdk.init.SdkInitModule;
import app.sdk.core.service.registry.Placeholder;
import app.sdk.core.service.registry.init.InitServiceKey;

import java.util.HashMap;

public final class ServiceRegistry implements Placeholder {
    /**
     * The map is public and mutable, so any code can add entries, and every instance shares it.
     */
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> initService = new SparseArray<>();

        // This is the only entry: one SdkInitModule at index 0 under InitServiceKey.
        initService.put(0, new SdkInitModule());
        services.put(InitServiceKey.class, initService);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
