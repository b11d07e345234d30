package ad.manager.core;

import app.ad.overlay.OverlayAd;
import ad.manager.core.ads.AdManager;

/** Looks up the loaded native ad data of a placement for the game bridge. */
public class AdCacheManager {
    private static final AdCacheManager manager = new AdCacheManager();

    public static AdCacheManager getManager() {
        return manager;
    }

    public OverlayAd getAdInstance(String placement) {
        return AdManager.getSharedInstance().fetchAd(placement);
    }
}
