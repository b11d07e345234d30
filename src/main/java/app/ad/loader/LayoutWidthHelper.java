package app.ad.loader;

import android.view.View;

/** Told of each media view an ad view places; nothing in the app reads the width it is laid out with. */
public final class LayoutWidthHelper {

    public static void trackWidth(View view) {
    }
}
