// Stand-in for the MiMo ad SDK's InterstitialUIController (the old interstitial screen): shows the loaded ad's title and picture over the
// activity; a tap on it is a click, a tap on its close mark closes it.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public class InterstitialUIController {
    /** The picture shown when the ad has none (the template screen's video frame). */
    protected Bitmap background;

    public void e() {
    }

    public void a(Activity activity, BaseAdInfo adInfo, final InterstitialAd.InterstitialAdInteractionListener listener) {
        ViewGroup root = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        if (root == null || adInfo == null) {
            if (listener != null) listener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
            return;
        }
        final FrameLayout view = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        Bitmap picture = adInfo.getImgLocalPath() == null ? null : BitmapFactory.decodeFile(adInfo.getImgLocalPath());
        image.setImageBitmap(picture != null ? picture : background);
        view.addView(image, new FrameLayout.LayoutParams(-1, -1));
        TextView title = new TextView(activity);
        title.setText(adInfo.getTitle());
        view.addView(title);
        TextView close = new TextView(activity);
        close.setText("X");
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        close.setOnClickListener(v -> {
            root.removeView(view);
            if (listener != null) listener.onAdClosed();
        });
        root.addView(view, new FrameLayout.LayoutParams(-1, -1));
        if (listener != null) listener.onAdShow();
    }
}
