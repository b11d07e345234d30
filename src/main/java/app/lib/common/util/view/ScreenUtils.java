package app.lib.common.util.view;

import android.view.View;
import android.view.ViewGroup;

public class ScreenUtils {

    /** Takes the view out of its parent, if it has one. */
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
