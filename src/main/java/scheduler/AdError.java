package scheduler;

/** Listener told by ListenerRegistry when the popup state changes. */
public interface AdError {
    void onStateChanged(boolean state);
}
