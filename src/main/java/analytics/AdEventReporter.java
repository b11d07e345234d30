/*
 * Turns ad events into analytics actions and attaches third-party monitor URLs before they are
 * sent. reportEvent and reportAsync hand the work to the shared worker executor. There, the
 * inherited buildAction adds common and click fields, reportMonitorUrls picks the monitor list
 * that matches the event, and track2 sends the action. For clicks only, appendTrackingParams first
 * rewrites each monitor URL, converting the click's pixel values through DeviceUtils.pxToDp into a
 * JSON query parameter.
 */
package analytics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import app.util.Logger;
import app.util.ThreadPools;
import adsdk.core.impl.base.shared.utils.DeviceInfo.QueryUtils;
import app.device.ids.DeviceUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * T lets callers pass their own BaseAdInfo subtype; only its pass-back string and monitor URL
 * lists are read.
 */
public class AdEventReporter<T extends BaseAdInfo> extends AnalyticsTracker {

    public AdEventReporter(Context context, String trackerId) {
        super(context, trackerId);
    }

    /**
     * Passes no click params, so no click fields are added and click monitor URLs go out
     * unchanged.
     */
    public void reportEvent(AdEvent event, T adInfo) {
        reportAsync(event, adInfo, null);
    }

    /**
     * If params or the list is null, the input list itself is returned. Otherwise a new list is
     * built that drops null and empty entries, so [a, "", null, b] yields two rewritten URLs.
     */
    public final List<String> applyClickParams(AdMonitorParams params, List<String> urls) {
        if (params == null || urls == null) {
            return urls;
        }
        List<String> arrayList = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (!TextUtils.isEmpty(url)) {
                arrayList.add(appendTrackingParams(url, params));
            }
        }
        return arrayList;
    }

    /**
     * A null adInfo, an event outside these five, or an empty list adds nothing, so addAdMonitor
     * only ever sees a non-empty list; type is used only in the log line.
     */
    public void reportMonitorUrls(AdAction action, AdEvent event,
                                  AdMonitorParams params, T adInfo) {
        String type = "";
        List<String> monitors = null;
        if (adInfo != null) {
            if (event == AdEvent.CLICK) {
                type = HexDecryptUtils.decrypt(new byte[]{}, 138);
                monitors = applyClickParams(params, adInfo.getClickMonitorUrls());
            } else if (event == AdEvent.VIEW) {
                type = HexDecryptUtils.decrypt(new byte[]{}, 126);
                monitors = adInfo.getViewMonitorUrls();
            } else if (event == AdEvent.VIDEO_START) {
                type = Base64DecryptUtils.decrypt(new byte[]{}, 155);
                monitors = adInfo.getPlayMonitorUrls();
            } else if (event == AdEvent.VIDEO_PAUSE) {
                type = Base64DecryptUtils.decrypt(new byte[]{}, 198);
                monitors = adInfo.getStopMonitorUrls();
            } else if (event == AdEvent.VIDEO_FINISH) {
                type = HexDecryptUtils.decrypt(new byte[]{}, 86);
                monitors = adInfo.getFinishMonitorUrls();
            }
            if (monitors != null && monitors.size() > 0) {
                Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 0),
                        Base64DecryptUtils.decrypt(new byte[]{}, 66) + type + HexDecryptUtils.decrypt(new byte[]{}, 77)
                                + GsonHolder.b().toJson(monitors));
                action.addAdMonitor(monitors);
            }
        }
    }

    /**
     * adInfo and params are read later on the worker thread, so changes made after this call can
     * still show up in the report. Monitors are attached to the action before track2 sends it.
     */
    public void reportAsync(final AdEvent event, final T adInfo, final AdMonitorParams params) {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AdAction buildAction = buildAction(actionName, event, params,
                        adInfo != null ? adInfo.getAdPassBack() : null);
                reportMonitorUrls(buildAction, event, params, adInfo);
                track2(buildAction);
            }
        });
    }

    /**
     * Fills the JSON query parameter of a monitor URL with the matching values of {@code params};
     * values that match nothing become -999.
     */
    public final String appendTrackingParams(String url, AdMonitorParams params) {
        String queryParameter;
        try {
            // Any parse failure counts as no parameter, and a URL without it, or with it empty, is
            // returned unchanged.
            queryParameter = Uri.parse(url).getQueryParameter(HexDecryptUtils.decrypt(new byte[]{}, 105));
        } catch (Exception e) {
            queryParameter = null;
        }
        if (TextUtils.isEmpty(queryParameter)) {
            return url;
        }
        Map map;
        try {
            // A LinkedHashMap keeps the JSON key order in the rewritten parameter; malformed JSON
            // also returns the URL unchanged.
            map = (Map) new Gson().fromJson(queryParameter, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
        } catch (Exception unused) {
            map = null;
        }
        if (map == null) {
            return url;
        }
        Map linkedHashMap = new LinkedHashMap();
        String encodedParams = "";
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (entry != null) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                // Entries with an empty key or value are dropped, not defaulted.
                if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                    int px2dip;
                    // Markers are tested with contains in this fixed order, and the first hit
                    // wins. Each matched field goes through pxToDp with the app context, and
                    // params is dereferenced only on a match. For example, with k1 matching the
                    // first marker, k2 matching none and k3 empty, the result holds k1 as
                    // params.downY in dp, k2 as -999, and no k3.
                    if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 73))) {
                        px2dip = DeviceUtils.pxToDp(this.context, params.downY);
                    } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 248))) {
                        px2dip = DeviceUtils.pxToDp(this.context, params.downX);
                    } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 46))) {
                        px2dip = DeviceUtils.pxToDp(this.context, params.height);
                    } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 80))) {
                        px2dip = DeviceUtils.pxToDp(this.context, params.width);
                    } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 28))) {
                        px2dip = DeviceUtils.pxToDp(this.context, params.upX);
                    } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 92))) {
                        px2dip = DeviceUtils.pxToDp(this.context, params.pressure);
                    } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 65))) {
                        px2dip = DeviceUtils.pxToDp(this.context, params.upY);
                    } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 246))) {
                        px2dip = DeviceUtils.pxToDp(this.context, params.timeOffset);
                    } else {
                        px2dip = -999;
                    }
                    linkedHashMap.put(key, String.valueOf(px2dip));
                }
            }
        }
        try {
            // If encoding throws, encodedParams stays empty, and that empty string is still
            // written into the URL.
            encodedParams = URLEncoder.encode(GsonHolder.b().toJson(linkedHashMap), HexDecryptUtils.decrypt(new byte[]{}, 203));
        } catch (Exception ignore) {
            //ignore
        }
        // The result is the original URL with this parameter replaced by the encoded JSON.
        return QueryUtils.replaceParam(url, Base64DecryptUtils.decrypt(new byte[]{}, 235), encodedParams);
    }

}
