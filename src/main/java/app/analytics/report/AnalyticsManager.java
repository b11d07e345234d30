package app.analytics.report;

/** The name under which the tree calls the app's analytics pipeline AdCacheStore; one shared instance. */
public class AnalyticsManager extends AdCacheStore {
    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) AdCacheStore.getInstance();
    }
}
