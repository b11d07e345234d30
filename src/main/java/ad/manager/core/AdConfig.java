package ad.manager.core;

import app.sdk.ad.core.NativeAdTemplateView;

/** A placement config read from the game's JSON (the values of NativeAdTemplateView). */
public class AdConfig extends NativeAdTemplateView {

    public boolean parse(String data) {
        return parseConfig(data);
    }
}
