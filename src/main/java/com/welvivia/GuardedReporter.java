/*
 * Gates reporting on AdError's config. Both methods skip their work only when a config exists and
 * its string under a fixed key equals a fixed value. reportIfAllowed also requires isEnabled and
 * then calls the native GIjUQ, while logEvent queues the text on LogUploader.
 */
package com.welvivia;

import app.sdk.core.common.error.AdError;
import app.remote.config.LogUploader;

public class GuardedReporter {

    public static native void GIjUQ(int moduleId, String params);

    public static void reportIfAllowed(int moduleId, String params) {
        // Every Throwable is caught and printed, including UnsatisfiedLinkError from the native
        // call, so nothing reaches the caller.
        try {
            // getConfig is called up to twice, and the default "" applies when the key is absent.
            if ((AdError.getInstance().getConfig() == null || !(AdError.getInstance().getConfig().getString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[] {}, 153), "")).equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[] {}, 10)))) {
                if (AdError.getInstance().isEnabled())
                    GIjUQ(moduleId, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void logEvent(int moduleId, String params) {
        // There is no try block here, so any exception from the check or from enqueue reaches the
        // caller, and isEnabled is not consulted.
        if (AdError.getInstance().getConfig() == null || !(AdError.getInstance().getConfig().getString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[] {}, 203), "")).equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[] {}, 196))) {
            LogUploader.obtain().enqueue(params);
        }
    }
}
