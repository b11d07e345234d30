// Stand-in for the MiMo ad SDK's EventRecordFrameLayout: a FrameLayout that keeps the last touch on it for click reports.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import analytics.AdMonitorParams;

public class EventRecordFrameLayout extends FrameLayout {
    private final AdMonitorParams params = new AdMonitorParams();
    private long downTime;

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
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downTime = event.getEventTime();
            params.downX = (int) event.getX();
            params.downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            params.upX = (int) event.getX();
            params.upY = (int) event.getY();
            params.timeOffset = (int) (event.getEventTime() - downTime);
        }
        params.width = getWidth();
        params.height = getHeight();
        return super.dispatchTouchEvent(event);
    }

    public AdMonitorParams getViewEventInfo() {
        return params;
    }
}
