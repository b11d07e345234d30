/*
 * Runs a startup gate once, chosen from SplashConfig. If login is required, it opens
 * RealNameLoginActivity. Otherwise, when no account is logged in and notices are enabled, it
 * schedules VersionUpdater's check one second later through MainThread.
 */
package com.zenmeno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.nortazo.RealNameLoginActivity;

import app.config2.SplashConfig;
import app.asset.loader.LogHelper;
import app.sdk.common.support.loader.MainThread;
import app.feedback.AccountApi;
import app.feedback.VersionUpdater;

public class LaunchHelper {

    /**
     * Static, so the guard holds across all instances; once set, later init calls only log and
     * return.
     */
    public static boolean inited;
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 133);

    public void init(Context context) {
        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 95),
                "" + HexDecryptUtils.decrypt(new byte[]{}, 201) + inited);
        if (inited) {
            return;
        }
        // The guard is set before any work, so a failure further down does not allow a second
        // attempt.
        inited = true;
        boolean required = SplashConfig.getInstance().isLoginRequired();
        boolean enabled = SplashConfig.getInstance().isNoticeEnabled();
        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 65),
                HexDecryptUtils.decrypt(new byte[]{}, 138)
                + enabled + Base64DecryptUtils.decrypt(new byte[]{}, 94) + required);
        if (required) {
            try {
                Intent intent = new Intent();
                intent.setClassName(context, RealNameLoginActivity.class.getName());
                // An Activity context starts the login screen with its transition animations
                // disabled. Any other context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (context instanceof Activity) {
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else if (!AccountApi.isLoggedIn()) {
            if (enabled) {
                // The runnable captures context, which is allowed because the parameter is never
                // reassigned; the check starts 1000 ms after this call.
                MainThread.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            VersionUpdater.getInstance().startCheck(context);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000L);
            }
        }
    }
}
