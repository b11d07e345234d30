// Stand-in for the MiMo ad SDK's bitmap helper: rounds a bitmap's corners.
package com.miui.zeus.mimo.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class BitmapUtil {
    /** Which corners are rounded. */
    public enum HalfType { ALL, TOP, BOTTOM }

    public static Bitmap a(Bitmap src, int radius, HalfType type) {
        if (src == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, src.getWidth(), src.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (type == HalfType.TOP) {
            canvas.drawRect(0, src.getHeight() / 2f, src.getWidth(), src.getHeight(), paint);
        } else if (type == HalfType.BOTTOM) {
            canvas.drawRect(0, 0, src.getWidth(), src.getHeight() / 2f, paint);
        }
        return out;
    }
}
