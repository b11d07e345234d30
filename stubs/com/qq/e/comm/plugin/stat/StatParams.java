// Stand-in for the Tencent GDT plug-in's stat parameters (outside code, not served): a JSON object.
package com.qq.e.comm.plugin.stat;

import org.json.JSONException;
import org.json.JSONObject;

public class StatParams extends JSONObject {
    @Override
    public JSONObject put(String key, Object value) {
        try {
            return super.put(key, value);
        } catch (JSONException e) {
            return this;
        }
    }
}
