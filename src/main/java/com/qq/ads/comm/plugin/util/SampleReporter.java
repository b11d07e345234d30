/*
 * Decides from the appId and a sampling setting whether this device is in the sample. If it is,
 * the OAID is written to shared preferences; otherwise a stored value is removed. Instances come
 * from a lazily created singleton. Any exception is caught and only logged.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.manager.SdkContext;

public class SampleReporter {

    /**
     * volatile lets the double-checked locking below publish a fully built instance to other
     * threads.
     */
    public static volatile SampleReporter instance;

    public static SampleReporter getInstance() {
        if (instance == null) {
            synchronized (SampleReporter.class) {
                if (instance == null) {
                    instance = new SampleReporter();
                }
            }
        }
        return instance;
    }

    public void reportSample(String appId) {
        try {
            int sample = SdkContext.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 114), 0);
            int mod = 0;
            if (!TextUtils.isEmpty(appId)) {
                // hashCode % 100 lies between -99 and 99, and abs maps it to 0–99. For example, a
                // hashCode of -250 gives -50, then 50, which is stored when sample is 60. A sample
                // of 0 never stores, and 100 or more stores for every non-empty appId.
                mod = Math.abs(appId.hashCode() % 100);
            }
            if (!TextUtils.isEmpty(appId) && mod < sample) {
                storeDeviceId();
            } else {
                // An empty appId always takes this branch.
                clearStoredValue();
            }
        } catch (Exception e) {
            LogUtil.debug(HexDecryptUtils.decrypt(new byte[]{}, 48) + e.getMessage());
        }
    }

    private void storeDeviceId() {
        // Mode 0 is MODE_PRIVATE, opened on the application context.
        SharedPreferences sharedPreferences = SdkContext.getInstance().getContext().getApplicationContext()
            .getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 87), 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String oaid = DeviceInfo.getOaid();
        editor.putString(Base64DecryptUtils.decrypt(new byte[]{}, 208), oaid);
        // apply queues the write to disk asynchronously and does not report failure.
        editor.apply();
    }

    private void clearStoredValue() {
        SharedPreferences sharedPreferences = SdkContext.getInstance().getContext().getApplicationContext()
            .getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 195), 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(HexDecryptUtils.decrypt(new byte[]{}, 10));
        editor.apply();
    }
}
