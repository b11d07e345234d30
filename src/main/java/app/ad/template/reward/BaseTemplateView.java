/*
 * Abstract base for reward ad template layouts. After inflation it lets the subclass bind its
 * child views through initViews, then on Lollipop and newer clips the app icon to a rounded
 * outline. Subclasses supply each template part through the abstract getters required by
 * AdLaunchScheduler. This class supplies the container (itself), the icon radius, orientation
 * storage and a lazily created video view. getVideoView places that video view into the subclass's
 * image/video container, so that getter must already return its final view when the video is first
 * requested.
 */
package app.ad.template.reward;

import android.content.Context;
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

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.reward.video.loader.AdLaunchScheduler;
import app.reward.video.loader.EndPageView;
import app.util.RoundedOutlineProvider;
import app.device.ids.DeviceUtils;

public abstract class BaseTemplateView extends EventRecordRelativeLayout implements AdLaunchScheduler {
  /**
   * Holds the last value passed to setScreenOrientation and stays 0 until that is called.
   */
  public int orientation;//当前屏幕方向
  /**
   * Created on the first call to getVideoView and reused after that.
   */
  public TemplateVideoView videoView;
  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    // initViews must run before the outline setup, because setupAppIconOutline reads
    // getAppIconView, which the subclass resolves here.
    initViews();
    // Outline providers and setClipToOutline need API 21, so on older devices the icon keeps
    // square corners.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      setupAppIconOutline();
    }
  }

  public BaseTemplateView(Context context) {
    super(context);
  }

  public BaseTemplateView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setupAppIconOutline() {
    ViewFlipper appIconView = getAppIconView();
    // A template that returns no app icon view gets no clipping.
    if (appIconView != null) {
      appIconView.setOutlineProvider(new RoundedOutlineProvider(getAppIconRoundingRadius()));
      appIconView.setClipToOutline(true);
    }
  }

  /**
   * 获取广告容器视图
   *
   * @return 容器视图
   */
  @Override
  public EventRecordRelativeLayout getAdContainer() {
    return this;
  }

  /**
   * 获取应用图标圆角半径
   *
   * @return 圆角半径
   */
  @Override
  public int getAppIconRoundingRadius() {
    // Radius of 13.1 dp, converted to pixels for this view's context, so the corner looks the same
    // across screen densities.
    return DeviceUtils.dpToPx(this.getContext(), 13.1F);
  }

  @Override
  public void setScreenOrientation(int orientation) {
    // Only stores the value; this class does not change any layout in response.
    this.orientation = orientation;
  }

  /**
   * Called from onFinishInflate, so it runs only when the view is inflated from XML, not when a
   * subclass is built directly in code.
   */
  public abstract void initViews();

  @Override
  public abstract ViewGroup getMainPageView();

  @Override
  public abstract HandGuideBtn getHandGuideView();

  @Override
  public abstract EndPageView getEndPageView();

  @Override
  public abstract MimoTemplateFiveElementsView getFiveElementsView();

  @Override
  public abstract MimoTemplateAppInfoView getAppInfoView();

  /**
   * 获取图片/视频容器视图
   *
   * @return 容器视图
   */
  @Override
  public abstract FrameLayout getImageVideoContainer();

  /**
   * 获取视频进度条
   *
   * @return 进度条视图
   */
  @Override
  public abstract ProgressBar getVideoProgressView();

  @Override
  public abstract ImageView getVolumeBtnView();

  /**
   * 获取标记视图
   *
   * @return 标记视图
   */
  @Override
  public abstract MimoTemplateMarkView getMarkView();

  /**
   * 获取应用名称视图
   *
   * @return 应用名称视图
   */
  @Override
  public abstract TextView getBrandView();

  /**
   * 获取描述视图
   *
   * @return 描述视图
   */
  @Override
  public abstract TextView getSummaryView();

  /**
   * 获取应用图标视图
   *
   * @return 应用图标视图
   */
  @Override
  public abstract ViewFlipper getAppIconView();

  /**
   * 获取跳过的视图
   *
   * @return 跳过的视图
   */
  @Override
  public abstract RewardSkipCountDownView getSkipCountDownView();

  /**
   * 获取dsp视图
   *
   * @return dsp视图
   */
  @Override
  public abstract TextView getDspView();

  /**
   * 获取下载视图
   *
   * @return 下载视图
   */
  @Override
  public abstract TextView getDownloadView();

  /**
   * 获取动画View
   */
  @Override
  public abstract RelativeLayout getAnimView();

  /**
   * 获取底部内容的view
   */
  @Override
  public abstract ViewGroup getBottomContentView();

  /**
   * 获取评分相关控件
   */
  @Override
  public abstract MimoTemplateScoreView getScoreView();

  @Override
  public TemplateVideoView getVideoView() {
    // Only the first call creates the view; later calls return the same instance, even if the
    // container has changed since.
    if (videoView == null) {
      videoView = new TemplateVideoView(getContext());
      FrameLayout frVideo = getImageVideoContainer();
      // With no container, the video view is still created and returned but stays unattached.
      if (frVideo != null) {
        // Clears the container so the video is its only child, sized to fill it and centered.
        frVideo.removeAllViews();
        frVideo.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
      }
    }
    return videoView;
  }

  public int getOrientation() {
    // Returns 0 until setScreenOrientation has been called.
    return orientation;
  }
}
