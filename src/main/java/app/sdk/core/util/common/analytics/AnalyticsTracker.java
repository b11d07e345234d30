/*
 * Builds custom analytics actions for SDK events and hands them to a tracker on a background pool.
 * trackEvent and trackAdEvent both call buildAction, which records the event parameters and the
 * time elapsed since startTime, and then addDeviceParams appends package, network and device
 * fields. sendAction drops the action when the static enabled flag is false. Otherwise it
 * schedules the tracking call on ThreadUtils.cachedPool. The Analytics instance is created once at
 * class initialization, and the static block then sets its debug mode from AppContext.
 */
package app.sdk.core.util.common.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.LogEvent;
import com.xiaomi.analytics.Tracker;

import app.task.base.NamedTask;
import app.util.AdLog;
import app.util.AppContext;
import adsdk.core.impl.base.shared.utils.DeviceInfo.NetworkUtils;
import app.util.RomUtils;
import app.util.ThreadUtils;

public final class AnalyticsTracker {
    /**
     * Read once at the start of each sendAction call, so an action already queued on the pool is
     * still tracked after setEnabled(false).
     */
    public static boolean enabled = true;
    /**
     * AppContext.getAppContext() is read during class initialization, so this instance is bound to
     * the context available when the class is first used.
     */
    public static Analytics analytics = Analytics.getInstance(AppContext.getAppContext());

    static {
        // Runs after the field initializer above because of textual order, so getAnalytics()
        // already returns the created instance here.
        getAnalytics().setDebugOn(AppContext.isDebugMode());
    }

    public static void trackEvent(String category, String eventAction, String eventLabel, long startTime,
                                  String sdk_error_msg) {

        // No ad is involved, so the ad URL and ad id parameters are passed as empty strings.
        Action action = buildAction(category, "", startTime, AppContext.getAppContext(), eventAction, eventLabel, "", sdk_error_msg);
        sendAction(HexDecryptUtils.decrypt(new byte[]{}, 75), action);

    }

    /**
     * Needs a non-null action and a non-empty tracker id, otherwise it only logs and drops the
     * action; tracking is asynchronous, so the caller returns before the tracker is fetched.
     */
    public static void sendAction(final String trackerId, final Action action) {
        if (!enabled) {
            return;
        }
        if (action != null && !TextUtils.isEmpty(trackerId)) {
            ThreadUtils.cachedPool.execute(new NamedTask(Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 7)) {
                @Override
                public void execute() throws Exception {
                    // The tracker is looked up by id on the worker thread for every action rather
                    // than cached.
                    Tracker tracker = getAnalytics().getTracker(trackerId);
                    tracker.track(HexDecryptUtils.decrypt(new byte[]{}, 239), action, getIdTypeValue());
                }
            });
        } else {
            AdLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 72));
        }
    }


    /**
     * RomUtils.isSamsung() decides the id type: GUID on Samsung ROMs, the default type everywhere
     * else.
     */
    public static LogEvent.IdType getIdType() {
        LogEvent.IdType mIdType;
        if (RomUtils.isSamsung()) {
            mIdType = LogEvent.IdType.TYPE_GUID;
        } else {
            mIdType = LogEvent.IdType.TYPE_DEFAULT;
        }
        return mIdType;
    }


    public static Action buildAction(String categoryName, String adURL, long startTime, Context context,
                                     String eventAction, String eventLabel, String ads_id, String sdk_error_msg) {

        // Elapsed milliseconds, e.g. a startTime taken 1500 ms ago gives 1500; a startTime of 0
        // yields the full current epoch time instead.
        long request_time = System.currentTimeMillis() - startTime;
        Action action = Actions.newCustomAction()
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 126), eventAction)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 207), categoryName)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 151), adURL)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 126), request_time)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 183), eventLabel)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 186), ads_id)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 138), sdk_error_msg);

        // Device fields go onto the same action after the event fields, so every built action
        // carries both.
        addDeviceParams(context, action);
        return action;
    }


    /**
     * 添加设备信息
     */
    public static void addDeviceParams(Context context, Action action) {


        String package_name = context.getPackageName();
        action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 74), package_name)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 29));

        // Stored as the integer code from NetworkUtils.getNetworkType2, not as a name.
        int network_type = NetworkUtils.getNetworkType2(context);
        action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 240), network_type);

        String gaid = AppContext.getDeviceId();
        action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 69), gaid);

        // A fixed key/value pair, identical on every action.
        action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 129));
    }

    public static Analytics getAnalytics() {
        return analytics;
    }

    public static void setEnabled(boolean enabled) {
        AnalyticsTracker.enabled = enabled;
    }

    public static LogEvent.IdType getIdTypeValue() {
        return getIdType();
    }

    /**
     * adInfo is dereferenced without a check, so it must be non-null; its numeric id is
     * stringified (e.g. 42 becomes "42") and its first asset URL is used as the ad URL, and the
     * result goes to a different tracker id than trackEvent uses.
     */
    public static void trackAdEvent(String categoryName, BaseAdInfo adInfo, String eventAction, String eventLabel,
                                    long startTime, String sdk_error_msg) {

        Context context = AppContext.getAppContext();
        Action action = buildAction(categoryName, adInfo.getFirstAssetUrl(), startTime, context, eventAction, eventLabel,
                String.valueOf(adInfo.getId()), sdk_error_msg);
        sendAction(Base64DecryptUtils.decrypt(new byte[]{}, 204), action);
    }
}
