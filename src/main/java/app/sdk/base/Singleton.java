/*
 * Gives one instance per class from a shared map, building it on the first request with the
 * class's no-argument constructor, even a private one.
 */
package app.sdk.base;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's singletons: one instance per class, made on first request.
 */
public class Singleton {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    public static Object getInstance(Class<?> cls) {
        // The lock covers both the lookup and the construction, so two threads never build two
        // instances of one class.
        synchronized (INSTANCES) {
            Object instance = INSTANCES.get(cls);
            if (instance == null) {
                try {
                    Constructor<?> constructor = cls.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    instance = constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                INSTANCES.put(cls, instance);
            }
            return instance;
        }
    }
}
