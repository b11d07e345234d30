/*
 * Describes one cached item by its size, file, version, validity and expiry.
 */
package imageloader.api;

import java.io.File;

public interface CacheEntry {
    long getSize();

    boolean isValid();

    boolean isExpired();

    int getVersion();

    File getFile();
}
