// Stand-in for the Xiaomi ad mediation SDK's MMRewardVideoAd: there is no video, so showing it plays to its end
// at once and grants the configured reward; a tap is a click, a tap on the close mark closes it.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;

/**
 * A text view of the unit id covers the activity's content, and with no video played, shown,
 * complete and the configured reward are reported at once, where the real SDK reports completion
 * and reward only as its loaded video plays out.
 */
public class MMRewardVideoAd {
    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);
    }

    private final String unitId;
    private final MMAdReward reward;
    private RewardVideoAdInteractionListener listener;
    private FrameLayout view;

    MMRewardVideoAd(String unitId, MMAdReward reward) {
        this.unitId = unitId;
        this.reward = reward;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ViewGroup root = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        if (root == null) {
            if (listener != null) listener.onAdError(this, new MMAdError(MMAdError.RENDER_NO_CONTAINER, "no activity"));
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
            destroy();
            if (listener != null) listener.onAdClosed(this);
        });
        root.addView(view, new FrameLayout.LayoutParams(-1, -1));
        if (listener != null) {
            listener.onAdShown(this);
            listener.onAdVideoComplete(this);
            listener.onAdReward(this, reward);
        }
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
