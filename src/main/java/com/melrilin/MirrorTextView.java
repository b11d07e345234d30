/*
 * Keeps a second TextView, mirrorView, in step with this one by forwarding layout params, measure
 * and layout passes to it, copying this view's text into it whenever the two differ, and drawing
 * it onto the same canvas just before this view's own text.
 */
package com.melrilin;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

public class MirrorTextView extends TextView {
    /**
     * Every override dereferences this field, so it must be set before the view is measured, laid
     * out or drawn.
     */
    public TextView mirrorView;
    protected MirrorTextView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        mirrorView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mirrorView.layout(left, top, right, bottom);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        mirrorView.setLayoutParams(params);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = mirrorView.getText();
        if (text == null || !text.equals(getText())) {
            mirrorView.setText(getText());
            postInvalidate();
        }
        mirrorView.measure(widthMeasureSpec, heightMeasureSpec);
    }

}
