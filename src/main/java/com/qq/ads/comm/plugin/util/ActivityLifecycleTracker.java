/*
 * Records, for each Android task id, the latest lifecycle state of each activity in an
 * insertion-ordered map keyed by activity hash code. Each callback except
 * onActivitySaveInstanceState writes a state through recordState, and getTaskStates creates a
 * task's map the first time it is needed. onActivityCreated and onActivityDestroyed also prune
 * entries and set or clear topActivityHash. getInstance supplies one shared tracker.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Set once, under the class lock, in getInstance. It is volatile because the first null check
     * reads it without holding the lock.
     */
    public static volatile ActivityLifecycleTracker instance;

    /**
     * Zero means unset. onActivityDestroyed resets it to zero when the matching activity goes
     * away.
     */
    public int topActivityHash;

    // Per task id: activity hash code -> last state (1 created, 2 started, 3 resumed,
    // 4 paused, 5 stopped, 6 destroyed for a configuration change)
    public SparseArray<LinkedHashMap<Integer, Integer>> taskStates = new SparseArray<>();

    /**
     * Creates and stores an empty map the first time a task is seen, so callers never get null.
     */
    private LinkedHashMap<Integer, Integer> getTaskStates(Activity activity) {
        LinkedHashMap<Integer, Integer> states = taskStates.get(activity.getTaskId());
        if (states == null) {
            states = new LinkedHashMap<>();
            taskStates.put(activity.getTaskId(), states);
        }
        return states;
    }

    private void recordState(Activity activity, int state) {
        getTaskStates(activity).put(activity.hashCode(), state);
    }

    private void recordEvent(final Activity activity, final String name) {
    }

    public static ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleTracker.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Walks to the final entry, or returns null for an empty task. LinkedHashMap keeps insertion
     * order, and a put on an existing key does not move that key. So this is the activity recorded
     * first most recently, not the one updated last. For example, after A is created, B is created
     * and A is resumed, the result is still B.
     */
    private Map.Entry<Integer, Integer> getLastState(Activity activity) {
        Map<Integer, Integer> taskStates = getTaskStates(activity);
        Iterator<Map.Entry<Integer, Integer>> iterator = taskStates.entrySet().iterator();
        Map.Entry<Integer, Integer> last = null;
        while (iterator.hasNext()) {
            last = iterator.next();
        }
        return last;
    }

    public int getTopActivityHash() {
        return topActivityHash;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Map.Entry<Integer, Integer> last = getLastState(activity);
        if (last != null) {
            // A destroy for a configuration change leaves its entry under the old instance's hash.
            // The recreated activity has a new hash, so the stale entry is dropped.
            if (last.getValue() == 6) {
                getTaskStates(activity).remove(last.getKey());
            } else if (last.getValue() == 5) {
                topActivityHash = activity.hashCode();
            }
        }
        recordEvent(activity, HexDecryptUtils.decrypt(new byte[0], 54));
        recordState(activity, 1);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A configuration change keeps the entry, marked 6, for onActivityCreated to clear. A real
        // destroy removes the entry at once.
        if (activity.isChangingConfigurations()) {
            recordState(activity, 6);
        } else {
            getTaskStates(activity).remove(activity.hashCode());
        }
        if (activity.hashCode() == topActivityHash) {
            topActivityHash = 0;
        }
        recordEvent(activity, HexDecryptUtils.decrypt(new byte[0], 33));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        recordEvent(activity, HexDecryptUtils.decrypt(new byte[0], 63));
        recordState(activity, 4);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        recordEvent(activity, HexDecryptUtils.decrypt(new byte[0], 48));
        recordState(activity, 3);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        recordEvent(activity, Base64DecryptUtils.decrypt(new byte[0], 136));
        recordState(activity, 2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        recordEvent(activity, Base64DecryptUtils.decrypt(new byte[0], 92));
        recordState(activity, 5);
    }
}
