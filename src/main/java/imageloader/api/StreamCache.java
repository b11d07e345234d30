/*
 * Adds stream access by key to a cache of String keys and byte arrays.
 */
package imageloader.api;

import java.io.InputStream;

public interface StreamCache extends KeyValueCache<String, byte[]> {
    InputStream getStream(String key);
}
