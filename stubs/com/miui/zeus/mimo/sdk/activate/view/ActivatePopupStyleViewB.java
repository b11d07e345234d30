// Stand-in for the MiMo ad SDK's install-activation popup view (style B): style A with the app icon above it.
package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

public class ActivatePopupStyleViewB extends ActivatePopupStyleViewA {
    private final ImageView image;

    public ActivatePopupStyleViewB(Context context) {
        super(context);
        image = new ImageView(context);
        addView(image, 0);
    }

    public static ActivatePopupStyleViewB a(Activity activity) {
        return new ActivatePopupStyleViewB(activity);
    }

    /** The app icon, by its url (not fetched here: the url is kept as the description). */
    public void setImage(String url) {
        image.setContentDescription(url);
    }
}
