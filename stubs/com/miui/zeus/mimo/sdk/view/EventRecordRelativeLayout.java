// Stand-in for the MiMo ad SDK's EventRecordRelativeLayout: a RelativeLayout that keeps the last touch on it for click reports.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import analytics.AdMonitorParams;

public class EventRecordRelativeLayout extends RelativeLayout {
    private final TouchRecord touches = new TouchRecord();

    public EventRecordRelativeLayout(Context context) {
        super(context);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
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
