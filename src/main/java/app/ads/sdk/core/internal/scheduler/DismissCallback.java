package app.ads.sdk.core.internal.scheduler;

import scheduler.AdError;

/** A popup that ListenerRegistry may dismiss: its state change is handed to dismissIf. */
public interface DismissCallback extends AdError {
    void dismissIf(boolean flag);

    @Override
    default void onStateChanged(boolean state) {
        dismissIf(state);
    }
}
