/*
 * Converts dp values to pixels using the display density, and lazily builds one shared
 * BitmapFactory.Options that decodes to RGB_565 and halves each dimension on API 19 and below.
 */
package adsdk.core.impl.base.shared.utils.DeviceInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public class ImageUtils {
    public static BitmapFactory.Options sharedOptions;

    public static int dpToPx(Context context, int dp) {
        // The result is rounded to the nearest pixel: 10 dp at density 2.75 gives 27.5, which
        // rounds to 28.
        return Math.round(((float) dp) * context.getResources().getDisplayMetrics().density);
    }

    public static BitmapFactory.Options getDecodeOptions() {
        // The same instance is handed to every caller, so any field a caller changes applies to
        // all later decodes that use it.
        if (sharedOptions == null) {
            sharedOptions = new BitmapFactory.Options();
            sharedOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            if (Build.VERSION.SDK_INT <= 19) {
                sharedOptions.inSampleSize = 2;
            }
        }
        return sharedOptions;
    }
}
