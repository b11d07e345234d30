/*
 * Holds one static native method returning a string; not instantiable.
 */
package com.eltevel;

public final class NativeKeys {

    private NativeKeys() {
    }

    public static native String ETXJqTJlOCq();
}
