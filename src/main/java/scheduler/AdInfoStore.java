package scheduler;

import java.util.concurrent.ConcurrentHashMap;

/** Keeps ad infos by id so that a screen started later (e.g. a web view) can find its ad. */
public final class AdInfoStore {
    private static final ConcurrentHashMap<Long, Object> INFOS = new ConcurrentHashMap<>();

    private AdInfoStore() {
    }

    public static void put(long id, Object adInfo) {
        if (adInfo == null) {
            INFOS.remove(id);
        } else {
            INFOS.put(id, adInfo);
        }
    }

    public static void store(long id, Object adInfo) {
        put(id, adInfo);
    }

    public static void adHolder(long id, Object adInfo) {
        put(id, adInfo);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(long id) {
        return (T) INFOS.get(id);
    }

    public static void remove(long id) {
        INFOS.remove(id);
    }
}
