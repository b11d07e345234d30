package app.config.model;

import java.util.HashMap;

/** The ad scheduling rules the app receives from its server: quotas per ad type, groups and delays. */
public class RemoteConfig {

    public final HashMap<String, Rule> rules = new HashMap<>();
    public int limit;
    public int total;
    public DelayRule primary;
    public DelayRule secondary;
    public Groups groups;

    public int getLimit() {
        return limit;
    }

    public int getTotal() {
        return total;
    }

    public DelayRule getPrimary() {
        return primary;
    }

    public DelayRule getSecondary() {
        return secondary;
    }

    public Groups getGroups() {
        return groups;
    }

    /** The quota of one ad type; limit -1 takes the quota of its group. */
    public static class Rule {
        public int limit;
        public int tag;
        public int facet;
    }

    public static class DelayRule {
        public int step;
        public int ceil;
    }

    public static class Item {
        public int limit;
        public int rate;
        public int weight;
    }

    public static class Groups {
        public final HashMap<String, Item> items = new HashMap<>();
    }
}
