// Stand-in for the Xiaomi ad mediation SDK's MMAdConfig: the settings of one ad request.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public enum Orientation { ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL }

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public Orientation videoOrientation = Orientation.ORIENTATION_VERTICAL;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public int splashAdTimeOut;
    public int sloganColor;

    private ViewGroup bannerContainer;
    private ViewGroup splashContainer;
    private ViewGroup templateContainer;
    private Activity activity;

    public void setBannerContainer(ViewGroup container) { bannerContainer = container; }
    public ViewGroup getBannerContainer() { return bannerContainer; }
    public void setSplashContainer(ViewGroup container) { splashContainer = container; }
    public ViewGroup getSplashContainer() { return splashContainer; }
    public void setTemplateContainer(ViewGroup container) { templateContainer = container; }
    public ViewGroup getTemplateContainer() { return templateContainer; }
    public void setBannerActivity(Activity a) { activity = a; }
    public void setInsertActivity(Activity a) { activity = a; }
    public void setRewardVideoActivity(Activity a) { activity = a; }
    public void setSplashActivity(Activity a) { activity = a; }
    public Activity getActivity() { return activity; }
}
