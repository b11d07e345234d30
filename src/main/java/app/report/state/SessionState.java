package app.report.state;

/** State of the running session: when it started (0 until it has). */
public class SessionState {
    private static final SessionState instance = new SessionState();

    public volatile long startTime;

    public static SessionState getInstance() {
        return instance;
    }
}
