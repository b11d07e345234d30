// Stand-in for the MiMo ad SDK's install-activation popup view (style A): a title with open and cancel buttons.
package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stacks title, open and cancel vertically; the buttons do nothing until setClickOpenBtn or
 * setClickCancelBtn gives them a listener.
 */
public class ActivatePopupStyleViewA extends LinearLayout {
    private final TextView title;
    private final Button open;
    private final Button cancel;

    public ActivatePopupStyleViewA(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        open = new Button(context);
        open.setText("Open");
        cancel = new Button(context);
        cancel.setText("Cancel");
        addView(title);
        addView(open);
        addView(cancel);
    }

    public static ActivatePopupStyleViewA a(Activity activity) {
        return new ActivatePopupStyleViewA(activity);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setClickOpenBtn(View.OnClickListener listener) {
        open.setOnClickListener(listener);
    }

    public void setClickCancelBtn(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }
}
