/*
 * Abstract base for an interstitial-style ad template hosted in a RelativeLayout. After inflation
 * the subclass binds its child views, and then the ad container and app icon are clipped to
 * rounded outlines. Each measure pass resizes the image/video container to a 16:9 box derived from
 * its measured width. setScreenOrientation takes the container width from subclass-supplied
 * portrait or landscape values. The media slot is filled lazily: getImageView or getVideoView
 * creates its view on the first call and replaces whatever the container held.
 */
package app.ad.template.video;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.device.ids.DeviceUtils;
import app.template.interstitial.view.InterstitialTemplate;
import app.util.OutlineProvider;
import app.util.ResourceUtils;

public abstract class BaseTemplateView extends RelativeLayout implements InterstitialTemplate {

    /**
     * Last orientation passed to setScreenOrientation, 0 until then. getVideoView hands it to the
     * video view it creates.
     */
    public int screenOrientation;

    /**
     * Created on first use by getVideoView and getImageView, then reused on later calls.
     */
    public MediaTemplateView videoView;
    public ImageView imageView;

    public BaseTemplateView(Context context) {
        super(context);
    }

    public BaseTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Must run first, because both outline steps reach the views through the abstract getters.
        initViews();

        // Outlines need API 21. The container is clipped to 6.54 dp corners and the icon to
        // getAppIconRoundingRadius.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyAdContainerOutline();
            applyAppIconOutline();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs after the parent measure so that the container's measured width is available. The
        // new params take effect on a following layout pass.
        adjustVideoContainerSize();
    }

    /**
     * Always false here, so the container keeps a wide 16:9 shape unless a subclass returns true.
     */
    public boolean isLandscape() {
        return false;
    }

    public void adjustVideoContainerSize() {
        ViewGroup videoContainer = getImageVideoContainer();
        if (videoContainer == null) {
            return;
        }
        ViewGroup.LayoutParams lp = videoContainer.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Until a measure has happened this width is 0, which makes the height 0 as well.
        int width = videoContainer.getMeasuredWidth();
        boolean isLandscape = isLandscape();

        lp.width = width;
        // Integer math multiplies before dividing. A 960 px width gives 960 * 9 / 16 = 540 px of
        // height, and the tall case gives 960 * 16 / 9 = 1706 px, rounded down.
        lp.height = isLandscape ? width * 16 / 9 : width * 9 / 16;
        videoContainer.setLayoutParams(lp);
    }

    public abstract void initViews();

    public void applyAppIconOutline() {
        final ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new OutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    public void applyAdContainerOutline() {
        ViewGroup viewGroup = getAdContainer();
        if (viewGroup != null) {
            viewGroup.setOutlineProvider(new OutlineProvider(DeviceUtils.dpToPx(getContext(), 6.54f)));
            viewGroup.setClipToOutline(true);
        }
    }

    @Override
    public int getAppIconRoundingRadius() {
        // 13.1 dp in pixels, for example about 39 px at density 3.0.
        return DeviceUtils.dpToPx(getContext(), 13.1f);
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;

        ViewGroup adContainer = getAdContainer();
        if (adContainer == null) {
            return;
        }
        ViewGroup.LayoutParams lp = adContainer.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only ORIENTATION_PORTRAIT picks the portrait width, and every other value uses the
        // landscape width. Only the width changes, so the height keeps its previous value.
        lp.width = screenOrientation == Configuration.ORIENTATION_PORTRAIT ? getPortraitAdContainerWidth() : getLandscapeAdContainerWidth();
        adContainer.setLayoutParams(lp);

        // The background image's params are edited in place, so it must already have them.
        // Landscape fills the height and wraps the width, and anything else fills the width.
        ImageView backgroundImageView = getVideoBackgroundView();
        if (backgroundImageView != null) {
            ViewGroup.LayoutParams lp2 = backgroundImageView.getLayoutParams();
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            backgroundImageView.setLayoutParams(lp2);
        }
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    @Override
    public ViewGroup get() {
        return this;
    }

    @Override
    public abstract EventRecordRelativeLayout getAdContainer();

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
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract InterstitialSkipCountDownView getSkipCountDownView();

    @Override
    public ImageView getImageView() {
        ViewGroup videoContainer = getImageVideoContainer();
        if (videoContainer == null) {
            return null;
        }
        // Only on the first call does this build a center-cropped image tagged as a picture click
        // area and make it the container's only child. Later calls return the same view and leave
        // the container alone.
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setTag(ResourceUtils.getId(Base64DecryptUtils.decrypt(new byte[]{}, 6)), ClickAreaType.TYPE_PICTURE.getTag());

            videoContainer.removeAllViews();
            videoContainer.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return imageView;
    }

    @Override
    public MediaTemplateView getVideoView() {
        ViewGroup videoContainer = getImageVideoContainer();
        // Both media getters return null when the subclass provides no container.
        if (videoContainer == null) {
            return null;
        }
        // Only on the first call does this create the video view, give it the stored orientation,
        // and make it the container's only child. Later orientation changes here are not forwarded
        // to it.
        if (videoView == null) {
            videoView = new MediaTemplateView(getContext());
            videoView.setScreenOrientation(getScreenOrientation());

            videoContainer.removeAllViews();
            videoContainer.addView(videoView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return videoView;
    }

    /**
     * Pixel widths for the ad container in each orientation, read by setScreenOrientation.
     */
    public abstract int getPortraitAdContainerWidth();

    public abstract int getLandscapeAdContainerWidth();

    @Override
    public abstract ImageView getVideoBackgroundView();
}
