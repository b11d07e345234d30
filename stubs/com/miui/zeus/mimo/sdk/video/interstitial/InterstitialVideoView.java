// Stand-in for the MiMo ad SDK's interstitial video view: keeps its mute and play state (no video is played here).
package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InterstitialVideoView extends FrameLayout {

    /** Play-state listener of the template. */
    public interface d_2 {
        void onVideoStart();

        void onVideoResume();

        void onVideoPause();

        void onVideoEnd();

        /** A click on the ad (view null: the reward's automatic skip). */
        void a(android.view.View view);

        /** The video was closed or skipped. */
        void a();
    }

    /** Muted. */
    public boolean f;
    public Object videoAdListener;
    private boolean playing = true;

    public InterstitialVideoView(Context context) {
        super(context);
    }

    public InterstitialVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMute(boolean mute) {
        f = mute;
    }

    public void setOnVideoAdListener(Object listener) {
        videoAdListener = listener;
    }

    /** Stops playing. */
    public void k() {
        playing = false;
    }

    /** Releases the player. */
    public void p() {
        playing = false;
        videoAdListener = null;
    }
}
