// Stand-in for the Xiaomi ad mediation SDK's MMFullScreenInterstitialAd: shows a plain full-screen view over
// the activity; a tap on it is a click, a tap on its close mark closes it.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A text view of the unit id covers the activity's content, where the real SDK shows the ad it
 * loaded; no video plays here, so onAdVideoSkipped and onAdVideoComplete are never called.
 */
public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);
    }

    private final String unitId;
    private FullScreenInterstitialAdInteractionListener listener;
    private FrameLayout view;

    MMFullScreenInterstitialAd(String unitId) {
        this.unitId = unitId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ViewGroup root = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        if (root == null) {
            if (listener != null) listener.onAdRenderFail(this, -300, "no activity");
            return;
        }
        view = new FrameLayout(activity);
        TextView text = new TextView(activity);
        text.setText(unitId);
        view.addView(text);
        TextView close = new TextView(activity);
        close.setText("X");
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(this);
        });
        close.setOnClickListener(v -> {
            onDestroy();
            if (listener != null) listener.onAdClosed(this);
        });
        root.addView(view, new FrameLayout.LayoutParams(-1, -1));
        if (listener != null) listener.onAdShown(this);
    }

    public void onDestroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
