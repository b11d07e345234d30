/*
 * Wraps an org.json JSONObject so callers can chain put calls that skip empty keys and missing
 * values instead of failing. Every constructor leaves json non-null, falling back to an empty
 * object on null, blank, a fixed marker string or unparseable input. Each put catches
 * JSONException and returns this.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

// JSONObject 的简单包装，忽略空键和空值
public class JsonWrapper {
    public JSONObject json;

    public JsonWrapper() {
        this.json = new JSONObject();
    }

    public JsonWrapper(String jsonStr) {
        try {
            // A null or whitespace-only string, or one whose lowercase form equals a fixed string,
            // yields an empty object without parsing.
            if (jsonStr == null || jsonStr.trim().isEmpty() || jsonStr.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 224))) {
                this.json = new JSONObject();
            } else {
                this.json = new JSONObject(jsonStr);
            }
        } catch (JSONException e) {
            // Malformed JSON is printed and replaced with an empty object instead of being thrown.
            e.printStackTrace();
            this.json = new JSONObject();
        }
    }

    public JsonWrapper(JSONObject object) {
        this.json = object != null ? object : new JSONObject();
    }

    public JsonWrapper put(String key, String value) {
        try {
            // String values must also be non-empty, so put("k", "") leaves the object unchanged;
            // the numeric overloads check only the key.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonWrapper put(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonWrapper put(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonWrapper put(String key, double value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                // JSONObject rejects NaN and infinite doubles with JSONException, which is caught
                // here and leaves the key unset.
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonWrapper put(String key, Object value) {
        try {
            // Only a null value is skipped here; any other value is stored as given.
            if (!TextUtils.isEmpty(key) && value != null) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject getJson() {
        // Returns the wrapped instance itself, so changes made through it show up in this wrapper.
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
