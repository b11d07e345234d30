package analytics.event;

/** A usage timer kept by StatModule, paused and resumed with the app. */
public interface UsageTimer {
    void pause();

    void resume();

    void destroy();

    void onSplashResume();
}
