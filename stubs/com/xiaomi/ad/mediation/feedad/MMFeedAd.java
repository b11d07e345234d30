// Stand-in for the Xiaomi ad mediation SDK's MMFeedAd: a feed ad that the app draws itself; its title is the unit
// id it was loaded for. Registering the app's view shows it, and a tap on a view registered as clickable is a click.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.List;

public class MMFeedAd {
    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    private final String unitId;
    private List<View> clickViews;

    MMFeedAd(String unitId) {
        this.unitId = unitId;
    }

    public String getTitle() {
        return unitId;
    }

    public void registerView(Context context, ViewGroup container, List<View> clickViews, final FeedAdInteractionListener listener) {
        if (container == null) {
            listener.onAdError(this, new MMAdError(MMAdError.RENDER_NO_CONTAINER, "no feed container"));
            return;
        }
        this.clickViews = clickViews;
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        listener.onAdShown(this);
    }

    public void destroy() {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(null);
            }
        }
        clickViews = null;
    }
}
