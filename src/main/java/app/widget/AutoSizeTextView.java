/*
 * Shrinks a TextView's font so its text fits the width found in onMeasure. onMeasure stores the
 * spec width minus mMargin in availableWidth. onDraw adds up the rounded-up character widths and
 * scales the current size down in proportion when the text is too wide. It then clamps the size to
 * mMinTextSize and mMaxTextSize and applies it in pixels before drawing.
 */
package app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.device.ids.DeviceUtils;
import app.asset.loader.LogHelper;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    public float mMinTextSize = 4;
    public float mMaxTextSize = 10;
    public int availableWidth;
    public float mMargin = 6;

    /**
     * The defaults of 8, 14 and 6 dp, converted to pixels, replace the field initializers. In the
     * attribute array, index 2 feeds the minimum, index 1 the maximum and index 0 the margin.
     */
    public final void initAttrs(Context context, AttributeSet attrs) {
        mMinTextSize = DeviceUtils.dpToPx(context, 8.0f);
        mMaxTextSize = DeviceUtils.dpToPx(context, 14.0f);
        mMargin = DeviceUtils.dpToPx(context, 6.0f);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.sdx, R.attr.yr1, R.attr.k7f});
            mMinTextSize = ta.getDimension(2, mMinTextSize);
            mMaxTextSize = ta.getDimension(1, mMaxTextSize);
            mMargin = ta.getDimension(0, mMargin);
            ta.recycle();
        }
    }

    public float getmMargin() {
        return mMargin;
    }

    public void setmMargin(float mMargin) {
        this.mMargin = mMargin;
    }

    public float getmMaxTextSize() {
        return mMaxTextSize;
    }

    public void setmMaxTextSize(float mMaxTextSize) {
        this.mMaxTextSize = mMaxTextSize;
    }

    public float getmMinTextSize() {
        return mMinTextSize;
    }

    public void setmMinTextSize(float mMinTextSize) {
        this.mMinTextSize = mMinTextSize;
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttrs(context, attrs);
    }

    public AutoSizeTextView(Context context) {
        this(context, null);
        initAttrs(context, null);
    }

    @Override
    public void onDraw(Canvas canvas) {

        float size = getTextSize();
        float len = measureText(getPaint(), getText().toString());
        // For example, size 40 px and text 500 px wide in 400 px gives 400 / (500 / 40) = 32 px.
        // Text that already fits keeps its size, which the clamps below can still change.
        if (len > availableWidth){
            size = availableWidth/(len/size);
        }
        if (size < mMinTextSize) {
            size = mMinTextSize;
        }

        // This maximum check runs last, so if mMinTextSize exceeds mMaxTextSize the maximum wins.
        if (size > mMaxTextSize) {
            size = mMaxTextSize;
        }

        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 177) + size);
        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 136) + mMaxTextSize);

        setTextSize(TypedValue.COMPLEX_UNIT_PX,  size);

        super.onDraw(canvas);
    }


    /**
     * Returns the sum of each character's width rounded up to a whole pixel, so the total can be
     * slightly above the paint's own measurement. Null or empty text gives 0.
     */
    public int measureText(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width =  MeasureSpec.getSize(widthMeasureSpec);
        // The spec size is used whatever the mode, so a spec whose size is 0 makes any non-empty
        // text count as too wide, and the size then drops to mMinTextSize.
        availableWidth = (int) (width - mMargin);
    }
}
