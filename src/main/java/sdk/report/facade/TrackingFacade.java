package sdk.report.facade;

import app.stats.ActivityHolder;
import app.sdk.base.Singleton;
import app.asset.loader.ConfigStore;

public class TrackingFacade extends Singleton {
    public ConfigStore sdkHelper = null;

    public TrackingFacade() {
        sdkHelper = ConfigStore.getInstance(ActivityHolder.getInstance().getContext());
    }

    public static TrackingFacade shared() {
        return (TrackingFacade) getInstance(TrackingFacade.class);
    }

    public String getTextWithFlag(String msg, boolean flag) {
        return sdkHelper == null ? "" : sdkHelper.resolveMapping(msg, flag);
    }

    public String getText(String msg) {
        return sdkHelper == null ? "" : sdkHelper.resolveAlias(msg);
    }

    public String getTextFor(String key, String current) {
        return sdkHelper == null ? "" : sdkHelper.findInGroup(key, current);
    }
}
