package app.ad.bridge.base;

public class AdBridgeBase {

    public void onError(int code) {
        throw null;
    }

}
