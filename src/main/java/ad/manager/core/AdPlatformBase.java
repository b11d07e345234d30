/*
 * Routes ad requests for one ad platform to a set of handler objects held in public fields. It
 * picks the handler by comparing an AdItem's type string against fixed strings. openAD, loadAD,
 * closeAD and clearTimeOutAd each log the type and branch on it. A null handler field is skipped,
 * and an unmatched type is reported through the AdItem's notifyError. loadAD waits while
 * baseInitAgent exists and isLoaded is false, re-checking every 2000 ms before it dispatches.
 * Subclasses assign the handler fields and supply getName and checkAD, while the lifecycle hooks
 * default to doing nothing.
 */
package ad.manager.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.bridge.base.ActivityAdHandler;
import app.ad.bridge.base.AdBridgeBase;
import app.ad.bridge.base.AdDisplayHandler;
import app.ad.bridge.base.AdEventHandler;
import app.ad.bridge.base.AdLifecycleHandler;
import app.ad.bridge.base.AdRequestBase;
import app.ad.bridge.base.ApplicationAdHandler;
import app.ad.overlay.NativeOverlayAd;
import app.asset.loader.HandlerUtils;
import app.asset.loader.LogHelper;

public abstract class AdPlatformBase
{
    /**
     * Each handler field stays null until something assigns it, and every dispatch method tests
     * for null first, so an unassigned handler makes its ad types do nothing.
     */
    public AdDisplayHandler baseBannerAgent;

    public ApplicationAdHandler baseIntersitialAgent;

    public AdLifecycleHandler baseRewardVideoAgent;

    public AdEventHandler baseSplashAgent;

    public ActivityAdHandler baseMsgAgent;

    /**
     * When set, its isLoaded flag gates loadAdSource and loadAD, and openSplash hands it to the
     * splash handler; when null, neither method waits for initialisation.
     */
    public AdRequestBase baseInitAgent;

    /**
     * Runs during superclass field setup, before any subclass constructor body, so an overriding
     * getLogTag that reads subclass fields sees their default values.
     */
    public String TAG = getLogTag();

    public String getLogTag()
    {
        return AdPlatformBase.class.getSimpleName();
    }

    public abstract String getName();

    /**
     * Counted in seconds: loadAD multiplies it by 1000, so 3 gives a 3000 ms wait. At 0, loading
     * starts at once unless initialisation is still pending.
     */
    private int delayLoadAdTime = 0;

