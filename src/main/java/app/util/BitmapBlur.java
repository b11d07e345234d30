package app.util;

import android.graphics.Bitmap;

public class BitmapBlur {

    /** A blurred copy: scaled down 8 times with filtering, then back to the original size. */
    public static Bitmap blur(Bitmap source) {
        if (source == null || source.getWidth() < 8 || source.getHeight() < 8) {
            return source;
        }
        Bitmap small = Bitmap.createScaledBitmap(source, source.getWidth() / 8, source.getHeight() / 8, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
