/*
 * Abstract ad request with an isLoaded flag and an empty Callback marker interface.
 */
package app.ad.bridge.base;

import ad.manager.core.AdConfig;

public abstract class AdRequestBase {

    public boolean isLoaded;

    public interface Callback {
    }

    public abstract void requestAd(AdConfig config, Callback callback);

}
