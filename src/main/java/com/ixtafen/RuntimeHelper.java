/*
 * Static pass-throughs that load a native library by name, read an asset file as text, and expose
 * the context held by ActivityHolder.
 */
package com.ixtafen;

import android.content.Context;

import com.reyun.tracking.utils.az;

import app.stats.ActivityHolder;
import app.asset.loader.AssetLoader;

public class RuntimeHelper {

    /**
     * Must run before any native method in that library is called; an unknown name throws
     * UnsatisfiedLinkError.
     */
    public static void init(String name) {
        System.loadLibrary(name);
    }

    public static String getData(String fileName) {
        return AssetLoader.readContent(ActivityHolder.getInstance().getContext(), fileName);
    }

    public static String getPid() {
        return az.rDkvTGDGJstAKuDpbYg();
    }

    public static Context getContext() {
        return ActivityHolder.getInstance().getContext();
    }
}
