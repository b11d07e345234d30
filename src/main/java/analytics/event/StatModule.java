/*
 * Keeps a map of UsageTimer objects keyed by integer and passes lifecycle calls to every one.
 * pauseAll, resumeAll and destroyAll call the matching method on each timer. onActivityResume
 * calls onSplashResume on each timer, but only when the resumed activity's local class name equals
 * SplashConfig.showIcon(). event and init go straight to StatManager, and saveSession writes an
 * int to MmkvStore under one fixed key.
 */
package analytics.event;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import analytics.event.StatManager;
import app.asset.loader.LogHelper;
import app.asset.loader.MmkvStore;
import app.config2.SplashConfig;
import app.sdk.base.Singleton;

import java.util.HashMap;

public class StatModule extends Singleton {
    /**
     * Because the field is public and final, callers can add or remove timers but cannot replace
     * the map itself.
     */
    public final HashMap<Integer, UsageTimer> trackers = new HashMap<Integer, UsageTimer>();
    private HashMap<String, String> commonParams = new HashMap<>();
    private HashMap<String , String > builder  = new HashMap<String, String>();
    public StatModule() {
    }

    /**
     * Singleton.getInstance(Class) supplies the shared object, and the cast relies on it returning
     * a StatModule for this class.
     */
    public static StatModule getInstance() {
        return (StatModule) getInstance(StatModule.class);
    }

    public void saveSession(int sessionId) {
        MmkvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 218), sessionId);
    }

    public void event(String event, HashMap<String , String> params){
        StatManager.getInstance().event(event, params);
    }

    public void pauseAll() {
        // The size check only skips the loop, since iterating an empty map would do nothing
        // anyway.
        if (trackers.size() > 0) {
            for (UsageTimer tracker : trackers.values()) {
                tracker.pause();
            }
        }
    }

    public void onActivityResume(Activity activity) {
        if (activity != null) {
            // Any other activity leaves the timers alone. TextUtils.equals also counts two nulls
            // as equal.
            if (android.text.TextUtils.equals(
                    activity.getLocalClassName(),
                    SplashConfig.getInstance().showIcon())) {
                if (trackers.size() > 0) {
                    LogHelper
                            .logStatus(
                                    HexDecryptUtils.decrypt(new byte[]{}, 230),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 177));
                    for (UsageTimer tracker : trackers.values()) {
                        tracker.onSplashResume();
                    }
                }
            }
        }
    }

    public void resumeAll() {
        if (trackers.size() > 0) {
            for (UsageTimer tracker : trackers.values()) {
                tracker.resume();
            }
        }
    }

    public void destroyAll() {
        // destroyAll does not remove timers from the map, so later calls to resumeAll or pauseAll
        // still reach them.
        if (trackers.size() > 0) {
            for (UsageTimer tracker : trackers.values()) {
                tracker.destroy();
            }
        }
    }

    public void init() {
        StatManager.getInstance().init();
    }
}
