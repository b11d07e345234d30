/*
 * Handler contract for report, event, close and pause callbacks. It also carries a public
 * AdRequestBase that callers may assign.
 */
package app.ad.bridge.base;

import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;

public abstract class AdEventHandler extends AdBridgeBase {

    public AdRequestBase request;

    public abstract void onReport(String cid, String action, String label, String value);

    public abstract void onEvent(AdItem item, AdViewHost host);

    public abstract void onClose();

    public abstract void onPause(AdItem item);

}
