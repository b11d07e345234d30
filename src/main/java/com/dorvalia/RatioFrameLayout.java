/*
 * A FrameLayout that derives one of its sizes from the other using a width-to-height ratio. In
 * horizontal orientation (LinearLayout.HORIZONTAL) the width becomes exactly height times ratio;
 * in vertical orientation the height becomes exactly width divided by ratio. With any other
 * orientation, or a ratio of 0, the measure specs pass through unchanged. Both values come from
 * XML in the two-argument constructor or from the setters.
 */
package com.dorvalia;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dw.hcdpp.mi.R;

public class RatioFrameLayout extends FrameLayout {
    // 宽高比
    private float ratio = 0;

    // 屏幕方向，水平或垂直
    private int screenOrientation = -1;


    public RatioFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.x9j, // ratio
                R.attr.i86	// screenOrientation
        });
        ratio = typedArray.getFloat(0, 0);
        // A missing orientation attribute yields 0, which equals LinearLayout.HORIZONTAL, so
        // XML-inflated views without it size their width from their height.
        screenOrientation = typedArray.getInt(1, 0);
        typedArray.recycle();
    }

    /**
     * This constructor reads no attributes, so ratio stays 0 and measuring passes through until
     * the setters are used.
     */
    public RatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public float getRatio() {
        return ratio;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (screenOrientation == LinearLayout.HORIZONTAL) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (ratio != 0) {
                // Example: height 400 and ratio 1.5 give an exact width of 600; the int cast drops
                // any fraction.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
            }
        } else if (screenOrientation == LinearLayout.VERTICAL) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (ratio != 0) {
                // Example: width 600 and ratio 1.5 give an exact height of 400.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * No requestLayout is issued here, so the new ratio only applies on the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }
}
