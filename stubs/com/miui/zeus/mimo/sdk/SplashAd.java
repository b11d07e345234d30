// Stand-in for the MiMo ad SDK's SplashAd: only its listener type, which the app's splash presenter calls.
package com.miui.zeus.mimo.sdk;

public class SplashAd {
    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoadFailed(int errorCode, String errorMsg);

        void onAdRenderFailed();
    }
}
