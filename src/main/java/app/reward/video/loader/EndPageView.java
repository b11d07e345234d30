package app.reward.video.loader;

/**
 * The end page a reward template shows once its video is over.
 */
public interface EndPageView {
}
