/*
 * Narrows the generic key-value cache to String keys and Bitmap values.
 */
package imageloader.api;

import android.graphics.Bitmap;

public interface BitmapCache extends KeyValueCache<String, Bitmap> {
}
