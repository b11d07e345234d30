/*
 * Declares the views that make up an interstitial ad page and a setter for screen orientation. It
 * covers the root and the event-recording ad container, and text views for DSP, brand, summary and
 * the download label. It also covers the template widgets for mark, score, app info and five
 * elements, the close button and bottom content, and the image or video area with its progress
 * bar, volume button, skip countdown and background. Implementations own the views; callers get
 * them through these accessors.
 */
package app.template.interstitial.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.ad.template.video.MediaTemplateView;

/**
 * The views of an interstitial template page.
 */
public interface InterstitialTemplate {
    int getAppIconRoundingRadius();
    void setScreenOrientation(int screenOrientation);
    ViewGroup get();
    EventRecordRelativeLayout getAdContainer();
    TextView getDspView();
    TextView getBrandView();
    TextView getSummaryView();
    /**
     * The app icon slot is a ViewFlipper, so an implementation can rotate several icon views in
     * one place.
     */
    ViewFlipper getAppIconView();
    MimoTemplateMarkView getMarkView();
    MimoTemplateScoreView getScoreView();
    TextView getDownloadView();
    MimoTemplateAppInfoView getAppInfoView();
    MimoTemplateFiveElementsView getFiveElementsView();
    ImageView getCloseBtnView();
    ViewGroup getBottomContentView();
    FrameLayout getImageVideoContainer();
    ProgressBar getVideoProgressView();
    ImageView getVolumeBtnView();
    InterstitialSkipCountDownView getSkipCountDownView();
    ImageView getImageView();
    MediaTemplateView getVideoView();
    ImageView getVideoBackgroundView();
}
