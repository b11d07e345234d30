package adsdk.core.ad.manager;

import ad.manager.core.AdConfig;
import ad.manager.core.AdItem;
import app.stats.ActivityHolder;

/**
 * The game bridge's ad manager (com.telvirix.SdkBridge): hands each call to the app's ad manager,
 * ad.manager.core.ads.AdManager, which loads, shows and closes the ads that the game's JSON names.
 */
public final class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    private static ad.manager.core.ads.AdManager core() {
        return ad.manager.core.ads.AdManager.getSharedInstance();
    }

    /**
     * Loads the ad of the JSON; a priority above 0 replaces the one in its values. The flag has no
     * counterpart in the app's manager (addAd always loads anew).
     */
    public void load(String json, boolean flag, int priority) {
        core().addAd(json);
        AdItem item = new AdItem();
        if (priority > 0 && item.parse(json)) {
            AdItem stored = core().getAdItem(item.getId());
            if (stored != null) {
                stored.setExtra(AdItem.KEY_PRIORITY, String.valueOf(priority));
            }
        }
    }

    public void showAd(String json) {
        core().showAdForPlacement(json);
    }

    /** A loaded ad reports that it is ready; any other is loaded. */
    public void preload(String json) {
        core().checkAd(json);
    }

    /** The state of the ad (AdItem.STATE_*), 0 (idle) when there is none. */
    public int getStatus(int id) {
        AdItem item = core().getAdItem(id);
        return item != null ? item.getStatus() : AdItem.STATE_IDLE;
    }

    public void unregister(String json) {
        core().removeAd(core().getAdFromConfig(json));
    }

    public AdEntry getEntry(Integer id) {
        return core().getAdItem(id);
    }

    public void openPage(String url) {
        ActivityHolder.getInstance().openUrl(url);
    }

    public boolean show(AdConfig config) {
        return core().tryLoadAd(config);
    }

    public void setPosition(String json, int offset) {
        core().updateAd(json, false, offset);
    }

    /** 1 while the ad containers show, 0 once they are hidden. */
    public int getStatusCode() {
        return core().getLayoutState();
    }

    /** Closes the shown ad of the JSON: its view leaves the game's screen, the ad stays loaded for the next show. */
    public void dismiss(String json) {
        core().loadAd(json);
    }

    public void release() {
        core().removeExpiredAds();
    }

    public void pause() {
        core().hideAdLayouts();
    }

    /** Marks the ad of the JSON closed and drops it from the cache. */
    public void removeCached(String json) {
        core().closeAd(json);
    }
}
