package app.core.task;

/** Told once when a CountdownTask stops. */
public interface StopCallback {
    void onStop();
}
