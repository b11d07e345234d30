package app.ad.bridge.base;

import ad.manager.core.AdItem;
import ad.manager.core.ads.AdManager;
import app.ad.fullscreen.SyncManager;

public class AdBridgeBase {

    /** Lets go of the ad with the id (AdPlatformBase.clearTimeOutAd hands over each ad that timed out). */
    public void onError(int code) {
        AdItem item = AdManager.getSharedInstance().getAdItem(code);
        if (item != null) {
            SyncManager.getInstance().release(item);
        }
    }

}
