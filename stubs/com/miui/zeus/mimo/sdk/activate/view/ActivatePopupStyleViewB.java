// Stand-in for the MiMo ad SDK's install-activation popup view (style B): a title with open and cancel buttons.
package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivatePopupStyleViewB extends LinearLayout {
    private final TextView title;
    private final Button open;
    private final Button cancel;

    private final ImageView image;

    public ActivatePopupStyleViewB(Context context) {
        super(context);
        setOrientation(VERTICAL);
        image = new ImageView(context);
        addView(image);
        title = new TextView(context);
        open = new Button(context);
        open.setText("Open");
        cancel = new Button(context);
        cancel.setText("Cancel");
        addView(title);
        addView(open);
        addView(cancel);
    }

    public static ActivatePopupStyleViewB a(Activity activity) {
        return new ActivatePopupStyleViewB(activity);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** The app icon, by its url (not fetched here: the url is kept as the description). */
    public void setImage(String url) {
        image.setContentDescription(url);
    }

    public void setClickOpenBtn(View.OnClickListener listener) {
        open.setOnClickListener(listener);
    }

    public void setClickCancelBtn(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }
}
