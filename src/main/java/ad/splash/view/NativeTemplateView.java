package ad.splash.view;

import android.content.Context;

import app.ad.overlay.NativeOverlayAd;

/** The native ad of templates 6 to 8: the banner-style native view. */
public class NativeTemplateView extends NativeAdView3 {

    public NativeTemplateView(Context context, NativeOverlayAd adData) {
        super(context, adData);
    }
}
