// Stand-in for the Xiaomi ad mediation SDK's MMInterstitialAd (only destroyed by the app).
package com.xiaomi.ad.mediation.interstitialad;

public class MMInterstitialAd {
    public void onDestroy() {
    }
}
