// Stand-in for the MiMo ad SDK's feed video view: holds the ad it plays and its play state (no video is played
// here); its listener hears the state changes.
package com.miui.zeus.mimo.sdk.video.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class FeedVideoView extends FrameLayout {

    /** a(): closed; a(View): clicked; the rest: play state. */
    public interface f {
        void a();

        void a(View view);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }

    private f listener;
    private BaseAdInfo adInfo;
    private boolean mute;
    private boolean playing;

    public FeedVideoView(Context context) {
        super(context);
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInteractionListener(final f listener) {
        this.listener = listener;
        setOnClickListener(v -> {
            if (listener != null) listener.a(v);
        });
    }

    public void setVideoMute(boolean mute) {
        this.mute = mute;
    }

    /** Starts playing the ad's video. */
    public void a(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        playing = true;
        if (listener != null) listener.onVideoStart();
    }

    /** Pauses. */
    public void i() {
        if (playing) {
            playing = false;
            if (listener != null) listener.onVideoPause();
        }
    }

    /** Resumes. */
    public void l() {
        if (!playing && adInfo != null) {
            playing = true;
            if (listener != null) listener.onVideoResume();
        }
    }
}
