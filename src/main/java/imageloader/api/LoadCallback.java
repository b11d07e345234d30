/*
 * Receives either a typed LoadResult on success or an error code, message and throwable.
 */
package imageloader.api;

public interface LoadCallback<T> {
    void onSuccess(LoadResult<T> loadResult);

    void onError(int errorCode, String errorMessage, Throwable throwable);
}
