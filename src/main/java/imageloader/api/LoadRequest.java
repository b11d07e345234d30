/*
 * Exposes what a request carries: its url, typed result, status code, size and headers.
 */
package imageloader.api;

import java.util.Map;

public interface LoadRequest<T> {
    public String getUrl();

    public T getResult();

    public int getStatusCode();

    public SizeProvider getSizeInfo();

    public Map<String, String> getHeaders();
}
