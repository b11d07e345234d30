/*
 * Hosts a template's video surface and its background image. initView inflates a layout into this
 * view and looks up the TextureVideoView and background ImageView, tagging them with the video and
 * picture click-area types. Orientation changes resize the background image, and mute changes are
 * applied and then forwarded to an optional listener. The two getters expose these views by
 * overriding MediaTemplateBaseView.
 */
package app.ad.template.reward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import app.click.SlotClickBinder;
import app.ad.template.base.MediaTemplateBaseView;
import app.util.ResourceUtils;
import app.util.ViewUtils;

/**
 * 通用模板中， 视频的处理类
 */
@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends MediaTemplateBaseView {
  /**
   * Lets an owner follow mute changes made in this view.
   */
  public interface VideoListener {
    void onMuteChanged(boolean isMute);
  }

  public TextureVideoView textureVideoView;
  public ImageView backgroundImageView;
  /**
   * Optional and may stay null; set through setTemplateVideoListener.
   */
  public VideoListener videoListener;
  public View container;

  public TemplateVideoView(Context context) {
    super(context);
  }

  @Override
  public void initView(Context context) {
    // The layout is attached to this view, and the returned root is the scope for the two lookups
    // below.
    container = ViewUtils.inflate(context, ResourceUtils.getLayoutId(HexDecryptUtils.decrypt(new byte[]{}, 224)), this);
    textureVideoView = (TextureVideoView) ViewUtils.findTypedView(container,
            ResourceUtils.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 108)), ClickAreaType.TYPE_VIDEO);
    backgroundImageView = (ImageView) ViewUtils.findTypedView(container,
            ResourceUtils.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 86)), ClickAreaType.TYPE_PICTURE);
    // Routes clicks on this whole view through SlotClickBinder.
    SlotClickBinder.bindClick(this, new OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });
  }

  @Override
  public void setScreenOrientation(int orientation) {
    super.setScreenOrientation(orientation);
    // Requires initView to have run, because backgroundImageView is null before that, and its
    // params must be FrameLayout params.
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
    // In landscape the image fills the height and keeps its own width; any other value, including
    // undefined, makes it fill the width instead.
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
      layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
    } else {
      layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
      layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
    }
    backgroundImageView.setLayoutParams(layoutParams);
  }

  @Override
  public void onMuteChanged(boolean isMute) {
    // The base class applies the new state before any listener is told.
    setMute(isMute);
    if (videoListener != null) {
      videoListener.onMuteChanged(isMute);
    }
  }

  @Override
  public ImageView getBackgroundImageView() {
    return backgroundImageView;
  }

  @Override
  public TextureVideoView getTextureVideoView() {
    return textureVideoView;
  }

  /**
   * Passing null stops further mute notifications.
   */
  public void setTemplateVideoListener(VideoListener videoListener) {
    this.videoListener = videoListener;
  }
}
