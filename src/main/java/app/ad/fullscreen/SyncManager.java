/*
 * Routes ad items to seven per-format managers and holds requests back until MiMoSdkInitializer
 * reports that the SDK is initialized. A lazily created singleton builds and initialises every
 * manager once. Callers then submit load, execute, action and release calls with an AdItem. Each
 * type-based entry point maps the item's ad type to an index with a hash-then-equals match and
 * sends the item to one manager. Requests that arrive before initialization wait in two maps,
 * pendingRequest for routed loads and pendingRequests for executeRequest calls, and beginSync
 * starts one initialization whose success callback replays both.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;

import app.asset.loader.LogHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SyncManager {

    /**
     * Set by getInstance on its first call and returned unchanged on every later call.
     */
    public static SyncManager instance;
    /**
     * Items held back by executeRequest before initialization, keyed by their uniqueId as a
     * string; a second item with the same id replaces the first, and onSuccess clears the map
     * after replaying it.
     */
    public Map<String, AdItem> pendingRequests = new HashMap<>();
    /**
     * Items held back by submitRequest and handleRequest, each with its target; the linked map
     * keeps insertion order, so the replay in onSuccess follows arrival order, and putting an
     * equal item again only replaces its target.
     */
    public Map<AdItem, String> pendingRequest = new LinkedHashMap<>();
    /**
     * True from the moment beginSync starts an initialization until its success callback runs;
     * while it is set, further beginSync calls return at once.
     */
    public boolean syncing;
    /**
     * The seven managers below are created and initialised in the constructor and live as long as
     * this object; the type switches choose among them.
     */
    public BannerAdManager loadHandler;
    public InterstitialAdManager reportHandler;
    public TemplateAdManager clickHandler;
    public FeedAdManager downloadHandler;
    public AdRequestRouter retryHandler;
    public RewardVideoManager skipHandler;
    public FullScreenAdManager completionHandler;

    /**
     * Each manager is constructed and its init called before the next one, in declaration order,
     * so all seven are ready before getInstance hands out the object.
     */
    public SyncManager() {
        loadHandler = new BannerAdManager();
        loadHandler.init();

        reportHandler = new InterstitialAdManager();
        reportHandler.init();

        clickHandler = new TemplateAdManager();
        clickHandler.init();

        downloadHandler = new FeedAdManager();
        downloadHandler.init();

        retryHandler = new AdRequestRouter();
        retryHandler.init();

        skipHandler = new RewardVideoManager();
        skipHandler.init();

        completionHandler = new FullScreenAdManager();
        completionHandler.init();
    }

    /**
     * The first call creates the instance, and with it all seven managers; later calls return that
     * same object.
     */
    public static SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    /**
     * 初始化SDK
     */
    public boolean startSync(String... initSdk) {
        // Only the first argument is read, as the app id; a call with no arguments throws
        // ArrayIndexOutOfBoundsException, and the method returns true whatever beginSync does.
        String appId = initSdk[0];
        // A null target is passed because nothing is queued on this path.
        beginSync(appId, null);
        return true;
    }

    /**
     * SDK已初始化时根据参数构建广告请求并分发，否则先初始化SDK
     */
    public void submitRequest(String appId, String slotId, String userKey, String target) {
        // The map holds the four arguments under separate keys plus two fixed key-value pairs, and
        // AdItem is then built from it.
        HashMap<String, String> typeBuilder = new HashMap<>();
        typeBuilder.put(Base64DecryptUtils.decrypt(new byte[]{}, 174), appId);
        typeBuilder.put(Base64DecryptUtils.decrypt(new byte[]{}, 149), slotId);
        typeBuilder.put(HexDecryptUtils.decrypt(new byte[]{}, 219), userKey);
        typeBuilder.put(Base64DecryptUtils.decrypt(new byte[]{}, 221), target);
        typeBuilder.put(Base64DecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 1));
        typeBuilder.put(HexDecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 137));
        AdItem item = new AdItem(typeBuilder);
        // Before initialization the item is queued with its target and beginSync is asked to
        // start; if a sync is already running, that call returns at once and the item waits for
        // the running one.
        if (!MiMoSdkInitializer.getInstance().isInitialized()) {
            pendingRequest.put(item, target);
            beginSync(appId, target);
            return;
        }
        // Once the SDK is initialized, routing happens immediately without queuing.
        routeRequest(item, target);
    }

    /**
     * 请求广告；SDK未初始化时先保存请求并初始化SDK
     */
    public void handleRequest(AdItem item, String target) {
        // Same rule as submitRequest, but for an item the caller has already built, so the app id
        // for initialization is read from the item itself.
        if (!MiMoSdkInitializer.getInstance().isInitialized()) {
            pendingRequest.put(item, target);
            String appId = item.getAppId();
            beginSync(appId, target);
        } else {
            routeRequest(item, target);
        }
    }

    /**
     * 根据目标类型选择处理器
     */
    public final void routeRequest(AdItem item, String target) {
        // TextUtils.equals accepts a null target. Only a match with this one value goes to
        // retryHandler.loadRewardVideo, and every other target, null included, falls through to
        // downloadHandler.reloadAd.
        if (TextUtils.equals(target, Base64DecryptUtils.decrypt(new byte[]{}, 203))) {
            retryHandler.loadRewardVideo(item);
        } else {
            downloadHandler.reloadAd(item);
        }
    }

    /**
     * 按广告类型通知对应处理器
     */
    public void processRequest(AdItem item) {
        // adType must be non-null, because hashCode is called on it below.
        String adType = item.getAdType();
        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 35) + adType);

        int typeIndex;
        // 按类型字符串的哈希值匹配
        switch (adType.hashCode()) {
            case -2143881299:
                // The hash only narrows the choice and equals confirms it, so a different string
                // that shares the hash gets -1. For example, an adType that hashes to 108417 but
                // is not the expected string reaches no handler.
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 189)) ? 0 : -1;
                break;
            case -1733298371:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 96)) ? 1 : -1;
                break;
            case -1643404568:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 159)) ? 2 : -1;
                break;
            case -1396342996:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 197)) ? 3 : -1;
                break;
            case -985760068:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 113)) ? 4 : -1;
                break;
            case -895866265:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 59)) ? 5 : -1;
                break;
            case 108417:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 62)) ? 6 : -1;
                break;
            case 112202875:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 184)) ? 7 : -1;
                break;
            case 115328330:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 169)) ? 8 : -1;
                break;
            case 433879839:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 63)) ? 9 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }

        // Indices 0, 1, 2 and 6 share the feed manager, and 4 and 9 share the full-screen manager.
        // Index -1 matches nothing, so unknown types are ignored without any log or error.
        switch (typeIndex) {
            case 0:
            case 1:
            case 2:
            case 6:
                downloadHandler.closeAd(item);
                break;
            case 3:
                loadHandler.storeSlot(item);
                break;
            case 4:
            case 9:
                completionHandler.destroyAd(item);
                break;
            case 5:
                retryHandler.releaseAd(item);
                break;
            case 7:
                skipHandler.finishAd(item);
                break;
            case 8:
                clickHandler.dismissAd(item);
                break;
            default:
                break;
        }
    }

    /**
     * 启动同步，先初始化SDK，初始化成功后再处理等待中的请求
     */
    public void beginSync(String appId, String target) {
        // Returns without effect when the SDK is already initialized or while an initialization is
        // running, so repeated calls from queued requests start at most one initSdk at a time;
        // target is not used here.
        if (MiMoSdkInitializer.getInstance().isInitialized() || syncing) {
            return;
        }
        // Set before initSdk so that any call made while it runs already sees it.
        syncing = true;
        MiMoSdkInitializer.getInstance().initSdk(appId, new MiMoSdkInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                // Cleared first, so that the routing triggered below sees no sync in progress.
                syncing = false;
                // The logged count is the size of pendingRequests, the executeRequest queue, not
                // of pendingRequest.
                String ids = Base64DecryptUtils.decrypt(new byte[]{}, 232) + pendingRequests.size();
                LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 10), ids);
                // Routed entries are replayed first, in arrival order, before the executeRequest
                // queue.
                for (Map.Entry<AdItem, String> request : pendingRequest.entrySet()) {
                    routeRequest(request.getKey(), request.getValue());
                }
                // Held executeRequest items are dispatched next and the map is then cleared, so
                // each of them is dispatched once per successful initialization.
                if (pendingRequests != null && pendingRequests.size() > 0) {
                    for (AdItem item : pendingRequests.values()) {
                        executeRequest(item);
                    }
                    pendingRequests.clear();
                }
            }
        });
    }

    /**
     * SDK未初始化时缓存请求，否则按广告类型交给对应处理器
     */
    public void executeRequest(AdItem item) {
        String adType = item.getAdType();
        // Before initialization the item is only cached under its uniqueId turned into a string,
        // for example id 42 becomes key "42"; no manager sees it until onSuccess replays it.
        if (!MiMoSdkInitializer.getInstance().isInitialized()) {
            String key = item.getUniqueId() + "";
            pendingRequests.put(key, item);
            return;
        }
        // Logs the type, the id and the current queue size before dispatching.
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 9) + adType + HexDecryptUtils.decrypt(new byte[]{}, 221) + item.getUniqueId() + Base64DecryptUtils.decrypt(new byte[]{}, 120) + pendingRequests.size());

        int typeIndex;
        // 按类型字符串的哈希值匹配
        switch (adType.hashCode()) {
            case -2143881299:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 157)) ? 0 : -1;
                break;
            case -1733298371:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 55)) ? 1 : -1;
                break;
            case -1643404568:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 93)) ? 2 : -1;
                break;
            case -1396342996:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 86)) ? 3 : -1;
                break;
            case -985760068:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 87)) ? 4 : -1;
                break;
            case -895866265:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 81)) ? 5 : -1;
                break;
            case 108417:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 5)) ? 6 : -1;
                break;
            case 112202875:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 113)) ? 7 : -1;
                break;
            case 115328330:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 221)) ? 8 : -1;
                break;
            case 433879839:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 69)) ? 9 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }

        // Uses the same index groups as processRequest but calls the load-side methods; indices 4
        // and 9 both log the item's type, id and slot before completionHandler.loadAd.
        switch (typeIndex) {
            case 0:
            case 1:
            case 2:
            case 6:
                downloadHandler.loadAdForType(item);
                break;
            case 3:
                loadHandler.pauseSlot(item);
                break;
            case 4: {
                String message = HexDecryptUtils.decrypt(new byte[]{}, 56) + adType + Base64DecryptUtils.decrypt(new byte[]{}, 59) + item.getUniqueId() + Base64DecryptUtils.decrypt(new byte[]{}, 224) + item.getSlotId();
                LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 226), message);
                completionHandler.loadAd(item);
                break;
            }
            case 5:
                retryHandler.notifyReady(item);
                break;
            case 7: {
                String message = Base64DecryptUtils.decrypt(new byte[]{}, 207) + adType + HexDecryptUtils.decrypt(new byte[]{}, 196) + item.getUniqueId() + HexDecryptUtils.decrypt(new byte[]{}, 185) + item.getSlotId();
                LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 55), message);
                skipHandler.loadAd(item);
                break;
            }
            case 8:
                clickHandler.postPrepareAd(item);
                break;
            case 9: {
                String message = Base64DecryptUtils.decrypt(new byte[]{}, 173) + adType + HexDecryptUtils.decrypt(new byte[]{}, 113) + item.getUniqueId() + HexDecryptUtils.decrypt(new byte[]{}, 152) + item.getSlotId();
                LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 7), message);
                completionHandler.loadAd(item);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 按广告类型把广告与视图交给对应处理器
     */
    public void handleAction(AdItem item, AdViewHost adView) {
        // Same two-step type match as executeRequest; the view is passed on to the chosen manager
        // together with the item.
        String adType = item.getAdType();

        int typeIndex;
        // 按类型字符串的哈希值匹配
        switch (adType.hashCode()) {
            case -2143881299:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 165)) ? 0 : -1;
                break;
            case -1733298371:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 90)) ? 1 : -1;
                break;
            case -1643404568:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 174)) ? 2 : -1;
                break;
            case -1396342996:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 18)) ? 3 : -1;
                break;
            case -985760068:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 241)) ? 4 : -1;
                break;
            case -895866265:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 241)) ? 5 : -1;
                break;
            case 108417:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 10)) ? 6 : -1;
                break;
            case 112202875:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 114)) ? 7 : -1;
                break;
            case 115328330:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 95)) ? 8 : -1;
                break;
            case 433879839:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 22)) ? 9 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }

        // The index groups match the other switches: 0, 1, 2 and 6 go to the feed manager with the
        // view, 4 and 9 go to completionHandler.showAd after logging, and unknown types are
        // ignored.
        switch (typeIndex) {
            case 0:
            case 1:
            case 2:
            case 6:
                downloadHandler.setAdListener(item, adView);
                break;

            case 3:
                loadHandler.scheduleLoad(item, adView);
                break;

            case 4: {
                String message2 = Base64DecryptUtils.decrypt(new byte[]{}, 70) + adType + Base64DecryptUtils.decrypt(new byte[]{}, 108) + item.getUniqueId() + Base64DecryptUtils.decrypt(new byte[]{}, 189) + item.getSlotId();
                LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 149), message2);
                completionHandler.showAd(item, adView);
                break;
            }

            case 5:
                retryHandler.bindListener(item, adView);
                break;

            case 7: {
                String message = Base64DecryptUtils.decrypt(new byte[]{}, 113) + adType + HexDecryptUtils.decrypt(new byte[]{}, 204) + item.getUniqueId() + HexDecryptUtils.decrypt(new byte[]{}, 73) + item.getSlotId();
                LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 229), message);
                skipHandler.showAd(item, adView);
                break;
            }

            case 8:
                clickHandler.onAdReady(item, adView);
                break;

            case 9: {
                String message1 = HexDecryptUtils.decrypt(new byte[]{}, 229) + adType + Base64DecryptUtils.decrypt(new byte[]{}, 170) + item.getUniqueId() + Base64DecryptUtils.decrypt(new byte[]{}, 50) + item.getSlotId();
                LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 232), message1);
                completionHandler.showAd(item, adView);
                break;
            }

            default:
                break;
        }
    }

    /**
     * 释放资源
     */
    public void release(AdItem item) {
        // Every manager is called with the item whatever its ad type, in the order the constructor
        // created them, so release does not need to know the ad type.
        loadHandler.removeBanner(item);
        reportHandler.destroyAd(item);
        clickHandler.removeAdEntries(item);
        downloadHandler.releaseAd(item);
        retryHandler.showRewardVideo(item);
        skipHandler.destroyAd(item);
        completionHandler.releaseAd(item);
    }

    public void onActivityCreated(Activity activity) {

    }

}
