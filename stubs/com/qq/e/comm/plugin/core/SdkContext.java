// Stand-in for the Tencent GDT plug-in's SDK context (outside code, not served): holds the Context and the
// settings JSON handed to init, and the few device/app facts the plug-in's helpers read.
package com.qq.e.comm.plugin.core;

import android.content.Context;

import com.qq.e.comm.plugin.sdk.settings.SettingsReader;

import org.json.JSONObject;

public class SdkContext {
    static final SdkContext INSTANCE = new SdkContext();
    static final SettingsReader SETTINGS = new SettingsReader();
    static final Env ENV = new Env();
    static Context context;

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public void init(Context c, JSONObject config) {
        context = c;
        SETTINGS.json = config != null ? config : new JSONObject();
    }

    public Context getContext() {
        return context;
    }

    public Context getAppContext() {
        return context == null ? null : context.getApplicationContext();
    }

    public com.qq.e.comm.plugin.core.settings.SettingsReader getSettings() {
        return SETTINGS;
    }

    public com.qq.e.comm.plugin.core.settings.SettingsReader getConfig() {
        return SETTINGS;
    }

    public com.qq.e.comm.plugin.core.settings.SettingsReader getConfigManager() {
        return SETTINGS;
    }

    public Env getDeviceInfo() {
        return ENV;
    }

    public Env getDeviceStatus() {
        return ENV;
    }

    public Env getAppInfo() {
        return ENV;
    }

    public Env getTimeSource() {
        return ENV;
    }

    /** Device, app and clock facts: status code and name from the settings, app id from the settings. */
    public static class Env {
        public String userAgent;

        public void setUserAgent(String ua) {
            userAgent = ua;
        }

        public Env getStatus() {
            return this;
        }

        public int getCode() {
            return SETTINGS.getInt("deviceStatus", 0);
        }

        public String getName() {
            return SETTINGS.getString("deviceStatusName", "");
        }

        public String getPackageName() {
            return context == null ? null : context.getPackageName();
        }

        public String getIdentifier() {
            return SETTINGS.getString("appId", "");
        }

        public int getCurrentTime() {
            return (int) (System.currentTimeMillis() / 1000);
        }
    }
}
