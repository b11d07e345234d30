// Part of the MiMo ad SDK stand-in: the last touch on an EventRecord layout, for click reports.
package com.miui.zeus.mimo.sdk.view;

import android.view.MotionEvent;
import android.view.View;

import analytics.AdMonitorParams;

class TouchRecord {
    final AdMonitorParams params = new AdMonitorParams();
    private long downTime;

    void record(MotionEvent event, View view) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downTime = event.getEventTime();
            params.downX = (int) event.getX();
            params.downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            params.upX = (int) event.getX();
            params.upY = (int) event.getY();
            params.timeOffset = (int) (event.getEventTime() - downTime);
        }
        params.width = view.getWidth();
        params.height = view.getHeight();
    }
}
