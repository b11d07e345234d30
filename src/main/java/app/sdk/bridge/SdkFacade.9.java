package app.sdk.bridge;

import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.garsanix.analytics.AnalyticsDispatcher;
import com.adchannel.ChannelHelper;
import ad.manager.core.AdItem;
import ad.manager.core.AdSessionManager;
import ad.manager.core.AdType;
import ad.manager.core.NativeAdInfo;
import app.asset.loader.LogHelper;
import app.sdk.core.platform.module.ModuleRegistry;
import app.sdk.core.platform.module.impl.AdPlatformSdk;
import app.sdk.core.settings.SettingsStore;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SdkFacade implements LifecycleObserver, AdMarker {

    private boolean isOpenBanner;
    public int bannerCount = 0;
    private Map<String, Object> natMap = new HashMap<>();

    public void setALiYunUpData(String value) {
        AdPlatformSdk sdk = ModuleRegistry.instance;
        if (sdk != null) sdk.setUpData(value);
    }

    public void setAccountId(String value) {
        AnalyticsDispatcher.getInstance().setAccountId(value);
    }

    public void setAdCallback() {
        ChannelHelper.setCallback(new ChannelHelper.ChannelListener() {
            @Override
            public void onProgress(int v) {
                LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 22), Base64DecryptUtils.decrypt(new byte[]{}, 84) + v);
            }

            @Override
            public void onLoaded() {
                LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 43));
                LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 207) + isOpenBanner);
                adConfigLoaded();
            }
        });
        AdSessionManager.getShared().registerListener(new AdSessionManager.AdListener() {
            @Override
            public void onAdReady(AdItem item) {
                if (item == null) return;
                LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 238) + item.getType());
                if (item.getType().equals(HexDecryptUtils.decrypt(new byte[]{}, 237))) {
                    closeAd(item.getId());
                }
                AdInfo info = new AdInfo(item.getId(), item.getName(), item.getPlacement(), item.getSource(), item.getSlot(), item.getType(), 0, 0, item.getPriority(), item.getPrice(), item.isHidden());
                EventBus.getDefault().post(info);


            }

            @Override
            public void onAdEvent(AdItem item, AdType type, NativeAdInfo bean) {
                if (item == null) return;
                LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 92) + item.getPosition() + HexDecryptUtils.decrypt(new byte[]{}, 43) + item.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 123) + type);
                if (type == AdType.NATIVE) {
                    if (item.getType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 248))) {
                        closeBanner();
                    } else if (item.getType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 141))) {
                        closeBanner();
                    }
                    Map<String, Object> natMap = new HashMap<>();
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 50), item.getId());
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 45), item.getName());
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 25), item.getPlacement());
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 44), item.getSource());
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 239), item.getSlot());
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 95), item.getType());
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 180), 0);
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 235), 3);
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 231), item.getPriority());
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 228), item.getPrice());
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 146), !item.isHidden() ? 1 : 0);
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 158), item.getExpireTime());
                    AdInfo info = new AdInfo(natMap);
                    EventBus.getDefault().post(info);


                } else {
                    Map<String, Object> natMap = new HashMap<>();
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 162), item.getId());
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 38), item.getName());
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 22), item.getPlacement());
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 153), item.getSource());
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 171), item.getSlot());
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 235), item.getType());
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 230), 1);
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 255), 3);
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 43), item.getPriority());
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 144), item.getPrice());
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 73), !item.isHidden() ? 1 : 0);
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 52), item.getExpireTime());
                    AdInfo info = new AdInfo(natMap);
                    info.setUrl(bean.getAdUrl());
                    EventBus.getDefault().post(info);


                }
            }

            @Override
            public void onAdTick(AdItem item, int event) {
                if (item == null) return;
                LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 112) + event + HexDecryptUtils.decrypt(new byte[]{}, 228) + item.getType() + Base64DecryptUtils.decrypt(new byte[]{}, 148) + item);
                if (event == AdItem.EVENT_SHOW && (item.getType().equals(HexDecryptUtils.decrypt(new byte[]{}, 59))
                        || item.getType().equals(HexDecryptUtils.decrypt(new byte[]{}, 215)))) {
                    if (bannerCount > 0) mHandler.sendEmptyMessage(1);
                    if (item.getType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 193)) && isSameAdParam(item)) {
                        Map<String, Object> natMap = new HashMap<>();
                        natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 149), item.getId());
                        natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 51), item.getName());
                        natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 155), item.getPlacement());
                        natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 139), item.getSource());
                        natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 6), item.getSlot());
                        natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 19), item.getType());
                        natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 114), 0);
                        natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 59), 3);
                        natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 120), item.getPriority());
                        natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 51), item.getPrice());
                        natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 108), !item.isHidden() ? 1 : 0);
                        natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 255), item.getExpireTime());
                        AdInfo info = new AdInfo(natMap);
                        SdkFacade.this.natMap.remove(item.getId());
                        EventBus.getDefault().post(new Message2(21, info.toString()));


                    }
                }
            }

            @Override
            public void onAdUpdated(AdItem item) {
                if (item == null) return;
                AdInfo info = new AdInfo(item.getId(), item.getName(), item.getPlacement(), item.getSource(), item.getSlot(), item.getType(), 0, 2, item.getPriority(), item.getPrice(), item.isHidden());
                EventBus.getDefault().post(info);


            }
        });
        AdSessionManager.getShared().registerCallback(new AdSessionManager.AdCallback() {
            @Override
            public void onAdHidden() {
                LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 35));
                EventBus.getDefault().post(new Message2(25, HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 196)));
            }

            @Override
            public void onAdFailed() {
                LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 166));
                EventBus.getDefault().post(new Message2(25, HexDecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 175)));
            }

            @Override
            public void onAdProgress(int progress) {
                LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 94) + progress);
                EventBus.getDefault().post(new Message2(25, Base64DecryptUtils.decrypt(new byte[]{}, 43), progress + ""));
            }

            @Override
            public void onAdShow() {
                LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 187));
                EventBus.getDefault().post(new Message2(25, Base64DecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 215)));
            }
        });
        if (SettingsStore.ActivityHolder.getInstance().getCurrent() != null) {
            mHandler.sendEmptyMessageDelayed(2, 3000);
        }
    }

}
