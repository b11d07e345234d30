/*
 * Base class for the ad reporters: builds AdAction objects that carry common app and network
 * fields plus event data, and sends them through the Analytics tracker chosen by trackerId.
 * buildAction calls addCommonParams first, then adds click fields, the event name and an optional
 * pass-back; track2 sends the finished action.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import adsdk.core.impl.base.shared.utils.DeviceInfo.NetworkUtils;
import app.device.ids.DeviceUtils;

public class AnalyticsTracker {
    public Context context;
    public Analytics analytics;
    public String trackerId;
    /**
     * Never set in this class; when it is empty, buildAction creates the action from the event
     * name alone.
     */
    public String actionName;

    public AnalyticsTracker(Context context, String trackerId) {
        // Keeps the application context, so the tracker does not hold on to the Activity or
        // Service passed in.
        this.context = context.getApplicationContext();
        this.analytics = Analytics.getInstance(context);
        this.trackerId = trackerId;
    }

    public AdAction buildAction(String name, AdEvent event, AdMonitorParams params,
                                String passBack) {
        AdAction action;
        // An empty name picks the single-argument newAdAction; otherwise both the name and the
        // event name are passed.
        if (TextUtils.isEmpty(name)) {
            action = Actions.newAdAction(event.name());
        } else {
            action = Actions.newAdAction(name, event.name());
        }
        addCommonParams(action);

        // Click fields are added only when params is given, so SimpleAdReporter actions carry
        // none.
        if (params != null) {
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 87), params.upX);
            action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 96), params.pressure);
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 196), params.upY);
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 204), params.timeOffset);
            action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 163), params.downY);
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 196), params.downX);
        }
        action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 12), event.name());

        // An empty pass-back string is left out entirely.
        if (!TextUtils.isEmpty(passBack)) {
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 75), passBack);
        }
        return action;
    }

    public void track2(AdAction adAction) {
        analytics.getTracker(this.trackerId).track(Base64DecryptUtils.decrypt(new byte[]{}, 4), adAction);
    }

    public void addCommonParams(Action action) {
        String packageName = this.context.getPackageName();
        String netStateName = NetworkUtils.getNetStateName(this.context);
        int versionCode = DeviceUtils.getAppVersionCodeOfPackage(this.context);
        String versionName = DeviceUtils.getVersionName(this.context);
        // The timestamp is taken when the action is built, which for the reporters is on the
        // worker thread, not at the moment the caller reported the event.
        long currentTimeMillis = System.currentTimeMillis();
        action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 53), netStateName)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 254), packageName)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 64), versionCode)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 117), versionName).addParam(HexDecryptUtils.decrypt(new byte[]{}, 54),
                currentTimeMillis);
    }

}
