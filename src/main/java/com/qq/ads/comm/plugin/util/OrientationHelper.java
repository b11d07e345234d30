/*
 * Follows the device sensor to switch an Activity between portrait, landscape and reverse
 * landscape, and lets the caller flip between portrait and landscape by hand. currentOrientation
 * holds the last requested state and is shared by the sensor listener and toggleOrientation.
 * transitioning, lockPending and reversePending keep the sensor from undoing a manual toggle at
 * once. Sensor events arrive only after setEnabled(true). release disables the listener and drops
 * the Activity, after which toggleOrientation only logs.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.lang.ref.WeakReference;

public class OrientationHelper {
    public OrientationCallback callback;
    public boolean enabled;
    public boolean reversePending;
    public boolean lockPending;
    public boolean transitioning;
    /**
     * currentOrientation is 0 for portrait, 1 for landscape and 2 for reverse landscape. The
     * sensor sets lastOrientation to 1 on a portrait switch and to 0 on either landscape switch.
     */
    public int currentOrientation = 0;
    public int lastOrientation = 0;
    /**
     * Every use checks get() for null, so a finished Activity is never touched.
     */
    public WeakReference<Activity> activityRef;
    public OrientationEventListener listener;

    public OrientationHelper(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        createListener(activity.getApplicationContext());
    }

    private void createListener(final Context context) {
        if (this.listener == null) {
            this.listener = new OrientationEventListener(context) {

                @Override
                public void onOrientationChanged(int i) {
                    // A Settings.System integer, read with a default of 0, must equal 1; otherwise
                    // every sensor reading is ignored.
                    boolean autoRotate = Settings.System.getInt(context.getContentResolver(), Base64DecryptUtils.decrypt(new byte[]{}, 216), 0) == 1;
                    if (!autoRotate) {
                        return;
                    }
                    // Angles 0–30 and 330 or more count as portrait. The unknown reading -1, sent
                    // when the device lies flat, falls through to the final else and changes
                    // nothing.
                    if ((i >= 0 && i <= 30) || (i >= 330)) {
                        // After a manual toggle, sensor changes are held back until they match the requested orientation
                        if (transitioning) {
                            // During a transition, a portrait reading ends the transition only
                            // when portrait was requested or lockPending is set. It then sets
                            // reversePending and sets currentOrientation to 0 without requesting a
                            // rotation; any other reading is dropped.
                            if ((currentOrientation <= 0) || lockPending) {
                                reversePending = true;
                                transitioning = false;
                                currentOrientation = 0;
                                return;
                            }
                            return;
                        }
                        if (currentOrientation <= 0) {
                            return;
                        }
                        lastOrientation = 1;
                        if (callback != null) {
                            callback.onPortrait();
                        }
                        // currentOrientation changes only while the Activity is alive. After the
                        // Activity is gone, each matching reading fires the callback again.
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            currentOrientation = 0;
                        }
                    } else if (i >= 240 && i <= 300) {
                        if (transitioning) {
                            if ((currentOrientation == 1) || reversePending) {
                                lockPending = true;
                                transitioning = false;
                                currentOrientation = 1;
                                return;
                            }
                            return;
                        }
                        if (currentOrientation == 1) {
                            return;
                        }
                        lastOrientation = 0;
                        if (callback != null) {
                            callback.onLandscape();
                        }
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            currentOrientation = 1;
                        }
                    } else if (i > 60 && i < 120) {
                        if (transitioning) {
                            if ((currentOrientation == 2) || reversePending) {
                                lockPending = true;
                                transitioning = false;
                                currentOrientation = 2;
                                return;
                            }
                            return;
                        }
                        if (currentOrientation == 2) {
                            return;
                        }
                        lastOrientation = 0;
                        if (callback != null) {
                            callback.onReverseLandscape();
                        }
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            currentOrientation = 2;
                        }
                    } else {
                        return;
                    }
                    transitioning = false;
                }
            };
        }
    }

    public void release() {
        if (this.listener != null) {
            this.listener.disable();
            activityRef = null;
        }
    }

    public void setCallback(OrientationCallback orientationCallback) {
        this.callback = orientationCallback;
    }

    /**
     * Sensor events flow only between enable and disable; release also disables the listener.
     */
    public void setEnabled(boolean enable) {
        this.enabled = enable;
        if (enable) {
            this.listener.enable();
        } else {
            this.listener.disable();
        }
    }

    public void toggleOrientation() {
        if (activityRef == null) {
            LogUtil.debug(Base64DecryptUtils.decrypt(new byte[]{}, 207));
            return;
        }
        // transitioning is set first so the sensor cannot revert the toggle. From portrait, a
        // toggle requests landscape, sets currentOrientation to 1 and clears lockPending. A
        // following reading of 10 is then dropped, because the state is 1 and lockPending is
        // false. A reading of 270 matches state 1, ends the transition and sets lockPending.
        transitioning = true;
        if (currentOrientation == 0) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (callback != null) {
                    callback.onLandscape();
                }
                currentOrientation = 1;
                lockPending = false;
            }
        } else if (activityRef != null && activityRef.get() != null) {
            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (callback != null) {
                callback.onPortrait();
            }
            currentOrientation = 0;
            reversePending = false;
        }
    }

    /**
     * The sensor path and toggleOrientation both call onLandscape and onPortrait; only sensor
     * readings call onReverseLandscape.
     */
    public interface OrientationCallback {
        void onLandscape();

        void onPortrait();

        void onReverseLandscape();
    }
}
