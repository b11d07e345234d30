/*
 * Adds notice display and access to the hosting Activity to AdViewHost.
 */
package ad.manager.core;

import android.app.Activity;
import android.view.View;

public interface Placeholder extends AdViewHost
{

    void showNotice(View notice, String msg);

    Activity getActivity();
}
