/*
 * Comparator that puts null and "" after every non-empty id and sorts the rest by
 * String.compareTo.
 */
package com.xiaomi.onetrack.util;

import java.util.Comparator;

/** Orders ids as text, empty ones last. */
public class StringComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        // Null and "" count as equal, so ["b", "", "a"] sorts to ["a", "b", ""].
        if (a == null || a.isEmpty()) {
            return (b == null || b.isEmpty()) ? 0 : 1;
        }
        if (b == null || b.isEmpty()) {
            return -1;
        }
        return a.compareTo(b);
    }
}
