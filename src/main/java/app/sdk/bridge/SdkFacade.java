package app.sdk.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.manager.core.AdSessionManager;
import ad.manager.core.AppConfigManager;
import app.stats.ActivityHolder;
import app.remote.config.ConfigLoader;
import ad.sdk.core.MessageDispatcher;
import app.sdk.base.core.module.ModuleRegistry;
import app.asset.loader.HandlerUtils;
import app.asset.loader.LogHelper;
import app.notice.NoticeDialog;
import app.dialog.view.ConfigBundle;
import java.util.HashMap;
import java.util.Map;

public class SdkFacade implements LifecycleObserver, AdError {

    public Context context;

    private NamedTimestamp mOpenAdRecord;
    public String sceneName;
    private boolean isOpenBanner;
    public String nodeInfo;

    private HashMap<String, String> mDeeplinkParams;
    private InputDialog mCDKeyDialog;

    public boolean isInit;
    public boolean isKey;

    public final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 84);
    public int bannerCount = 0;

    //自定义参数
    public boolean keyEnabled = false;  //是否开启cd码
    public int keyTime = 6;  //秒冷却时间
    public boolean isRedPacketModuleExist = false;  //是否存在红包模块
    private final String TASK_DATA = HexDecryptUtils.decrypt(new byte[]{}, 95);
    private ConfigBundle mPayParams;

    public static SdkFacade gameManager;

    public interface NoticeConfigListener {
        void onSuccess(boolean isShow, String config);

        void onFailure(boolean isShow, String config);
    }

    public interface ExitCallback {
        void onExit();
    }

    private SdkFacade.ExitCallback exitCallBack = null;
    private NoticeConfigListener noticeConfigListener = null;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mHandler.removeMessages(0);
                    AdSessionManager.getShared().stopService();
                    mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
                    break;
                case 2:
                    mHandler.removeMessages(2);
                    AdSessionManager.getShared().stopService();
                    break;
                case 3:
                    mHandler.removeMessages(3);
                    keyTime--;
                    LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 113) + keyTime + Base64DecryptUtils.decrypt(new byte[]{}, 25) + keyEnabled);
                    if (keyTime <= 0) {
                        keyTime = 0;
                        isKey = true;
                        keyEnabled = true;
                    } else {
                        mHandler.sendEmptyMessageDelayed(3, 1000);
                    }
                    break;
            }
        }
    };
    private Map<String, Object> natMap = new HashMap<>();

    private void adConfigLoaded() {
        AdSessionManager.getShared().stopService();
        if (isOpenBanner) {
            isOpenBanner = false;
            openAd(HexDecryptUtils.decrypt(new byte[]{}, 165));
        }
    }

    public static SdkFacade getInstance() {
        if (gameManager == null) {
            gameManager = new SdkFacade();
        }
        return gameManager;
    }

    public void CallNoticeConfigListener(String name, int code, String data) {
        if (noticeConfigListener != null) {
            if (code == 0) {
                noticeConfigListener.onSuccess(true, data);
            } else {
                noticeConfigListener.onFailure(false, data);
            }
            noticeConfigListener = null;
        }
    }

    private void initAppLaunch(Context context) {
        if (ModuleRegistry.appInitializer != null)
            ModuleRegistry.appInitializer.init(context);
    }

    private void initNotice() {
        HandlerUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                getInstance().getLoginNoticeConfig(new NoticeConfigListener() {
                    @Override
                    public void onSuccess(boolean isShow, String config) {
                        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 209),
                                HexDecryptUtils.decrypt(new byte[]{}, 155) + isShow + Base64DecryptUtils.decrypt(new byte[]{}, 130) + config);
                        if (isShow) {
                            NoticeDialog.getInstance().processConfig(config);
                        }
                    }

                    @Override
                    public void onFailure(boolean isShow, String config) {
                        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 184),
                                Base64DecryptUtils.decrypt(new byte[]{}, 133) + isShow + HexDecryptUtils.decrypt(new byte[]{}, 186) + config);
                    }
                });
            }
        }, 3000);
    }

    private void initOppoPush(final Context context) {
        MessageDispatcher.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 234));
                if (ModuleRegistry.notificationSettings != null)
                    ModuleRegistry.notificationSettings.init(context);
            }
        }, 3000);
    }

    private void initsdk() {
        LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 4));
        init();
        if (ModuleRegistry.gameModule != null)
            ModuleRegistry.gameModule.start();
        if (keyTime > 0 && mHandler != null) {
            mHandler.removeMessages(3);
            mHandler.sendEmptyMessageDelayed(3, 1000);
        }
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
        }
    }

    private void startSplash() {
        if (AppConfigManager.getInstance2().reportIfEnabled())
            SplashLauncher.getInstance().showOverlay(ActivityHolder.getInstance().getCurrent());
    }

    public void OpenWebGLGame(String webPath) {
        if (ModuleRegistry.webGlGame != null) {
            Activity currentActivity = ActivityHolder.getInstance().getCurrent();
            ModuleRegistry.webGlGame.launch(currentActivity, webPath);
        }
    }

    public boolean CDKeyIsSupport() {
        return ConfigLoader.isEnabled();
    }

}
