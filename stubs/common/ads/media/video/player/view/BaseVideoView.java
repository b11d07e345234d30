// Stand-in for the MiMo ad SDK's video player view base (common.ads.media.video.player.view.BaseVideoView):
// only its template listener type, through which the player tells a template UI of play state and progress.
package common.ads.media.video.player.view;

public class BaseVideoView {

    public interface TemplateListener {
        void onVideoStart();

        void onVideoResume();

        void onVideoPause();

        void onVideoEnd();

        void onProgress(int position, int duration);

        void onAdStart();

        void onAdEnd();

        void onAdShow();

        void onMuteChanged(boolean mute);

        void onSoundHide();
    }
}
