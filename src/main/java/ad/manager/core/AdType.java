package ad.manager.core;

/** Kind of ad data handed to AdSessionManager.AdListener.onAdEvent. */
public enum AdType {
    NATIVE,
    LANDING
}
