// Stand-in for the Tencent GDT plug-in's component store (outside code, not served): one object per key and class.
package com.qq.e.comm.plugin.sdk.store;

import java.util.HashMap;
import java.util.Map;

public class ComponentStore {
    static final Map<String, Object> STORE = new HashMap<>();

    public static synchronized <T> T obtain(String key, Class<T> type) {
        Object o = STORE.get(key + '/' + type.getName());
        if (o == null) {
            try {
                o = type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            STORE.put(key + '/' + type.getName(), o);
        }
        return type.cast(o);
    }
}
