/*
 * Builds a horizontal row of ad cards from the card data and passes each host and lifecycle call
 * on to every card. The constructor parses the data once and makes one AdCardView from each ad's
 * native data. Rendering, exposure, click and close all loop over the same cards list, so the list
 * order is the row order.
 */
package ad.splash.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;
import ad.manager.core.NativeAdBridge;
import ad.manager.core.ads.AdManager;
import ads.widget.nativead.AdInteractionListener;
import ads.widget.nativead.OnCloseListener;
import app.ad.overlay.NativeOverlayAd;

import java.util.ArrayList;
import java.util.List;

/** Two ad cards side by side, one for each ad named in the card data (template 27). */
public class DualCardView extends LinearLayout implements AdInteractionListener {
    public final List<AdCardView> cards = new ArrayList<>();
    public OnCloseListener closeListener;

    public DualCardView(Context context, String cardData) {
        super(context);
        setOrientation(HORIZONTAL);
        List<AdItem> items = AdManager.getSharedInstance().parseAds(cardData);
        // When parsing gives no list, the row stays empty and every later call loops over nothing.
        if (items == null) {
            return;
        }
        for (AdItem item : items) {
            // Null items, and ads whose native data is not a NativeOverlayAd, are skipped, so the
            // row can hold fewer cards than the data names.
            Object data = item != null ? NativeAdBridge.getInstance().getNativeData(item.getId()) : null;
            if (data instanceof NativeOverlayAd) {
                cards.add(new AdCardView(context, (NativeOverlayAd) data));
            }
        }
    }

    @Override
    public void onAdRendered(final AdViewHost container) {
        // Cards render into this inner host, so their views land in the row; the real host only
        // supplies the activity and then receives the whole row.
        AdViewHost inner = new AdViewHost() {
            @Override
            public void showNotice(View notice, String msg) {
                // A view can have only one parent, so the card's view is detached before it is
                // added here.
                if (notice.getParent() instanceof ViewGroup) {
                    ((ViewGroup) notice.getParent()).removeView(notice);
                }
                // Zero width with weight 1 splits the row evenly, so two cards take half each.
                addView(notice, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }

            @Override
            public Activity getActivity() {
                return container.getActivity();
            }
        };
        for (AdCardView card : cards) {
            card.onAdRendered(inner);
        }
        container.showNotice(this, "");
    }

    @Override
    public void onExposure() {
        for (AdCardView card : cards) {
            card.onExposure();
        }
    }

    @Override
    public void setOnCloseListener(OnCloseListener l) {
        closeListener = l;
    }

    @Override
    public void close() {
        for (AdCardView card : cards) {
            card.close();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The listener runs only after every card is closed and the row has left its parent.
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void onClick() {
        for (AdCardView card : cards) {
            card.onClick();
        }
    }
}
