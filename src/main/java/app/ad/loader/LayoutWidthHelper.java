package app.ad.loader;

import android.view.View;

/** Remembers the width an ad view was laid out with. */
public final class LayoutWidthHelper {
    public static int lastWidth = -1;

    public static void trackWidth(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                lastWidth = view.getWidth();
            }
        });
    }
}
