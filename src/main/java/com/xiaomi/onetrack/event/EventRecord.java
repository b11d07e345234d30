/*
 * Holds one stored event as a plain mutable bean, and isValid checks that name, content and extra
 * are all non-empty, logging and returning false if the check throws.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

public class EventRecord {
    /**
     * These are candidate values for type, but setType accepts any int without checking it against
     * them.
     */
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    private static final String defaultValue = null;
    private int type;
    /**
     * content, extra and payload start as empty strings and name starts null, so a fresh record
     * fails isValid until name, content and extra are set.
     */
    private String content = "";
    private String extra = "";
    private String name;
    private String payload = "";
    private int flags = 0;
    private long timestamp;
    /**
     * id is set only through setId, and EventBatch never calls it, so records built there keep 0.
     */
    private int id;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPayload() {
        return this.payload;
    }

    public int getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getContent() {
        return this.content;
    }

    public String getExtra() {
        return this.extra;
    }

    public int getFlags() {
        return this.flags;
    }

    /**
     * payload, type, flags and timestamp play no part in validity.
     */
    public boolean isValid() {
        try {
            if (!TextUtils.isEmpty(this.name) && !TextUtils.isEmpty(this.content)) {
                if (!TextUtils.isEmpty(this.extra)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 240) + e.getMessage());
            return false;
        }
    }

    public void setPayload(String str) {
        this.payload = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setContent(String str) {
        this.content = str;
    }

    public void setExtra(String str) {
        this.extra = str;
    }

    public void setType(int i) {
        this.type = i;
    }

    public void setFlags(int i) {
        this.flags = i;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }
}
