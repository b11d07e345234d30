/*
 * Template slots keep their loaded ad in templates and their container in the inherited views map,
 * both keyed by item id. postPrepareAd makes the container first and hands it to the SDK through
 * the config, storing both only when a load succeeds. onAdReady gives that container to the host
 * and starts the show, whose callbacks report shown, click and error to the item. An SDK
 * dismissal, dismissAd and removeAdEntries all end in the overridden releaseAd, which destroys the
 * template ad before the inherited release.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;
import app.ad.stats.AdDailyStats;
import app.stats.ActivityHolder;

import java.util.List;

/**
 * Template slots of the mediation dispatch: the mediation SDK draws the unit's template ad in a container that the
 * host shows. Closing and releasing a slot (its view, then its ad) is FeedAdManager's.
 */
public class TemplateAdManager extends FeedAdManager {
    public final SparseArray<MMTemplateAd> templates = new SparseArray<>();

    public void postPrepareAd(final AdItem item) {
        Activity activity = ActivityHolder.getInstance().getTopActivity();
        if (activity == null) {
            item.onLoadError("", "", "", "");
            return;
        }
        // Final because the load callback stores this same container, the one the SDK draws into.
        final FrameLayout view = new FrameLayout(activity);
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.setTemplateContainer(view);
        MMAdTemplate adTemplate = new MMAdTemplate(activity.getApplication(), item.getAdUnitId());
        adTemplate.onCreate();
        adTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                item.onLoadError("", error.errorMessage, error.errorCode + "", error.externalErrorCode);
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // A null or empty list is a load failure; only the first template is kept.
                if (list == null || list.isEmpty()) {
                    item.onLoadError("", "", "", "");
                    return;
                }
                templates.put(item.getId(), list.get(0));
                views.put(item.getId(), view);
                item.onLoaded();
            }
        });
    }

    public void onAdReady(final AdItem item, AdViewHost host) {
        MMTemplateAd ad = templates.get(item.getId());
        // Needs a loaded template and the host's activity; the container shown is the views entry
        // put there with the template under the same id.
        if (ad == null || host.getActivity() == null) {
            item.onError("", "", "", "");
            return;
        }
        host.showNotice(views.get(item.getId()), "");
        ad.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdShow() {
                item.onShown();
                AdDailyStats.reportAdInfo(item);
            }

            @Override
            public void onAdClicked() {
                item.onClick();
            }

            @Override
            public void onAdDismissed() {
                // The dismissal goes through closeAd, so a shown item reports onAdClosed before
                // its slot is released.
                dismissAd(item);
            }

            @Override
            public void onError(MMAdError error) {
                item.onError("", error.errorMessage, error.errorCode + "", error.externalErrorCode);
            }
        });
    }

    public void dismissAd(AdItem item) {
        closeAd(item);
    }

    public void removeAdEntries(AdItem item) {
        releaseAd(item);
    }

    @Override
    public void releaseAd(AdItem item) {
        MMTemplateAd ad = templates.get(item.getId());
        if (ad != null) {
            templates.remove(item.getId());
            ad.destroy();
        }
        // The parent then removes the container view and destroys any feed ad stored under the
        // same id.
        super.releaseAd(item);
    }
}
