package app.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.survey.QuestionnaireActivity;
import com.dw.hcdpp.mi.R;
import com.garsavel.social.SocialManager;
import com.channel.ChannelHelper;
import com.vi.db.DBUtil;

import app.sdk.ad.core.AdManager;
import ad.manager.core.AdSessionManager;
import app.sdk.base.common.module.ModuleRegistry;
import app.asset.loader.HandlerUtils;
import app.asset.loader.LogHelper;
import app.asset.loader.MainThreadRunner;
import app.stats.ActivityHolder;
import app.dialog.view.PayOrderManager;
import app.sdk.customer.WxCustomerCallback;
import app.sdk.customer.WxCustomerResult;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

// Public entry points the game uses to open ads, pages, dialogs and web views,
// together with the small amount of state those entry points need.
public class SdkFacade implements LifecycleObserver, AdMarker {

    public  Context context;
    private boolean isOpenBanner;
    private InputDialog mCDKeyDialog;
    private NamedTimestamp mOpenAdRecord;

    public interface CustomerResultListener {
        void onResult(boolean success, String data);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner provider) {
        LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 191),
                HexDecryptUtils.decrypt(new byte[]{}, 17));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner provider) {
        LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 185),
                Base64DecryptUtils.decrypt(new byte[]{}, 197));
    }

    public void openActivityNotice() {
        ActivityHolder.getInstance().openActivityNotice();
    }

    public void openActivityPage() {
        ActivityHolder.getInstance().openActivityPage();
    }

    public void openActivityWeb(String url, String params) {
        ActivityHolder.getInstance().openActivityWeb(url, params);
    }

    public void openAd(final String placement) {
        LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 112),
                HexDecryptUtils.decrypt(new byte[]{}, 30) + placement);
        HandlerUtils.getHandler().post(new Runnable() {
            public void run() {
                long now = System.currentTimeMillis();
                // The same placement requested again within one second is ignored
                if (mOpenAdRecord != null
                        && mOpenAdRecord.getName().equals(placement)
                        && now - mOpenAdRecord.getTimestamp() <= 1000) {
                    LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 243),
                            Base64DecryptUtils.decrypt(new byte[]{}, 252) + placement
                            + Base64DecryptUtils.decrypt(new byte[]{}, 91));
                    return;
                }
                if (mOpenAdRecord == null) {
                    mOpenAdRecord = new NamedTimestamp();
                }
                mOpenAdRecord.setName(placement);
                mOpenAdRecord.setTimestamp(now);

                if (placement.equals(Base64DecryptUtils.decrypt(new byte[]{}, 234))) {
                    isOpenBanner = true;
                }
                LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 194),
                        HexDecryptUtils.decrypt(new byte[]{}, 123) + isOpenBanner);
                boolean hasAd = false;
                if (ChannelHelper.isChannelPosition(placement)
                        && !HexDecryptUtils.decrypt(new byte[]{}, 204).equals(placement)) {
                    LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 21),
                            Base64DecryptUtils.decrypt(new byte[]{}, 179) + placement
                            + Base64DecryptUtils.decrypt(new byte[]{}, 59));
                } else {
                    hasAd = AdSessionManager.getShared().requestAd(placement);
                    EventBus.getDefault().post(new AdRequestEvent(20, hasAd, placement));
                }

                if (hasAd) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
    }

    public void openAppraise() {
        PayOrderManager.getInstance().openAppraise();
    }

    public void openAuth() {
        try {
            if (ModuleRegistry.authHandler != null) {
                ModuleRegistry.authHandler.startAuth(this.context);
            } else {
                LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 77),
                        HexDecryptUtils.decrypt(new byte[]{}, 114));
            }
        } catch (Throwable t) {
            LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 222),
                    Base64DecryptUtils.decrypt(new byte[]{}, 175));
        }
    }

    public void openAutoPos(String pos) {
        ChannelHelper.openAutoPos(pos);
    }

    public void openCDKeyDialog() {
        if (mCDKeyDialog == null) {
            mCDKeyDialog = new InputDialog(context, R.style.lsh);
        }

        mCDKeyDialog.setListener(new InputDialog.OnSubmitListener() {
            public void onSubmit(String key) {
                // Handle the submitted CD key
                useCDKey(key);
                mCDKeyDialog.dismiss();
            }
        });

        mCDKeyDialog.show();
    }

    public void openClientCenter(String walOrActId, String gameUid, boolean getResultFlag) {
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 47),
                Base64DecryptUtils.decrypt(new byte[]{}, 184) + getResultFlag);
        ActivityHolder.getInstance().openClientCenter(walOrActId, gameUid, getResultFlag);
    }

    public void openDB() {
        DBUtil.openDB(context);
    }

    public int openDeepLink(String url) {
        try {
            Log.i(HexDecryptUtils.decrypt(new byte[]{}, 45),
                    HexDecryptUtils.decrypt(new byte[]{}, 116) + url);
            Intent intent = new Intent();
            intent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 3));
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public void openDialogWeb(String url, String params) {
        ActivityHolder.getInstance().openDialogWeb(url, params);
    }

    public void openExitGame() {
        AdManager.getInstance().onGameExit();
        PayOrderManager.getInstance().openExitGame();
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                openAd(Base64DecryptUtils.decrypt(new byte[]{}, 74));
            }
        }, 500L);
    }

    public void openFeedback() {
        ActivityHolder.getInstance().openFeedback("", "");
    }

    public void openInnerUrl(String url) {
        ActivityHolder.getInstance().openInnerUrl(url);
    }

    public void openIntegralActivity() {
        if (ModuleRegistry.integralHandler != null) {
            ModuleRegistry.integralHandler.open();
        }
    }

    public void openMarket(String packageName) {
        PayOrderManager.getInstance().openMarket(packageName);
    }

    public void openMarketPlus(String packageName, String userAgreement) {
        ActivityHolder.getInstance().openMarketPlus(packageName, userAgreement);
    }

    public void openMoreGame() {
        PayOrderManager.getInstance().openMoreGame();
    }

    public void openNewIntegralActivity(String gameUid) {
        if (ModuleRegistry.newIntegralHandler != null) {
            ModuleRegistry.newIntegralHandler.open(gameUid);
        }
    }

    public void openNewIntegralActivityV3(String gameUid) {
        if (ModuleRegistry.newIntegralV3Handler != null) {
            ModuleRegistry.newIntegralV3Handler.open(gameUid);
        }
    }

    public boolean openNotificationSettings() {
        if (ModuleRegistry.notificationSettingsHandler != null) {
            return ModuleRegistry.notificationSettingsHandler.openSettings();
        }
        return false;
    }

    public void openPrivacyPolicy() {
        ActivityHolder.getInstance().openPrivacyPolicy();
    }

    public void openQuestionH5(String cliUidUrl) {
        if (ModuleRegistry.questionH5Handler != null) {
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 61),
                    Base64DecryptUtils.decrypt(new byte[]{}, 16) + cliUidUrl);
            ModuleRegistry.questionH5Handler.open(cliUidUrl);
        }
    }

    public void openQuestionnaire(final String encodeGameId) {
        MainThreadRunner.run(new Runnable() {
            public void run() {
                if (context instanceof Activity) {
                    Intent intent = new Intent(context, QuestionnaireActivity.class);
                    intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 224), encodeGameId);
                    context.startActivity(intent);
                } else {
                    LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 212),
                            Base64DecryptUtils.decrypt(new byte[]{}, 132) + encodeGameId);
                }
            }
        });
    }

    public void openRank() {
        ActivityHolder.getInstance().openRank();
    }

    public void openSurveyH5(String cliUidUrl) {
        if (ModuleRegistry.surveyH5Handler != null) {
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 46),
                    HexDecryptUtils.decrypt(new byte[]{}, 160) + cliUidUrl);
            ModuleRegistry.surveyH5Handler.open(cliUidUrl);
        }
    }

    public void openUrl(String url) {
        ActivityHolder.getInstance().openUrl(url);
    }

    public void openUserAgreement() {
        ActivityHolder.getInstance().openUserAgreement();
    }

    public void openUserAgreementByWeb() {
        ActivityHolder.getInstance().openUserAgreement();
    }

    public void openUserAgreementNoCompany() {
        ActivityHolder.getInstance().openUserAgreement();
    }

    public void openWxCustomer(String id, String url, final CustomerResultListener listener) {
        SocialManager.getInstance().openWxCustomer(id, url, new WxCustomerCallback() {
            @Override
            public void onResult(WxCustomerResult result) {
                if (listener != null && result != null) {
                    JSONObject object = new JSONObject();
                    try {
                        if (false) {
                            throw (JSONException) null;
                        }
                        HexDecryptUtils.decrypt(new byte[]{}, 254);
                        result.getContent();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 148),
                                Base64DecryptUtils.decrypt(new byte[]{}, 19) + object.toString());
                        listener.onResult(true, object.toString());
                        return;
                    }
                    throw null;
                }
            }
        });
    }

}
