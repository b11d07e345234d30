/*
 * Routes reward-video lifecycle calls for an ad request. Loading and showing go to the
 * SplashAdHelper singleton, and readiness is passed straight to the item. Release frees the item,
 * then reports its impression id to the shared session manager.
 */
package app.ad.fullscreen;

import ad.manager.core.AdItem;
import ad.manager.core.AdSessionManager;
import ad.manager.core.AdViewHost;

public class AdRequestRouter {
    public AdRequestRouter() {
    }

    //start with fetch
    public void loadRewardVideo(AdItem request) {
        SplashAdHelper.getInstance().start(request);
    }

    //fetched ad ready
    public void notifyReady(AdItem adItem) {
        adItem.onReady();
    }

    //start with show
    public void showRewardVideo(AdItem request) {
        SplashAdHelper.getInstance().onPrepare(request);
    }

    /**
     * Always reports success; the permissions are never read.
     */
    public boolean init(String... permissions) {
        return true;
    }

    public void bindListener(AdItem request, AdViewHost adViewHost) {
        SplashAdHelper.getInstance().startWithCallback(request, adViewHost);
    }

    public void releaseAd(AdItem request) {
        if (request != null) {
            request.release();
            AdSessionManager.getShared().reportImpression(request.getImpressionId());
        }
    }
}
