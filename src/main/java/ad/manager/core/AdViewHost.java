package ad.manager.core;

import android.app.Activity;
import android.view.View;

/** Host that shows an ad's view; Placeholder, AdCoreContract and the ad views' callbacks share it. */
public interface AdViewHost {

    void showNotice(View notice, String msg);

    Activity getActivity();
}
