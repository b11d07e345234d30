/*
 * Callback contract for native ad views: render, exposure, click and close-listener hooks. The
 * default close detaches an implementing View from its ViewGroup parent, otherwise doing nothing.
 */
package ads.widget.nativead;

import android.view.View;
import android.view.ViewGroup;

import ad.manager.core.AdViewHost;

public interface AdInteractionListener {
    void onAdRendered(AdViewHost container);
    void onExposure();
    void setOnCloseListener(OnCloseListener l);
    void onClick();

    /** Takes the ad off the screen. */
    default void close() {
        if (this instanceof View && ((View) this).getParent() instanceof ViewGroup) {
            ((ViewGroup) ((View) this).getParent()).removeView((View) this);
        }
    }
}
