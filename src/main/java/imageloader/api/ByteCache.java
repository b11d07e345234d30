/*
 * Narrows the generic key-value cache to String keys and byte-array values.
 */
package imageloader.api;

public interface ByteCache extends KeyValueCache<String, byte[]> {
}
