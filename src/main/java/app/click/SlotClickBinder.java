package app.click;

import android.view.View;

public class SlotClickBinder {

    /** Makes the view clickable and hands its clicks to the listener. */
    public static void bindClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setClickable(true);
            view.setOnClickListener(listener);
        }
    }
}
