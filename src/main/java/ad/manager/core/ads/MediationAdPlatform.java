package ad.manager.core.ads;

import ad.manager.core.AdItem;
import ad.manager.core.AdPlatformBase;
import ad.manager.core.AdViewHost;
import app.ad.bridge.base.ActivityAdHandler;
import app.ad.bridge.base.AdDisplayHandler;
import app.ad.bridge.base.AdEventHandler;
import app.ad.bridge.base.AdLifecycleHandler;
import app.ad.bridge.base.ApplicationAdHandler;
import app.ad.fullscreen.SyncManager;

/**
 * The app's own ad platform: AdManager registers it, and its agents hand each ad to the mediation SDK's
 * managers (SyncManager), which load, show and close it by its ad type.
 */
public class MediationAdPlatform extends AdPlatformBase {
    public static final String NAME = "mimo";

    public MediationAdPlatform() {
        baseBannerAgent = new BannerAgent();
        baseIntersitialAgent = new InterstitialAgent();
        baseRewardVideoAgent = new RewardVideoAgent();
        baseSplashAgent = new SplashAgent();
        baseMsgAgent = new MsgAgent();
    }

    @Override
    public String getName() {
        return NAME;
    }

    /** A loaded ad reports that it is ready; any other is loaded now. */
    @Override
    public void checkAD(AdItem ad) {
        if (ad.getState() == AdItem.STATE_LOADED) {
            ad.notifyLoaded();
        } else {
            loadAD(ad);
        }
    }

    static void load(AdItem item) {
        SyncManager sync = SyncManager.getInstance();
        // starts the SDK once; requests made before it is up wait in SyncManager
        sync.beginSync(item.getAppId(), null);
        sync.executeRequest(item);
    }

    static void show(AdItem item, AdViewHost host) {
        SyncManager.getInstance().handleAction(item, host != null ? host : AdManager.getSharedInstance().createAdListener(item));
    }

    static void close(AdItem item) {
        SyncManager.getInstance().processRequest(item);
    }

    // AdPlatformBase routes load to onLoad, show to onDisplay and close to onShow
    static class BannerAgent extends AdDisplayHandler {
        @Override
        public void onLoad(AdItem item) { load(item); }
        @Override
        public void onShow(AdItem item) { close(item); }
        @Override
        public void onDisplay(AdItem item, AdViewHost host) { show(item, host); }
    }

    // load: onAdLoad, onActivityCreate; show: onAdShow, onActivityResume; close: onActivityPause, onApplicationCreate
    static class InterstitialAgent extends ApplicationAdHandler {
        @Override
        public void onApplicationCreate(AdItem item) { close(item); }
        @Override
        public void onActivityCreate(AdItem item) { load(item); }
        @Override
        public void onActivityResume(AdItem item) { show(item, null); }
        @Override
        public void onActivityPause(AdItem item) { close(item); }
        @Override
        public void onAdLoad(AdItem item) { load(item); }
        @Override
        public void onAdShow(AdItem item) { show(item, null); }
    }

    static class RewardVideoAgent extends AdLifecycleHandler {
        @Override
        public void onLoad(AdItem item) { load(item); }
        @Override
        public void onShow(AdItem item) { show(item, null); }
        @Override
        public void onPause(AdItem item) { close(item); }
    }

    // show: onEvent, load: onPause, close: onClose
    static class SplashAgent extends AdEventHandler {
        private AdItem shown;

        @Override
        public void onReport(String type, String position, String host, String name) {
            AdItem item = new AdItem();
            item.setExtra(AdItem.KEY_TYPE, type);
            item.setExtra(AdItem.KEY_POSITION, position);
            item.setExtra(AdItem.KEY_UNIT_ID, host);
            item.setExtra(AdItem.KEY_NAME, name);
            load(item);
            onEvent(item, null);
        }

        @Override
        public void onEvent(AdItem item, AdViewHost host) {
            shown = item;
            show(item, host);
        }

        @Override
        public void onClose() {
            if (shown != null) {
                close(shown);
                shown = null;
            }
        }

        @Override
        public void onPause(AdItem item) { load(item); }
    }

    // every msg (native) type loads: onAdLoad, onActivityCreate, onAdShow, onApplicationCreate, onActivityPause
    static class MsgAgent extends ActivityAdHandler {
        @Override
        public void onApplicationCreate(AdItem item) { load(item); }
        @Override
        public void onActivityCreate(AdItem item) { load(item); }
        @Override
        public void onAdLoad(AdItem item) { load(item); }
        @Override
        public void onAdShow(AdItem item) { load(item); }
        @Override
        public void onActivityPause(AdItem item) { load(item); }
    }
}
