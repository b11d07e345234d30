package app.sdk.core.service.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry of service implementations by their service key. */
public interface Placeholder {

    HashMap<Class, SparseArray<Object>> getServices();
}
