package app.asset.loader;

import android.content.Context;

/** System dimensions in pixels. */
public final class DimenUtils {
    private DimenUtils() {
    }

    /** Height of the status bar, 0 when the system names none. */
    public static int getDimenPixelSize(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
