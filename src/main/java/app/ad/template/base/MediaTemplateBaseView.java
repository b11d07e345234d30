package app.ad.template.base;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/**
 * A template's media area: a video with a background picture. Subclasses build their views in
 * {@link #initView(Context)} and lay them out for the screen orientation.
 */
public abstract class MediaTemplateBaseView extends FrameLayout {
    public int screenOrientation;
    public boolean mute;

    public MediaTemplateBaseView(Context context) {
        super(context);
        initView(context);
    }

    public abstract void initView(Context context);

    public abstract void onMuteChanged(boolean mute);

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
