/*
 * Describes a load outcome: success and cache flags, typed value, size and headers.
 */
package imageloader.api;

import java.util.Map;

public interface LoadResult<T> {
    boolean isFromCache();

    boolean isSuccess();

    SizeProvider getSizeProvider();

    T getValue();

    Map<String, String> getHeaders();
}
