// Stand-in for the Xiaomi ad mediation SDK's MMBannerAd: shows a plain banner view in the configured
// container; a tap on it is a click, a tap on its close mark a dismiss.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;

/**
 * Only a text view of the unit id with an X close mark is drawn, where the real SDK shows the
 * banner creative it loaded, and onAdShow fires at once when the view is added.
 */
public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }

    private final MMAdConfig config;
    private final String unitId;

    MMBannerAd(MMAdConfig config, String unitId) {
        this.config = config;
        this.unitId = unitId;
    }

    public void show(final AdBannerActionListener listener) {
        final ViewGroup container = config.getBannerContainer();
        if (container == null) {
            listener.onAdRenderFail(-300, "no banner container");
            return;
        }
        final FrameLayout banner = new FrameLayout(container.getContext());
        TextView text = new TextView(container.getContext());
        text.setText(unitId);
        banner.addView(text);
        TextView close = new TextView(container.getContext());
        close.setText("X");
        banner.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
        banner.setOnClickListener(v -> listener.onAdClicked());
        close.setOnClickListener(v -> {
            container.removeView(banner);
            listener.onAdDismissed();
        });
        container.addView(banner, new FrameLayout.LayoutParams(
                config.viewWidth > 0 ? config.viewWidth : -1, config.viewHeight > 0 ? config.viewHeight : -2));
        listener.onAdShow();
    }
}
