/*
 * Declares the views of a reward ad's paged end page and extends EndPageView. It covers the ad
 * container, text views for DSP, brand, summary and download label, the mark and score widgets,
 * the close button, the content info group and the video background. Unlike the interstitial
 * template, it has no root getter and no video views.
 */
package app.template.reward.pager;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.reward.video.loader.EndPageView;

/**
 * The views of a reward template's paged end page.
 */
public interface RewardPagerTemplate extends EndPageView {
    int getAppIconRoundingRadius();
    void setScreenOrientation(int screenOrientation);
    EventRecordRelativeLayout getAdContainer();
    TextView getDspView();
    TextView getBrandView();
    TextView getSummaryView();
    ViewFlipper getAppIconView();
    MimoTemplateMarkView getMarkView();
    MimoTemplateScoreView getScoreView();
    TextView getDownloadView();
    ImageView getCloseBtnView();
    ViewGroup getContentInfoView();
    ImageView getVideoBackgroundView();
    /**
     * Pages are shown through a RecyclerView, paired with a pager indicator view.
     */
    RecyclerView getRecyclerView();
    MimoTemplatePagerIndicatorView getPagerIndicatorView();
}
