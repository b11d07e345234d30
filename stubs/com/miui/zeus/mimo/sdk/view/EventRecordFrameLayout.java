// Stand-in for the MiMo ad SDK's EventRecordFrameLayout: a FrameLayout that keeps the last touch on it for click reports.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import analytics.AdMonitorParams;

public class EventRecordFrameLayout extends FrameLayout {
    private final TouchRecord touches = new TouchRecord();

    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touches.record(event, this);
        return super.dispatchTouchEvent(event);
    }

    public AdMonitorParams getViewEventInfo() {
        return touches.params;
    }
}
