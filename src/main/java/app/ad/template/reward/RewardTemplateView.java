/*
 * Reward-ad variant of the base template that extends orientation handling. After the parent sizes
 * the ad container and background, it resizes and restyles the bottom content panel, the row
 * holding the five-elements view, and the volume and skip-countdown buttons. Every size is a dp
 * value converted to pixels through DeviceUtils, and drawables are resolved from resource names at
 * run time. Subclasses supply all child views through the abstract getters, and this class
 * provides no hand-guide view.
 */
package app.ad.template.reward;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.device.ids.DeviceUtils;
import app.template.reward.pager.RewardPagerTemplate;
import app.util.ResourceUtils;

import java.util.Arrays;

public abstract class RewardTemplateView extends BaseTemplateView {

    public RewardTemplateView(Context context) {
        super(context);
    }

    public RewardTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        // The parent call stores the orientation and sizes the ad container and video background
        // before the reward-specific views below are adjusted.
        super.setScreenOrientation(screenOrientation);

        ViewGroup bottomView = getBottomContentView();
        if (bottomView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            if (lp == null) {
                // A view that has no params yet gets a fresh MATCH_PARENT by WRAP_CONTENT set,
                // which is installed below. Existing params are cast to RelativeLayout params, so
                // the panel must sit in a RelativeLayout.
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Drawable background;
            Context context = getContext();
            // Only ORIENTATION_PORTRAIT takes this branch, and every other value, including 0, is
            // treated as landscape. The parent's background check works the other way round.
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // The panel spans the screen minus a 14.5 dp gutter on each side. For example, a
                // 1080 px wide screen at density 3.0 gives roughly 1080 - 2 * 43.5 = 993 px.
                lp.width = DeviceUtils.getScreenWidth(context) - DeviceUtils.dpToPx(getContext(), 14.5f) * 2;
                lp.bottomMargin = DeviceUtils.dpToPx(getContext(), 50.9f);
                // Each orientation has its own panel background, found by turning a drawable name
                // into an id at run time.
                background = getResources().getDrawable(ResourceUtils.getDrawableId(Base64DecryptUtils.decrypt(new byte[]{}, 211)));
            } else {
                // In landscape the panel uses a fixed 436.4 dp width instead of following the
                // screen width.
                lp.width = DeviceUtils.dpToPx(context, 436.4f);
                lp.bottomMargin = DeviceUtils.dpToPx(getContext(), 16.7f);
                background = getResources().getDrawable(ResourceUtils.getDrawableId(Base64DecryptUtils.decrypt(new byte[]{}, 191)));
            }
            bottomView.setLayoutParams(lp);
            // Params and background are applied together, so each orientation switch replaces all
            // of the previous panel styling.
            bottomView.setBackground(background);
        }

        View fiveElementsView = getFiveElementsView();
        if (fiveElementsView != null) {
            // The size change goes to the five-elements view's parent, not to the view itself. The
            // view must already have a parent whose own params are RelativeLayout params.
            ViewGroup parent = (ViewGroup) fiveElementsView.getParent();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Portrait gives a 41.45 dp tall row with 14.5 dp side margins, matching the bottom
            // panel's gutter. Landscape gives a 29.1 dp row inset 21.8 dp on each side.
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                lp.height = DeviceUtils.dpToPx(getContext(), 41.45f);
                lp.leftMargin = DeviceUtils.dpToPx(getContext(), 14.5f);
                lp.rightMargin = DeviceUtils.dpToPx(getContext(), 14.5f);
            } else {
                lp.height = DeviceUtils.dpToPx(getContext(), 29.1f);
                lp.leftMargin = DeviceUtils.dpToPx(getContext(), 21.8f);
                lp.rightMargin = DeviceUtils.dpToPx(getContext(), 21.8f);
            }
            parent.setLayoutParams(lp);
        }

        // The volume and skip buttons share one top-margin rule: 29.8 dp in portrait and 21.8 dp
        // otherwise. A null entry is skipped, so a template without either button still works.
        for (View view : Arrays.<View>asList(getVolumeBtnView(), getSkipCountDownView())) {
            if (view != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (lp == null) {
                    lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                Context context = getContext();
                lp.topMargin = screenOrientation == Configuration.ORIENTATION_PORTRAIT ? DeviceUtils.dpToPx(context, 29.8f) :
                DeviceUtils.dpToPx(context, 21.8f);
                view.setLayoutParams(lp);
            }
        }
    }

    @Override
    public HandGuideBtn getHandGuideView() {
        // Reward templates show no hand guide, so callers receive null and must handle its
        // absence.
        return null;
    }

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract RewardPagerTemplate getEndPageView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ProgressBar getVideoProgressView();


    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

}
