/*
 * Handler contract for loading and showing an ad item, and for displaying it inside an AdViewHost.
 */
package app.ad.bridge.base;

import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;

public abstract class AdDisplayHandler extends AdBridgeBase {

    public abstract void onLoad(AdItem item);

    public abstract void onShow(AdItem item);

    public abstract void onDisplay(AdItem item, AdViewHost host);

}
