/*
 * Opens an input stream for a url and directory, or starts a request builder for a directory.
 */
package imageloader.api;

import java.io.InputStream;

public interface ResourceLoader {
    InputStream openStream(String url, String directory);

    ImageRequestBuilder newRequest(String directory);
}
