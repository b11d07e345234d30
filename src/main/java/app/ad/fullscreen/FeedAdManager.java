/*
 * Each slot is keyed by the AdItem's id in two sparse arrays: ads holds the loaded feed ad and
 * views holds the drawn container. loadAdForType stores the first loaded ad and reports onLoaded;
 * setAdListener then draws the ad's title in a FrameLayout, hands it to the host and registers it
 * for shown, click and error callbacks; closeAd or releaseAd removes the view and destroys the ad.
 * Failures are reported to the item, with empty strings where no detail exists.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;
import app.ad.stats.AdDailyStats;
import app.lib.common.util.view.ScreenUtils;
import app.stats.ActivityHolder;

import java.util.Collections;
import java.util.List;

/**
 * Feed (native) slots of the mediation dispatch: loads the unit's feed ad through the mediation SDK, draws it in a
 * view that the host shows, and keeps each slot's ad and view until it is closed or released.
 */
public class FeedAdManager {
    public final SparseArray<MMFeedAd> ads = new SparseArray<>();
    public final SparseArray<FrameLayout> views = new SparseArray<>();

    public boolean init() {
        return true;
    }

    public void reloadAd(AdItem item) {
        loadAdForType(item);
    }

    public void loadAdForType(final AdItem item) {
        Activity activity = ActivityHolder.getInstance().getTopActivity();
        // Without a top activity nothing is loaded, and the item gets a load error with all four
        // fields empty.
        if (activity == null) {
            item.onLoadError("", "", "", "");
            return;
        }
        MMAdFeed adFeed = new MMAdFeed(activity.getApplication(), item.getAdUnitId());
        adFeed.onCreate();
        adFeed.load(new MMAdConfig(), new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError error) {
                item.onLoadError("", error.errorMessage, error.errorCode + "", error.externalErrorCode);
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                // A null or empty list counts as a load failure; otherwise only the first ad is
                // kept, replacing any earlier one under this id.
                if (list == null || list.isEmpty()) {
                    item.onLoadError("", "", "", "");
                    return;
                }
                ads.put(item.getId(), list.get(0));
                item.onLoaded();
            }
        });
    }

    public void setAdListener(final AdItem item, AdViewHost host) {
        MMFeedAd ad = ads.get(item.getId());
        Activity activity = host.getActivity();
        // Showing needs both a loaded ad and the host's activity; if either is missing, a show
        // error is reported, not a load error.
        if (ad == null || activity == null) {
            item.onError("", "", "", "");
            return;
        }
        FrameLayout view = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        view.addView(title);
        // The view is stored before registration, so releaseAd can remove it even if no callback
        // ever arrives.
        views.put(item.getId(), view);
        host.showNotice(view, "");
        // The whole container is the only clickable view.
        ad.registerView(activity, view, Collections.<View>singletonList(view), new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown(MMFeedAd ad) {
                item.onShown();
                AdDailyStats.reportAdInfo(item);
            }

            @Override
            public void onAdClicked(MMFeedAd ad) {
                item.onClick();
            }

            @Override
            public void onAdError(MMFeedAd ad, MMAdError error) {
                item.onError("", error.errorMessage, error.errorCode + "", error.externalErrorCode);
            }
        });
    }

    /** A shown ad reports its close; the slot's ad and view go. */
    public void closeAd(AdItem item) {
        // Only a shown ad reports a close; a loaded but unshown one is released without it.
        if (item.getState() == AdItem.STATE_SHOWN) {
            item.onAdClosed();
        }
        releaseAd(item);
    }

    public void releaseAd(AdItem item) {
        int id = item.getId();
        // Each map is checked on its own, so releasing a slot that was never loaded or shown does
        // nothing; the ad leaves the map before it is destroyed.
        FrameLayout view = views.get(id);
        if (view != null) {
            ScreenUtils.removeView(view);
            views.remove(id);
        }
        MMFeedAd ad = ads.get(id);
        if (ad != null) {
            ads.remove(id);
            ad.destroy();
        }
    }
}
