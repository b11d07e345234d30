package app.asset.loader;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen sizes in pixels. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** Width and height of the screen as the context shows it. */
    public static IntPair getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new IntPair(dm.widthPixels, dm.heightPixels);
    }

    /** Banner width (the shorter side of the screen) and the widest a banner may be (the current width). */
    public static IntPair getBannerSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new IntPair(Math.min(dm.widthPixels, dm.heightPixels), dm.widthPixels);
    }
}
