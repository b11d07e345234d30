/*
 * Collects the services registered for a key across three registry classes. Each call builds a
 * fresh instance of every class in clzz and reads its map.
 */
package com.common.holder;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.sdk.core.service.registry.Placeholder;

public class ClassHolder {

    /**
     * The order of these classes sets the order of the results from getServices.
     */
    public Class[] clzz = new Class[]{com.app.modules.ModuleRegistry.class, com.app.services.ServiceRegistry.class,
            com.service.registry.ServiceRegistry.class};

    /** The services registered under a key in the registries of clzz, in their order. */
    public static <T> List<T> getServices(Class<T> key) {
        List<T> found = new ArrayList<>();
        for (Class clz : new ClassHolder().clzz) {
            Object registry;
            try {
                // Each registry class needs a no-argument constructor. Any reflection failure
                // becomes an IllegalStateException, which aborts the whole lookup.
                registry = clz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            HashMap<Class, SparseArray<Object>> map = ((Placeholder) registry).getServices();
            SparseArray<Object> impls = map.get(key);
            for (int i = 0; impls != null && i < impls.size(); i++) {
                // A registry without the key adds nothing. A stored value of another type makes
                // key.cast throw a ClassCastException.
                found.add(key.cast(impls.valueAt(i)));
            }
        }
        return found;
    }
}
