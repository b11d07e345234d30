// Stand-in for the Xiaomi ad mediation SDK's MMAdSplash: shows a plain splash view in the configured container
// for the unit id it is given; a tap is a click, a tap on its skip mark skips it.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * A text view of the unit id goes into the splash container at once, not a loaded creative as in
 * the real SDK; splashAdTimeOut is never read, and only Skip removes the view.
 */
public class MMAdSplash {
    public interface SplashAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);
    }

    private final Activity activity;
    private final String unitId;

    public MMAdSplash(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        final ViewGroup container = config.getSplashContainer();
        if (TextUtils.isEmpty(unitId)) {
            listener.onError(new MMAdError(MMAdError.LOAD_NO_AD, "no ad for unit " + unitId));
            return;
        }
        if (container == null) {
            listener.onError(new MMAdError(MMAdError.RENDER_NO_CONTAINER, "no splash container"));
            return;
        }
        final FrameLayout splash = new FrameLayout(activity);
        TextView text = new TextView(activity);
        text.setText(unitId);
        splash.addView(text);
        TextView skip = new TextView(activity);
        skip.setText("Skip");
        splash.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
        splash.setOnClickListener(v -> listener.onAdClicked());
        skip.setOnClickListener(v -> {
            container.removeView(splash);
            listener.onAdSkip();
        });
        container.addView(splash, new FrameLayout.LayoutParams(-1, -1));
        listener.onAdShow();
    }
}
