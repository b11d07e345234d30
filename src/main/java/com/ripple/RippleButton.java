/*
 * Builds a frame holding one centred TextView, inset by 4dp on each side. The frame's own
 * background shows in that gap as a ring, so setRipplesColor colours the ring and setButtonColor
 * colours the text view's fill.
 */
package com.ripple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A call-to-action button: a text button inside a frame whose colour is the ripple around it. */
public class RippleButton extends FrameLayout {
    private final TextView buttonView;

    public RippleButton(Context context) {
        this(context, null);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 4dp in pixels, truncated by the cast: density 2.0 gives 8, and density 1.5 gives 6.
        int inset = (int) (4 * context.getResources().getDisplayMetrics().density);
        params.setMargins(inset, inset, inset, inset);
        addView(buttonView, params);
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        buttonView.setBackgroundColor(color);
    }

    public void setRipplesColor(int color) {
        setBackgroundColor(color);
    }
}
