/*
 * Keeps interstitial ads keyed by request id and tears one down on request, while init reports
 * success for any permissions.
 */
package app.ad.fullscreen;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import ad.manager.core.AdItem;

public class InterstitialAdManager {
    public SparseArray<MMInterstitialAd> ads = new SparseArray<>();

    public InterstitialAdManager() {
    }

    public boolean init(String... permissions) {
        return true;
    }

    /**
     * The entry is removed before onDestroy is called, and any exception is caught and ignored.
     */
    public void destroyAd(AdItem request) {
        try {
            int id = request.getId();
            MMInterstitialAd lastInterstitialAd = ads.get(id);
            ads.remove(id);
            lastInterstitialAd.onDestroy();
        } catch (Exception e) {
        }
    }
}
