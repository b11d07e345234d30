// Stand-in for the Xiaomi ad mediation SDK's MMTemplateAd: shows a plain view in the configured template
// container; a tap on it is a click, a tap on its close mark a dismiss.
package com.xiaomi.ad.mediation.template;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Only a text view of the unit id with an X close mark is drawn in the template container, where
 * the real SDK renders the template ad it loaded.
 */
public class MMTemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    private final MMAdConfig config;
    private final String unitId;
    private FrameLayout view;

    MMTemplateAd(MMAdConfig config, String unitId) {
        this.config = config;
        this.unitId = unitId;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        final ViewGroup container = config.getTemplateContainer();
        if (container == null) {
            listener.onError(new MMAdError(MMAdError.RENDER_NO_CONTAINER, "no template container"));
            return;
        }
        view = new FrameLayout(container.getContext());
        TextView text = new TextView(container.getContext());
        text.setText(unitId);
        view.addView(text);
        TextView close = new TextView(container.getContext());
        close.setText("X");
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
        view.setOnClickListener(v -> listener.onAdClicked());
        close.setOnClickListener(v -> {
            destroy();
            listener.onAdDismissed();
        });
        container.addView(view, new FrameLayout.LayoutParams(-1, -2));
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
