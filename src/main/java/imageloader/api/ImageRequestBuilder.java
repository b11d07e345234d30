/*
 * Defines a chained request setup: each setter returns an ImageRequestBuilder so calls can follow
 * one another, and the chain ends in loadWith or loadInto, which take a callback or an ImageView
 * and return the request's ImageSpec.
 */
package imageloader.api;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.d.t;

public interface ImageRequestBuilder {
    public ImageRequestBuilder setUrl(final String url);

    public ImageRequestBuilder setHeight(final int height);

    public ImageRequestBuilder setWidth(final int width);

    public ImageRequestBuilder setKey(final String key);

    public ImageRequestBuilder setCacheEnabled(final boolean enabled);

    public ImageRequestBuilder setScaleType(final ImageView.ScaleType scaleType);

    public ImageRequestBuilder setLoadListener(final LoadListener loadListener); //加载监听

    /**
     * The listener type here is separate from the LoadListener accepted just above.
     */
    public ImageRequestBuilder setListener(final t listener);

    public ImageRequestBuilder setConfig(final Bitmap.Config config);

    /**
     * Both terminal calls return an ImageSpec; they differ only in the target they take.
     */
    public ImageSpec loadWith(LoadCallback callback);

    public ImageSpec loadInto(ImageView imageView);
}
