/*
 * Keeps one shared counter map, keyed by ad source, that recordSlot increments under the instance
 * lock.
 */
package ad.manager.core.ads;

import java.util.HashMap;

/** Counts the ad loads started per ad source. */
public class AdStatsRecorder {
    private static final AdStatsRecorder instance = new AdStatsRecorder();

    public final HashMap<String, Integer> slotCounts = new HashMap<>();

    public static AdStatsRecorder getInstance() {
        return instance;
    }

    public synchronized void recordSlot(String source) {
        Integer count = slotCounts.get(source);
        // The first call for a source stores 1, later calls add 1.
        slotCounts.put(source, count == null ? 1 : count + 1);
    }
}
