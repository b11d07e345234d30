package app.ad.fullscreen;

import android.util.SparseArray;

import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;

/**
 * Template slots of the mediation dispatch. The mediation SDK offers this app no template ad source,
 * so a load ends in a load error; the manager keeps each slot until it is dismissed or removed.
 */
public class TemplateAdManager {
    public static final String NO_SOURCE = "no template ad source";

    public final SparseArray<AdItem> items = new SparseArray<>();

    public boolean init() {
        return true;
    }

    public void postPrepareAd(AdItem item) {
        items.put(item.getId(), item);
        item.onLoadError("", NO_SOURCE, "", "");
    }

    public void onAdReady(AdItem item, AdViewHost host) {
        items.put(item.getId(), item);
        item.onError("", NO_SOURCE, "", "");
    }

    public void dismissAd(AdItem item) {
        if (items.get(item.getId()) != null) {
            item.onAdClosed();
        }
        items.remove(item.getId());
    }

    public void removeAdEntries(AdItem item) {
        items.remove(item.getId());
    }
}
