package analytics.event;

import app.asset.loader.SessionTimer;

import java.util.HashMap;

/** Back end of StatModule: counts events through EventManager and starts the session clock. */
public class StatManager {
    private static final StatManager INSTANCE = new StatManager();

    public static StatManager getInstance() {
        return INSTANCE;
    }

    public void event(String event, HashMap<String, String> params) {
        EventManager.getInstance().dispatchEvent(event, params);
    }

    public void init() {
        SessionTimer.sharedInstance().init();
    }
}
