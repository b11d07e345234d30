package ads.widget.nativead;

import ad.manager.core.AdViewHost;

public interface AdInteractionListener {
    void onAdRendered(AdViewHost container);
    void onExposure();
    void setOnCloseListener(OnCloseListener l);
    void onClick();
    void close();
}
