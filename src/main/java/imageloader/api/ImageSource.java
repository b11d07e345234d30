/*
 * Describes an image source by its key and by compressed and local flags.
 */
package imageloader.api;

public interface ImageSource {
    String getKey();

    boolean isCompressed();

    boolean isLocal();
}
