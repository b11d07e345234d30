/*
 * A FrameLayout bound to the ad it was created for. It keeps a public mute flag that setMute
 * writes, and one progress listener that setOnVideoAdListener replaces. Nothing in this class
 * calls the listener.
 */
package media.sdk.core.video.ads.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** The video ad's player view: its ad, its mute state and the listener of its playback. */
public class VideoAdPlayer extends FrameLayout {

    /**
     * Callbacks for the player's prepare, progress, start, pause, resume, end and mute events.
     */
    public interface VideoProgressListener {
        void onPrepared();

        void onProgress(int position, int duration);

        void onVideoStart();

        void onVideoResume();

        void onVideoPause();

        void onVideoEnd();

        void onMuteChanged(boolean muted);

        void onMuteHidden();

        void onPause();

        void onResume();
    }

    public boolean isMuted;
    private final BaseAdInfo adInfo;
    private VideoProgressListener listener;

    public VideoAdPlayer(Context context, BaseAdInfo adInfo) {
        super(context);
        // Fixed at construction; getAdInfo returns this same object.
        this.adInfo = adInfo;
    }

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }

    public void setMute(boolean mute) {
        isMuted = mute;
    }

    public void setOnVideoAdListener(VideoProgressListener listener) {
        // Only one listener is held: a later call replaces the earlier one, and null clears it.
        this.listener = listener;
    }
}
