/*
 * Reads a value by key, and stores one with put, which returns a boolean result.
 */
package imageloader.api;

public interface KeyValueCache<K, V> {
    V get(K key);

    boolean put(K key, V value);
}
