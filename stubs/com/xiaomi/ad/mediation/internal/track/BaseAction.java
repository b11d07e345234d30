// Stand-in for the Xiaomi ad mediation SDK's tracking action (BaseAction): holds the values it is built with.
package com.xiaomi.ad.mediation.internal.track;

import android.app.Application;

import org.json.JSONObject;

public class BaseAction {
    public JSONObject mContent = new JSONObject();

    public static class Builder {
        private final BaseAction action = new BaseAction();

        public Builder(Application application) {
        }

        public Builder action(String value) {
            return put("action", value);
        }

        public Builder tagId(String value) {
            return put("tagId", value);
        }

        public Builder triggerId(String value) {
            return put("triggerId", value);
        }

        private Builder put(String key, String value) {
            try {
                action.mContent.put(key, value);
            } catch (Exception ignored) {
            }
            return this;
        }

        public BaseAction build() {
            return action;
        }
    }
}
