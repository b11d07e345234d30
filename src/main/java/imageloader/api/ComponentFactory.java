/*
 * Supplies the shared parts a loader draws on, such as its executor, key generator, request
 * factory, caches and notifier.
 */
package imageloader.api;

import java.util.concurrent.ExecutorService;

public interface ComponentFactory {
    ExecutorService getExecutor();

    CacheKeyGenerator getKeyGenerator();

    RequestFactory getRequestFactory();

    BitmapCache getBitmapCache();

    ByteCache getByteCache();

    StreamCache getStreamCache();

    Notifier getNotifier();

    /**
     * Returns a single CacheEntry, not a KeyValueCache like the other cache getters.
     */
    CacheEntry getFileCache();
}
