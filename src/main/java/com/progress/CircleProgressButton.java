package com.progress;

import android.content.Context;
import android.util.AttributeSet;

import com.ripple.RippleButton;

/** A call-to-action button of the card ads: the ripple button, whose frame colour is the ring around it. */
public class CircleProgressButton extends RippleButton {

    public CircleProgressButton(Context context) {
        this(context, null);
    }

    public CircleProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
