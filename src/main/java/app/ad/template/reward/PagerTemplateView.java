/*
 * Abstract base for a pager-style reward ad layout that serves as its own ad container. After
 * inflation the subclass binds its child views, and then the app icon gets rounded corners. On an
 * orientation change it stores the orientation and reshapes the video background image. Subclasses
 * supply every child view through the abstract getters, and onFinishInflate needs initViews to
 * have bound them before the outline step reads the icon.
 */
package app.ad.template.reward;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.device.ids.DeviceUtils;
import app.template.reward.pager.RewardPagerTemplate;
import app.util.OutlineProvider;

public abstract class PagerTemplateView extends EventRecordRelativeLayout implements RewardPagerTemplate {

    /**
     * Last value passed to setScreenOrientation and read by getOrientation. It is 0 until the
     * first call.
     */
    public int orientation;

    public PagerTemplateView(Context context) {
        super(context);
    }

    public PagerTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Must run before the outline step, because applyAppIconOutline rounds whatever
        // getAppIconView returns at that moment.
        initViews();

        // Outline providers and clipToOutline exist only from API 21, so older devices keep square
        // icon corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyAppIconOutline();
        }
    }

    public abstract void initViews();

    public void applyAppIconOutline() {
        final ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new OutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    @Override
    public int getAppIconRoundingRadius() {
        // 15.3 dp in pixels, for example roughly 46 px at density 3.0.
        return DeviceUtils.dpToPx(getContext(), 15.3f);
    }


    @Override
    public void setScreenOrientation(int screenOrientation) {
        this.orientation = screenOrientation;
        ImageView backgroundImageView = getVideoBackgroundView();
        if (backgroundImageView != null) {
            ViewGroup.LayoutParams lp2 = backgroundImageView.getLayoutParams();
            // Any value other than ORIENTATION_LANDSCAPE, including 0, takes the portrait branch.
            // The image's existing params are edited in place, so it must already have layout
            // params.
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp2.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                lp2.height = FrameLayout.LayoutParams.MATCH_PARENT;
            } else {
                lp2.width = FrameLayout.LayoutParams.MATCH_PARENT;
                lp2.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            }
            // Setting the params again makes the edited width and height take effect on the next
            // layout.
            backgroundImageView.setLayoutParams(lp2);
        }
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        // The pager layout itself is the ad container, so callers attach to this view rather than
        // to a child.
        return this;
    }

    @Override
    public abstract TextView getDspView();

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
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract ViewGroup getContentInfoView();

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract RecyclerView getRecyclerView();

    @Override
    public abstract MimoTemplatePagerIndicatorView getPagerIndicatorView();

}
