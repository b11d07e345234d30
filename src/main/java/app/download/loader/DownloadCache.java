/*
 * Contract for a url-keyed download cache: open, commit and read entries.
 */
package app.download.loader;

public interface DownloadCache {

    String getFilePath(String url);

    boolean commitEntry(String url, boolean result);

    String openEntry(String url);

    String readEntry(String url);
}
