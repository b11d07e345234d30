package ad.splash.view;

import android.content.Context;

import app.ad.overlay.NativeOverlayAd;

/** The embedded native ad (open type 1): the config-positioned layout view. */
public class NativeAdView2 extends NativeAdLayoutView {

    public NativeAdView2(Context context, NativeOverlayAd adData) {
        super(context, adData);
    }
}
