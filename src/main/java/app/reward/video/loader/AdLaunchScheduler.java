/*
 * Declares accessors through which reward-video template code reaches the views of a page. These
 * run from the event-recording container and the video view to the skip countdown, the end page
 * and the app-info parts. The interface also has the icon corner radius and a setter for the
 * screen orientation.
 */
package app.reward.video.loader;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.ad.template.reward.TemplateVideoView;

/**
 * The views of a reward-video template page.
 */
public interface AdLaunchScheduler {
    /**
     * The root container is the ad SDK's EventRecordRelativeLayout, not a plain RelativeLayout.
     */
    EventRecordRelativeLayout getAdContainer();
    int getAppIconRoundingRadius();
    void setScreenOrientation(int orientation);
    ViewGroup getMainPageView();
    HandGuideBtn getHandGuideView();
    EndPageView getEndPageView();
    MimoTemplateFiveElementsView getFiveElementsView();
    MimoTemplateAppInfoView getAppInfoView();
    FrameLayout getImageVideoContainer();
    ProgressBar getVideoProgressView();
    ImageView getVolumeBtnView();
    MimoTemplateMarkView getMarkView();
    TextView getBrandView();
    TextView getSummaryView();
    /**
     * The app icon slot is a ViewFlipper, so it can hold more than one view.
     */
    ViewFlipper getAppIconView();
    RewardSkipCountDownView getSkipCountDownView();
    TextView getDspView();
    TextView getDownloadView();
    RelativeLayout getAnimView();
    ViewGroup getBottomContentView();
    MimoTemplateScoreView getScoreView();
    /**
     * The video view is the app's own TemplateVideoView, while several other parts are classes
     * from the ad SDK.
     */
    TemplateVideoView getVideoView();
}
