/*
 * Pins an activity to the orientation it is currently showing and later puts back the orientation
 * it had asked for before. The lock methods read the activity's requested orientation, screen
 * configuration and display rotation, pick a fixed orientation, and record the old value in a
 * shared weak map. Restoring replays every recorded value and empties the map. The Safely variants
 * wrap both steps so that IllegalStateException is logged rather than thrown.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ActivityOrientationLock {
    /**
     * Requested-orientation values that count as free to follow the device: unspecified (-1), user
     * (2), full sensor (10), sensor (4), plus full user (13) from API 18. Activities already fixed
     * to another value are left alone.
     */
    public static final Set<Integer> SUPPORTED_ORIENTATIONS = Collections.unmodifiableSet(Build.VERSION.SDK_INT >= 18 ? new HashSet(Arrays.asList(new Integer[]{Integer.valueOf(-1), Integer.valueOf(2), Integer.valueOf(10), Integer.valueOf(4), Integer.valueOf(13)})) : new HashSet(Arrays.asList(new Integer[]{Integer.valueOf(-1), Integer.valueOf(2), Integer.valueOf(10), Integer.valueOf(4)})));
    /**
     * Keys are weak, so an activity that is collected before restoring drops out of the map on its
     * own.
     */
    public Map<Activity, Integer> originalOrientations = new WeakHashMap(1);

    private boolean isGingerbreadOrLater() {
        // True on API levels above 8, where the reverse orientations 8 and 9 can be chosen.
        return Build.VERSION.SDK_INT > 8;
    }

    public void lockOrientationSafely(Activity activity) {
        try {
            lockOrientation(activity);
        } catch (IllegalStateException e) {
            LogUtil.logError(HexDecryptUtils.decrypt(new byte[0], 65), e);
        }
    }

    public void restoreOrientationSafely() {
        try {
            restoreOrientations();
        } catch (IllegalStateException e) {
            LogUtil.logError(HexDecryptUtils.decrypt(new byte[0], 0), e);
        }
    }

    public void lockOrientation(Activity activity) {
        int i = 8;
        // A second lock on the same activity sees the fixed value (0, 1, 8 or 9), which is not in
        // the set, so the first recorded original is never overwritten.
        int requestedOrientation = activity.getRequestedOrientation();
        if (SUPPORTED_ORIENTATIONS.contains(Integer.valueOf(requestedOrientation))) {
            int i2 = activity.getResources().getConfiguration().orientation;
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            LogUtil.log(HexDecryptUtils.decrypt(new byte[0], 151) + (i2 == 2 ? HexDecryptUtils.decrypt(new byte[0], 221) : HexDecryptUtils.decrypt(new byte[0], 215)) + HexDecryptUtils.decrypt(new byte[0], 23) + rotation, new Object[0]);
            // Configuration orientation 2 is landscape. Rotation 2 or 3 (180° or 270°) gives
            // reverse landscape (8); any other rotation gives landscape (0).
            if (i2 == 2) {
                if (isGingerbreadOrLater() && (rotation == 2 || rotation == 3)) {
                    i = 8;
                } else {
                    i = 0;
                }
                activity.setRequestedOrientation(i);
            } else {
                // Portrait branch: rotation 1 or 2 (90° or 180°) gives reverse portrait (9);
                // otherwise portrait (1).
                if (isGingerbreadOrLater() && (rotation == 2 || rotation == 1)) {
                    i = 9;
                } else {
                    i = 1;
                }
                activity.setRequestedOrientation(i);
            }
            // Saved only after the new orientation is set, so a throw from setRequestedOrientation
            // leaves nothing to restore.
            this.originalOrientations.put(activity, Integer.valueOf(requestedOrientation));
        }
    }

    public void restoreOrientations() {
        if (this.originalOrientations == null) {
            LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[0], 9));
            return;
        }
        if (this.originalOrientations.size() > 1) {
            LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[0], 66));
        }
        for (Activity activity : this.originalOrientations.keySet()) {
            if (activity != null) {
                activity.setRequestedOrientation(this.originalOrientations.get(activity).intValue());
            }
        }
        // Cleared after the loop so a later lock starts from an empty record.
        this.originalOrientations.clear();
    }
}
