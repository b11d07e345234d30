// Stand-in for the MiMo ad SDK's BaseAdInfo (com.miui.zeus.mimo.sdk): the ad data the server hands out,
// read by Gson from the ad response; only the members the app calls.
package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;
import android.text.SpannableString;

import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import org.json.JSONArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain fields that Gson fills from the ad response, with getters; transient fields hold
 * device-side state (local file paths, click type, launch activity) that is set later through the
 * setters.
 */
public class BaseAdInfo {

    /** Extra report values of the ad on show (filled by the app). */
    public static HashMap<String, String> adInfoMap = new HashMap<>();

    public long id;
    public String upId;
    public String title;
    public String summary;
    public String adMark;
    public int adStyle;
    public int targetType;
    public String templateType;
    public String h5Template;
    public String templateAppName;
    public String iconUrl;
    public String videoUrl;
    public List<String> imgUrls;
    public String buttonName;
    public String bannerText;
    public String brand;
    public String packageName;
    public String deeplink;
    public String landingPageUrl;
    public String validationInfo;
    public String appName;
    public String appDeveloper;
    public String appVersion;
    public String appPrivacy;
    public String appPermission;
    public List<String> appScreenshotUrls;
    public boolean useAppElements;
    public boolean useMsaDiskLruCache;
    public boolean popupActivate;
    public boolean rewardAutoSkip;
    public int skipMode;
    public int circulationMaxTime;
    public long refreshInterval;
    public long downloadStartTime;
    public String downloadStartActivityClassName;
    public String dspWeight;
    public String actionUrl;
    public String jumpTargetType;
    public String floatCardData;
    public String adPassBack;
    public boolean appDownloadAd;
    public boolean aa;
    public List<String> clickMonitorUrls;
    public List<String> viewMonitorUrls;
    public List<String> playMonitorUrls;
    public List<String> stopMonitorUrls;
    public List<String> finishMonitorUrls;
    public Parameters parameters;

    /**
     * Gson skips transient fields, so cloneByJson leaves all six of these null on the copy.
     */
    public transient String imgLocalPath;
    public transient String videoLocalPath;
    public transient String iconLocalPath;
    public transient Map<String, String> appScreenshotsLocalPath;
    public transient ClickEventType clickEventType;
    public transient WeakReference<Activity> launchActivity;

    public static class Parameters {
        public String popStyle;
        public String popExposedTime;
        public String popExposedIntervalTime;
        public String installCacheTime;
        public String popScene;
    }

    public static int getSkipMode(BaseAdInfo adInfo, int defaultMode) {
        return adInfo == null ? defaultMode : adInfo.skipMode;
    }

    public BaseAdInfo cloneByJson() {
        return GsonHolder.b().fromJson(GsonHolder.b().toJson(this), BaseAdInfo.class);
    }

