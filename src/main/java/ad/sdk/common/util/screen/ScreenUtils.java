package ad.sdk.common.util.screen;

import android.app.Activity;
import android.content.res.Configuration;

/** Screen facts the ad views size themselves by. */
public final class ScreenUtils {

    /** True on a large screen (tablet) by the activity's configuration. */
    public static boolean isTablet(Activity activity) {
        if (activity == null) {
            return false;
        }
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
