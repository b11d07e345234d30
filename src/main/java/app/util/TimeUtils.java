package app.util;

public class TimeUtils {
    public static final int SECOND_MS = 1000;
    public static final int SECOND_MILLIS = SECOND_MS;
    public static final int MINUTE_MS = 60 * SECOND_MS;
    public static final int HOUR_MS = 60 * MINUTE_MS;
    public static final int DAY_MS = 24 * HOUR_MS;

    /** True when more than {@code durationMs} has passed since {@code startMs}. */
    public static boolean isTimeExpired(long startMs, long durationMs) {
        return System.currentTimeMillis() - startMs > durationMs;
    }
}
