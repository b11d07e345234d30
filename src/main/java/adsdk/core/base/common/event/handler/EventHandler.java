package adsdk.core.base.common.event.handler;

/** Takes the game's ad events (com.telvirix.SdkBridge.sendAdEvent). */
public interface EventHandler {
    boolean isSupported(String action);

    boolean handle(boolean supported, String action, String message);
}
