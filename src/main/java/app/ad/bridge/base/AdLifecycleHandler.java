/*
 * Handler contract with only the load, show and pause hooks for one ad item.
 */
package app.ad.bridge.base;

import ad.manager.core.AdItem;

public abstract class AdLifecycleHandler extends AdBridgeBase {

    public abstract void onLoad(AdItem item);

    public abstract void onShow(AdItem item);

    public abstract void onPause(AdItem item);

}
