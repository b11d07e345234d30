/*
 * Derives two keys from an ImageSpec, a general one and one for disk.
 */
package imageloader.api;

public interface CacheKeyGenerator {
    String generateKey(ImageSpec imageSpec);

    String generateDiskKey(ImageSpec imageSpec);
}
