package ad.manager.core;

/** Data of a shown ad handed to AdSessionManager.AdListener.onAdEvent. */
public class NativeAdInfo {
    private final String adUrl;

    public NativeAdInfo(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
