/*
 * Adds no members to AdViewHost; implementing it means implementing AdViewHost alone.
 */
package ad.manager.core;

public interface AdCoreContract extends AdViewHost {
}
