/*
 * Holds one service registration, built once in the static initializer: AuthHandler.class maps to
 * a SparseArray whose index 0 holds a new SdkServiceImpl.
 */
package com.welnofen;

import android.util.SparseArray;

import app.feedback.SdkServiceImpl;
import ad.sdk.core.common.service.auth.AuthHandler;
import ad.sdk.core.common.service.Placeholder;

import java.util.HashMap;

public final class ServiceRegistry implements Placeholder {
    public static final HashMap<Class, SparseArray<Object>> serviceMap;

    static {
        HashMap<Class, SparseArray<Object>> hashMap = new HashMap<>();
        serviceMap = hashMap;
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new SdkServiceImpl());
        hashMap.put(AuthHandler.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        // Returns the shared static map itself, so any change a caller makes is seen by every
        // later caller.
        return serviceMap;
    }
}
