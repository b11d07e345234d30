/*
 * Receives start and finish calls, each with a key and the ImageSpec involved.
 */
package imageloader.api;

public interface LoadListener {
    public void onStart(final String key, final ImageSpec imageSpec);
    public void onFinish(final String key, final ImageSpec imageSpec);
}