    public long getId() { return id; }
    public String getUpId() { return upId; }
    public String getTitle() { return title; }
    public String getSummary() { return summary; }
    public String getAdMark() { return adMark; }
    public SpannableString getAdMarkSpannable() { return new SpannableString(adMark == null ? "" : adMark); }
    public int getAdStyle() { return adStyle; }
    public int getTargetType() { return targetType; }
    /**
     * A missing template name reads as "", which matches TEMPLATE_DEFAULT in both template enums.
     */
    public String getTemplateType() { return templateType == null ? "" : templateType; }
    public String getH5Template() { return h5Template; }
    public String getTemplateAppName() { return templateAppName; }
    public String getIconUrl() { return iconUrl; }
    public String getVideoUrl() { return videoUrl; }
    public List<String> getImageList() { return imgUrls; }
    public String getAssetImageUrl() { return imgUrls == null || imgUrls.isEmpty() ? null : imgUrls.get(0); }
    public String getFirstAssetUrl() { return isVideoAd() ? videoUrl : getAssetImageUrl(); }
    public String getButtonName() { return buttonName; }
    public String getBannerText() { return bannerText; }
    public String getBrand() { return brand; }
    public String getPackageName() { return packageName; }
    public String getDeeplink() { return deeplink; }
    public String getLandingPageUrl() { return landingPageUrl; }
    public String getValidationInfo() { return validationInfo; }
    public String getAppName() { return appName; }
    public String getAppDeveloper() { return appDeveloper; }
    public String getAppVersion() { return appVersion; }
    public String getAppPrivacy() { return appPrivacy; }
    public String getAppPermission() { return appPermission; }
    public List<String> getAppScreenshotUrls() { return appScreenshotUrls; }
    public boolean isUseAppElements() { return useAppElements; }
    public boolean isUseMsaDiskLruCache() { return useMsaDiskLruCache; }
    public boolean isPopupActivate() { return popupActivate; }
    public boolean rewardAutoSkip() { return rewardAutoSkip; }
    public boolean isVideoAd() { return videoUrl != null && !videoUrl.isEmpty(); }
    public int getCirculationMaxTime() { return circulationMaxTime; }
    public long getRefreshInterval() { return refreshInterval; }
    public long getDownloadStartTime() { return downloadStartTime; }
    public String getDownloadStartActivityClassName() { return downloadStartActivityClassName; }
    public Parameters getParameters() { return parameters; }
    public String getActionUrl() { return actionUrl; }
    public String getJumpTargetType() { return jumpTargetType; }
    public String getFloatCardData() { return floatCardData; }
    public String getAdPassBack() { return adPassBack; }
    public boolean isAppDownloadAd() { return appDownloadAd; }
    public boolean isAA() { return aa; }
    public List<String> getClickMonitorUrls() { return clickMonitorUrls; }
    public List<String> getViewMonitorUrls() { return viewMonitorUrls; }
    public List<String> getPlayMonitorUrls() { return playMonitorUrls; }
    public List<String> getStopMonitorUrls() { return stopMonitorUrls; }
    public List<String> getFinishMonitorUrls() { return finishMonitorUrls; }
    public String getImgLocalPath() { return imgLocalPath; }
    public String getVideoLocalPath() { return videoLocalPath; }
    public String getIconLocalPath() { return iconLocalPath; }

    /** The DSP weights sent with the ad, or null when it has none. */
    public JSONArray getDspWeight() {
        try {
            // Malformed JSON is caught and gives null, the same as a missing value.
            return dspWeight == null ? null : new JSONArray(dspWeight);
        } catch (Exception e) {
            return null;
        }
    }

    /** Skip shows once the given time has passed, or at once when forced. */
    public boolean isShowSkipButton(long position, long duration, int skipSeconds, boolean force) {
        // E.g. skipSeconds 5 at position 5000 ms shows skip; a 3000 ms video shows it at 3000,
        // since position reaches duration first.
        return force || position >= skipSeconds * 1000L || position >= duration;
    }

    public boolean isShowSkipButton(long position, long duration, long skipSeconds, long maxSeconds, boolean force) {
        // The earlier of skipSeconds and maxSeconds counts: skip 10 and max 6 show skip at 6000
        // ms.
        return force || position >= Math.min(skipSeconds, maxSeconds) * 1000L || position >= duration;
    }

    public void setImgLocalPath(String path) { imgLocalPath = path; }
    public void setVideoLocalPath(String path) { videoLocalPath = path; }
    public void setIconLocalPath(String path) { iconLocalPath = path; }
    public void setAppScreenshotsLocalPath(Map<String, String> paths) { appScreenshotsLocalPath = paths; }
    public void setRefreshInterval(long interval) { refreshInterval = interval; }
    public void setCirculationMaxTime(int max) { circulationMaxTime = max; }
    public void setDownloadStartTime(long time) { downloadStartTime = time; }
    public void setClickEventType(ClickEventType type) { clickEventType = type; }
    /**
     * The activity is held weakly, so launchActivity.get() may later return null.
     */
    public void setLaunchActivity(Activity activity) { launchActivity = new WeakReference<>(activity); }
}
