// Stand-in for Xiaomi Analytics (com.xiaomi.analytics): the id type sent with an event.
package com.xiaomi.analytics;

public class LogEvent {
    public enum IdType {
        TYPE_DEFAULT, TYPE_GUID
    }
}
