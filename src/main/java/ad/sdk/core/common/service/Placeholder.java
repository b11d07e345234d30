package ad.sdk.core.common.service;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry of service implementations by interface. */
public interface Placeholder {

    HashMap<Class, SparseArray<Object>> getServiceMap();
}
