/*
 * Media slot view that inflates a layout holding a texture video surface and a background image.
 * It tags both as click areas and routes their clicks to one VideoListener. Mute changes are
 * applied to the player through setMute and then reported to the listener. Orientation changes
 * reshape the background image, which relies on initView having already found that image.
 */
package app.ad.template.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import app.ad.template.base.MediaTemplateBaseView;
import app.click.SlotClickBinder;
import app.util.ResourceUtils;
import app.util.ViewUtils;

@SuppressLint("ClickableViewAccessibility")
public class MediaTemplateView extends MediaTemplateBaseView {

    /**
     * Both are found in initView and returned by the getters, and both are null until then.
     */
    public ImageView backgroundImageView;
    public TextureVideoView textureVideoView;

    public View rootView;
    /**
     * Read at event time, so replacing it redirects later clicks and mute events. A null listener
     * simply drops them.
     */
    public VideoListener videoListener;

    public MediaTemplateView(Context context) {
        super(context);
    }

    public void setTemplateVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void onMuteChanged(boolean mute) {
        // Mute is applied to the player before the listener is told, so the listener sees the new
        // state.
        setMute(mute);
        VideoListener listener = videoListener;
        if (listener != null) {
            listener.onMuteChanged(mute);
        }
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        super.setScreenOrientation(screenOrientation);

        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        // The value 2 is Configuration.ORIENTATION_LANDSCAPE: landscape fills the height and wraps
        // the width, and anything else fills the width. The cast requires the image's parent to
        // give it FrameLayout params.
        if (screenOrientation == 2) {
            lp2.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp2.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            lp2.width = FrameLayout.LayoutParams.MATCH_PARENT;
            lp2.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(lp2);
    }

    @Override
    public void initView(Context context) {
        // Inflates into this view, then finds both children by ids resolved at run time, passing
        // each child's click-area type to findTypedView.
        rootView = ViewUtils.inflate(context, ResourceUtils.getLayoutId(HexDecryptUtils.decrypt(new byte[]{}, 200)), this);
        textureVideoView = (TextureVideoView) ViewUtils.findTypedView(rootView, ResourceUtils.getId(Base64DecryptUtils.decrypt(new byte[]{}, 233)), ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView) ViewUtils.findTypedView(rootView, ResourceUtils.getId(Base64DecryptUtils.decrypt(new byte[]{}, 106)), ClickAreaType.TYPE_PICTURE);
        // Both children share the same forwarding, which passes along the clicked view so the
        // listener can tell a picture click from a video click.
        SlotClickBinder.bindClick(backgroundImageView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.onViewClick(v);
                }
            }
        });
        SlotClickBinder.bindClick(textureVideoView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.onViewClick(v);
                }
            }
        });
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
     * Receives clicks on either media child and every mute change.
     */
    public interface VideoListener {

        void onViewClick(View view);

        void onMuteChanged(boolean mute);
    }
}
