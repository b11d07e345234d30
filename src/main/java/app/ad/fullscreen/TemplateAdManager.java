package app.ad.fullscreen;

import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;

/**
 * Template slots of the mediation dispatch. The mediation SDK offers this app no template ad source,
 * so a load ends in a load error; the manager keeps each slot until it is dismissed or removed.
 */
public class TemplateAdManager extends FeedAdManager {
    public static final String NO_SOURCE = "no template ad source";

    public TemplateAdManager() {
        super(NO_SOURCE);
    }

    public void postPrepareAd(AdItem item) {
        loadAdForType(item);
    }

    public void onAdReady(AdItem item, AdViewHost host) {
        setAdListener(item, host);
    }

    public void dismissAd(AdItem item) {
        closeAd(item);
    }

    public void removeAdEntries(AdItem item) {
        releaseAd(item);
    }
}
