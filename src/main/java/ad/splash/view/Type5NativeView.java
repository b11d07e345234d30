package ad.splash.view;

import android.content.Context;

import app.ad.overlay.NativeOverlayAd;

/** The native ad of template 5: the banner-style native view. */
public class Type5NativeView extends NativeAdView3 {

    public Type5NativeView(Context context, NativeOverlayAd adData) {
        super(context, adData);
    }
}
