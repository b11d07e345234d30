/*
 * Handler contract for application-level ads, covering application create, activity create, resume
 * and pause, plus ad load and show for an item.
 */
package app.ad.bridge.base;

import ad.manager.core.AdItem;

public abstract class ApplicationAdHandler extends AdBridgeBase {

    public abstract void onApplicationCreate(AdItem item);

    public abstract void onActivityCreate(AdItem item);

    public abstract void onActivityResume(AdItem item);

    public abstract void onActivityPause(AdItem item);

    public abstract void onAdLoad(AdItem item);

    public abstract void onAdShow(AdItem item);

}
