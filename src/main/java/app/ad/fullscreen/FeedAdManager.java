package app.ad.fullscreen;

import android.util.SparseArray;

import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;

/**
 * Feed (native) slots of the mediation dispatch. The mediation SDK offers this app no feed ad source,
 * so a load ends in a load error; the manager keeps each slot until it is closed or released.
 */
public class FeedAdManager {
    public static final String NO_SOURCE = "no feed ad source";

    public final SparseArray<AdItem> items = new SparseArray<>();
    private final String noSource;

    public FeedAdManager() {
        this(NO_SOURCE);
    }

    protected FeedAdManager(String noSource) {
        this.noSource = noSource;
    }

    public boolean init() {
        return true;
    }

    public void reloadAd(AdItem item) {
        loadAdForType(item);
    }

    public void loadAdForType(AdItem item) {
        items.put(item.getId(), item);
        item.onLoadError("", noSource, "", "");
    }

    public void setAdListener(AdItem item, AdViewHost host) {
        items.put(item.getId(), item);
        item.onError("", noSource, "", "");
    }

    public void closeAd(AdItem item) {
        if (items.get(item.getId()) != null) {
            item.onAdClosed();
        }
        items.remove(item.getId());
    }

    public void releaseAd(AdItem item) {
        items.remove(item.getId());
    }
}
