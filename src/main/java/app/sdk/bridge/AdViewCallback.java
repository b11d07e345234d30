package app.sdk.bridge;

/** Gives the game the mini-game ("xyx") configuration that requestXyxConfig set up. */
public class AdViewCallback {

    private static final AdViewCallback INSTANCE = new AdViewCallback();

    public static AdViewCallback getInstance() {
        return INSTANCE;
    }

    public String getConfigString() {
        String config = ServiceManager.getInstance().getAppId();
        return config != null ? config : "";
    }
}
