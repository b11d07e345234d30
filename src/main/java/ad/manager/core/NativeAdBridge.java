package ad.manager.core;

import app.ad.overlay.OverlayAd;
import ads.nativead.dispatch.NativeAdManager;

import org.json.JSONObject;

/** AdManager's entry into the native ad dispatcher (NativeAdManager), one shared instance. */
public class NativeAdBridge extends NativeAdManager {
    public static final String KEY_ID = "id";
    public static final String KEY_EVENT = "event";

    private static final NativeAdBridge instance = new NativeAdBridge();

    public static NativeAdBridge getInstance() {
        return instance;
    }

    public boolean canShow(AdItem item) {
        return item != null && getNativeDataById(item.getId()) != null;
    }

    public Object getNativeData(int id) {
        return getNativeDataById(id);
    }

    public boolean showNativeAd(OverlayAd nativeData, AdViewHost host) {
        return openEmbeddedAd(nativeData, host);
    }

    /** An event of the game for a shown native ad: {"id": ad id, "event": event id}. */
    public void handleEvent(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            int id = obj.getInt(KEY_ID);
            if (getBaseNativeViewById(id) != null) {
                eventCallBack(id, obj.getInt(KEY_EVENT), obj);
            }
        } catch (Exception e) {
            // not an event of a shown ad
        }
    }
}