    public void setDelayLoadAdTime(int delayLoadAdTime)
    {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public int getDelayLoadAdTime()
    {
        return delayLoadAdTime;
    }

    public void onResume()
    {

    }

    /**
     * The default reports success without doing any work.
     */
    public boolean init(Activity activity)
    {
        return true;
    }

    public void onPause()
    {

    }

    public void onDestroy()
    {

    }

    public void applicationAttachBaseContext(Application application, Context base)
    {

    }

    public void applicationOnCreate(Application application)
    {

    }

    /**
     * Each branch calls a different show-side method, and only some of them receive the
     * Placeholder. Two separate type strings both go to baseIntersitialAgent, but through
     * different methods.
     */
    public void openAD(AdItem adPos, Placeholder placeholder)
    {
        LogHelper.logStatus(TAG, HexDecryptUtils.decrypt(new byte[]{
        }, 173) + adPos.getAdType());

        // If the type is null, the log line above only concatenates "null", and the first equals
        // call below then throws NullPointerException.
        String adType = adPos.getAdType();
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{
        }, 116)))
        {
            // this type has nothing to open
        }
        else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{
        }, 36)))
        {
            if (null != this.baseBannerAgent)
            {
                this.baseBannerAgent.onDisplay(adPos, placeholder);
            }
        }
        else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{
        }, 76)))
        {
            if (null != this.baseIntersitialAgent)
            {
                this.baseIntersitialAgent.onAdShow(adPos);
            }
        }
        else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{
        }, 66)))
        {
            if (null != this.baseSplashAgent)
            {
                this.baseSplashAgent.onEvent(adPos, placeholder);
            }
        }
        else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{
        }, 164)))
        {
            if (null != this.baseRewardVideoAgent)
            {
                this.baseRewardVideoAgent.onShow(adPos);
            }
        }
        else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{
        }, 167)))
        {
            if (null != this.baseIntersitialAgent)
            {
                this.baseIntersitialAgent.onActivityResume(adPos);
            }
        }
        else
        {
            // An unmatched type is not thrown as an exception; it is reported to the AdItem with
            // an empty first argument.
            adPos.notifyError("", HexDecryptUtils.decrypt(new byte[]{
            }, 120));
        }
    }

    public void loadAdSource(AdConfig ad)
    {
        // A request is made only while initialisation is pending, so nothing happens when
        // baseInitAgent is null or already loaded.
        if (null != baseInitAgent && !(baseInitAgent.isLoaded))
        {
            baseInitAgent.requestAd(ad, new AdRequestBase.Callback()
            {
            });
        }
    }

    public abstract void checkAD(AdItem ad);

    public void loadAndShowAD(AdItem adPos)
    {

    }

    /**
     * The default returns null, so callers must handle the case where there is no native ad.
     */
    public NativeOverlayAd getNativeAd(AdItem adPos)
    {
        return null;
    }

    public void loadAD(final AdItem adPos)
    {
        LogHelper.logStatus(TAG, HexDecryptUtils.decrypt(new byte[]{
        }, 134) + adPos.getAdType());

        // Declared final, like adPos, because the anonymous Runnable below captures it.
        final String adType = adPos.getAdType();
        // retry later while the platform is not initialised yet; a load delay puts the load off once
        if ((null != baseInitAgent && !(baseInitAgent.isLoaded)) || this.delayLoadAdTime != 0)
        {
            LogHelper.logStatus(TAG, adPos.getPositionName() + HexDecryptUtils.decrypt(new byte[]{
            }, 50) + adPos.getAdType());
            // The delay is 2000 ms while init is pending; otherwise it is delayLoadAdTime × 1000.
            // For example, with init pending the run re-checks and calls loadAD again every 2 s.
            // With init done and delayLoadAdTime 3, it waits 3000 ms once and then dispatches.
            HandlerUtils.runDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Checks the state again because initialisation may have finished during the
                    // wait. Recursing through loadAD repeats the logging and delay logic, so a
                    // configured delay can apply again after init completes.
                    if (null != baseInitAgent && !(baseInitAgent.isLoaded))
                    {
                        loadAD(adPos);
                    }
                    else
                    {
                        // Uses the type string read before the wait.
                        loadAdByType(adType, adPos);
                    }
                }
            }, null != this.baseInitAgent && !(this.baseInitAgent.isLoaded) ? 2000 : (delayLoadAdTime * 1000));
        }
        else
        {
            loadAdByType(adType, adPos);
        }
    }

    // hands the load request to the agent that serves this ad type
    private void loadAdByType(String adType, AdItem adPos)
    {
        // Branches are tested from top to bottom and only the first match runs. Several type
        // strings reach baseMsgAgent through different methods, and one branch accepts either of
        // two strings.
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{
        }, 157)))
        {
            if (null != this.baseMsgAgent)
            {
                this.baseMsgAgent.onActivityCreate(adPos);
            }
        }
        else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{
        }, 42)))
        {
            if (null != this.baseBannerAgent)
            {
                this.baseBannerAgent.onLoad(adPos);
            }
        }
        else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{
        }, 46)))
        {
            if (null != this.baseIntersitialAgent)
            {
                this.baseIntersitialAgent.onAdLoad(adPos);
            }
        }
        else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{
        }, 63)))
        {
            if (null != this.baseSplashAgent)
            {
                this.baseSplashAgent.onPause(adPos);
            }
        }
        else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{
        }, 97)))
        {
            if (null != this.baseMsgAgent)
            {
                this.baseMsgAgent.onAdLoad(adPos);
            }
        }
        else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{
        }, 247)))
        {
            if (null != this.baseMsgAgent)
            {
                this.baseMsgAgent.onAdShow(adPos);
            }
        }
        else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{
        }, 168)) || adType.equals(HexDecryptUtils.decrypt(new byte[]{
        }, 114)))
        {
            if (null != this.baseMsgAgent)
            {
                this.baseMsgAgent.onApplicationCreate(adPos);
            }
        }
        else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{
        }, 116)))
        {
            if (null != this.baseRewardVideoAgent)
            {
                this.baseRewardVideoAgent.onLoad(adPos);
            }
        }
        else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{
        }, 230)))
        {
            if (null != this.baseMsgAgent)
            {
                this.baseMsgAgent.onActivityPause(adPos);
            }
        }
        else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{
        }, 220)))
        {
            if (null != this.baseIntersitialAgent)
            {
                this.baseIntersitialAgent.onActivityCreate(adPos);
            }
        }
        else
        {
            // An unknown type is reported through notifyError rather than thrown.
            adPos.notifyError("", HexDecryptUtils.decrypt(new byte[]{
            }, 185));
        }
    }

    /**
     * Follows the same pattern as openAD, but calls close-side methods.
     */
    public void closeAD(AdItem adPos)
    {
        LogHelper.logStatus(TAG, HexDecryptUtils.decrypt(new byte[]{
        }, 91) + adPos.getAdType());

        final String adType = adPos.getAdType();
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{
        }, 178)))
        {
            if (null != this.baseBannerAgent)
            {
                this.baseBannerAgent.onShow(adPos);
            }
        }
        else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{
        }, 149)))
        {
            if (null != this.baseIntersitialAgent)
            {
                this.baseIntersitialAgent.onActivityPause(adPos);
            }
        }
        else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{
        }, 175)))
        {
            if (null != this.baseSplashAgent)
            {
                // This is the only close call that takes no AdItem.
                this.baseSplashAgent.onClose();
            }
        }
        else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{
        }, 204)))
        {
            if (null != this.baseRewardVideoAgent)
            {
                this.baseRewardVideoAgent.onPause(adPos);
            }
        }
        else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{
        }, 202)))
        {
            if (null != this.baseIntersitialAgent)
            {
                this.baseIntersitialAgent.onApplicationCreate(adPos);
            }
        }
        else
        {
            adPos.notifyError("", Base64DecryptUtils.decrypt(new byte[]{
            }, 81));
        }
    }

    public boolean onBackPressed()
    {
        return false;
    }

    /**
     * Unlike the other dispatchers, this first only selects a handler, typed as the shared
     * AdBridgeBase, and then makes a single onError call with the AdItem's id.
     */
    public void clearTimeOutAd(AdItem adPos)
    {
        LogHelper.logStatus(TAG, HexDecryptUtils.decrypt(new byte[]{
        }, 155) + adPos.getAdType());
        String adType = adPos.getAdType();
        AdBridgeBase agent;
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{
        }, 118)) || adType.equals(HexDecryptUtils.decrypt(new byte[]{
        }, 198)) || adType.equals(HexDecryptUtils.decrypt(new byte[]{
        }, 75)) || adType.equals(Base64DecryptUtils.decrypt(new byte[]{
        }, 139)) || adType.equals(HexDecryptUtils.decrypt(new byte[]{
        }, 147)) || adType.equals(Base64DecryptUtils.decrypt(new byte[]{
        }, 8)) || adType.equals(HexDecryptUtils.decrypt(new byte[]{
        }, 230)) || adType.equals(HexDecryptUtils.decrypt(new byte[]{
        }, 69)))
        {
            agent = this.baseMsgAgent;
        }
        else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{
        }, 46)))
        {
            agent = this.baseBannerAgent;
        }
        else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{
        }, 41)) || adType.equals(Base64DecryptUtils.decrypt(new byte[]{
        }, 52)))
        {
            agent = this.baseIntersitialAgent;
        }
        else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{
        }, 123)))
        {
            agent = this.baseSplashAgent;
        }
        else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{
        }, 211)))
        {
            agent = this.baseRewardVideoAgent;
        }
        else
        {
            // An unmatched type returns here, before the handler null check and the onError call.
            adPos.notifyError("", Base64DecryptUtils.decrypt(new byte[]{
            }, 42));
            return;
        }
        // A matched type whose handler is unassigned ends here without any error report.
        if (null == agent)
        {
            return;
        }
        agent.onError(adPos.getId());
    }

    public void openSplash(String adType, String adPos, String adHost, String adName)
    {
        if (null != this.baseSplashAgent)
        {
            // Copies the current init agent, which may be null, onto the splash handler before
            // reporting, so the handler sees whatever the platform holds at call time.
            this.baseSplashAgent.request = this.baseInitAgent;
            this.baseSplashAgent.onReport(adType, adPos, adHost, adName);
        }
        else
        {
            // Without a splash handler, only a message is logged and the caller gets no error.
            LogHelper.logMessage(TAG, HexDecryptUtils.decrypt(new byte[]{
            }, 34));
        }
    }
}
