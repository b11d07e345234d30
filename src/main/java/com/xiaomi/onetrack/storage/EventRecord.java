/*
 * Holds one stored event row (key, payload, sequence, timestamp and JSON extras) alongside a
 * second group of config fields, and toString joins only the first group into one readable string.
 */
package com.xiaomi.onetrack.storage;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class EventRecord {
    /**
     * Filled by RecordQueryTask from ConfigManager2.readPercent applied to extras, not read from
     * its own column.
     */
    public long timestamp;
    public long sequence;
    public String key;
    public String data;
    /**
     * Stays null when the stored extras text is null or empty.
     */
    public JSONObject extras;
    // a project's config entry
    public String name;
    public String tag;
    public int weight;
    public int quota;
    public long expireTime;
    public JSONObject config;
    public String extra;

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 98) + key + "'" 
                + Base64DecryptUtils.decrypt(new byte[]{}, 197) 
                + timestamp + HexDecryptUtils.decrypt(new byte[]{}, 248) 
                + sequence + HexDecryptUtils.decrypt(new byte[]{}, 239) 
                + data + "'" 
                + HexDecryptUtils.decrypt(new byte[]{}, 133) 
                + extras + "'}";
    }
}
