/*
 * Reports a size in bytes as a long.
 */
package imageloader.api;

public interface SizeProvider {
    long getByteSize();
}
