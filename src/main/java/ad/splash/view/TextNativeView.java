package ad.splash.view;

import android.content.Context;

import app.ad.overlay.NativeOverlayAd;

/** The text-only native ad (open type 0): the banner-style native view. */
public class TextNativeView extends NativeAdView3 {

    public TextNativeView(Context context, NativeOverlayAd adData) {
        super(context, adData);
    }
}
