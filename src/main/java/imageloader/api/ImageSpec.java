/*
 * Exposes a requested image's url, target size, scale type and key.
 */
package imageloader.api;

import android.widget.ImageView;

public interface ImageSpec {

    String getUrl();

    int getWidth();

    int getHeight();

    ImageView.ScaleType getScaleType();

    String getKey();
}
