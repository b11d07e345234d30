/*
 * Holds one ad entry both as typed fields and as a parallel map, values, whose JSON form toString
 * returns. One constructor takes the fields and copies each into the map; the other takes a map,
 * such as one read back from that JSON, and reads the fields out of it. Both end by calling
 * buildUrl, which derives url from status, network and position and writes it into the map too.
 * Because the map is what gets serialised, it has to stay in step with the fields.
 */
package app.sdk.bridge;

import ad.manager.core.AdItem;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告信息：各字段同时写入 values，toString 输出 values 的 JSON。
 */
public class AdInfo {

    /**
     * Serialised view of the fields, keyed by strings from the decrypt helpers. setUrl changes
     * only the field, so toString keeps reporting the previous url.
     */
    public Map<String, Object> values = new HashMap<>();

    public String placementId;

    public int adType;

    public String title;

    public String channel;

    public String subtitle;

    public String position;

    public int status;

    public int priority;

    public int network;

    /**
     * 1 means enabled; the field constructor sets 0 when hasQuestionnaire is true.
     */
    public int enabled = 1;

    public String url;

    public String tag;

    public AdInfo(String placementId, int adType, String title, String channel, String subtitle, String position, int status, int priority, int network, String tag, boolean hasQuestionnaire) {
        this.placementId = placementId;
        this.adType = adType;
        this.title = title;
        this.channel = channel;
        this.subtitle = subtitle;
        this.position = position;
        this.status = status;
        this.priority = priority;
        this.network = network;
        this.tag = tag;
        // Inverted flag: hasQuestionnaire false gives 1, true gives 0.
        this.enabled = !hasQuestionnaire ? 1 : 0;
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 92), placementId);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 28), adType);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 11), title);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 85), channel);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 226), subtitle);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 239), position);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 159), status);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 253), priority);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 153), network);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 130), tag);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 80), enabled);
        // Must come last, since buildUrl reads status, network and position set above.
        buildUrl();
    }

    public int getEnabled() {
        return enabled;
    }

    /**
     * status 为 0 时按 network 选基础值，再按 position 加上前后缀；最后把 url 写入 values。
     */
    public void buildUrl() {
        // For a nonzero status url is left unchanged (null in a freshly built object), and that
        // value is still written to the map below.
        if (this.status == 0) {
            // The base value depends only on whether network equals AdItem.NETWORK_PRIMARY; every
            // other network takes the second value.
            if (this.network == AdItem.NETWORK_PRIMARY) {
                this.url = Base64DecryptUtils.decrypt(new byte[]{}, 76);
            } else {
                this.url = HexDecryptUtils.decrypt(new byte[]{}, 72);
            }
            // position is compared in order against fixed strings; the first match wraps the base
            // in a prefix and suffix, and no match leaves the base as is. A null position throws
            // NullPointerException here when status is 0.
            if (this.position.equals(Base64DecryptUtils.decrypt(new byte[]{}, 242))) {
                this.url = Base64DecryptUtils.decrypt(new byte[]{}, 186) + url + Base64DecryptUtils.decrypt(new byte[]{}, 131);
            } else if (this.position.equals(HexDecryptUtils.decrypt(new byte[]{}, 227))) {
                this.url = HexDecryptUtils.decrypt(new byte[]{}, 34) + url + HexDecryptUtils.decrypt(new byte[]{}, 183);
            } else if (this.position.equals(HexDecryptUtils.decrypt(new byte[]{}, 243))) {
                this.url = Base64DecryptUtils.decrypt(new byte[]{}, 70) + url + Base64DecryptUtils.decrypt(new byte[]{}, 110);
            } else if (this.position.equals(HexDecryptUtils.decrypt(new byte[]{}, 112))) {
                this.url = Base64DecryptUtils.decrypt(new byte[]{}, 240) + url + Base64DecryptUtils.decrypt(new byte[]{}, 230);
            } else if (this.position.equals(Base64DecryptUtils.decrypt(new byte[]{}, 98))) {
                this.url = HexDecryptUtils.decrypt(new byte[]{}, 46) + url + Base64DecryptUtils.decrypt(new byte[]{}, 196);
            } else if (this.position.equals(HexDecryptUtils.decrypt(new byte[]{}, 205))) {
                this.url = HexDecryptUtils.decrypt(new byte[]{}, 146) + url + HexDecryptUtils.decrypt(new byte[]{}, 205);
            } else if (this.position.equals(Base64DecryptUtils.decrypt(new byte[]{}, 21))) {
                this.url = Base64DecryptUtils.decrypt(new byte[]{}, 205) + url + Base64DecryptUtils.decrypt(new byte[]{}, 14);
            } else if (this.position.equals(HexDecryptUtils.decrypt(new byte[]{}, 207))) {
                this.url = HexDecryptUtils.decrypt(new byte[]{}, 141) + url + HexDecryptUtils.decrypt(new byte[]{}, 87);
            } else if (this.position.equals(Base64DecryptUtils.decrypt(new byte[]{}, 28))) {
                this.url = Base64DecryptUtils.decrypt(new byte[]{}, 254) + url + HexDecryptUtils.decrypt(new byte[]{}, 130);
            } else if (this.position.equals(Base64DecryptUtils.decrypt(new byte[]{}, 217))) {
                this.url = HexDecryptUtils.decrypt(new byte[]{}, 115) + url + HexDecryptUtils.decrypt(new byte[]{}, 152);
            } else if (this.position.equals(HexDecryptUtils.decrypt(new byte[]{}, 253))) {
                this.url = Base64DecryptUtils.decrypt(new byte[]{}, 76) + url + HexDecryptUtils.decrypt(new byte[]{}, 70);
            }
        }
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 162), url);
    }

    public int getAdType() {
        return adType;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPosition() {
        return position;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getStatus() {
        return status;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        // Built from the map, not the fields, so it reflects only what has been put into values.
        return new JSONObject(this.values).toString();
    }

    /**
     * Adopts the given map itself as values, so later changes on either side show in both, and
     * buildUrl writes the url key into the caller's map. Every key read below must be present with
     * the right type: a missing int entry unboxes null and throws NullPointerException, and a
     * wrong type throws ClassCastException.
     */
    public AdInfo(Map<String, Object> data) {
        this.values = data;
        this.placementId = (String) values.get(HexDecryptUtils.decrypt(new byte[]{}, 141));
        this.adType = (int) this.values.get(Base64DecryptUtils.decrypt(new byte[]{}, 70));
        this.title = (String) this.values.get(Base64DecryptUtils.decrypt(new byte[]{}, 150));
        this.channel = (String) this.values.get(HexDecryptUtils.decrypt(new byte[]{}, 101));
        this.subtitle = (String) this.values.get(HexDecryptUtils.decrypt(new byte[]{}, 78));
        this.position = (String) this.values.get(HexDecryptUtils.decrypt(new byte[]{}, 183));
        this.status = (int) this.values.get(Base64DecryptUtils.decrypt(new byte[]{}, 164));
        this.priority = (int) this.values.get(HexDecryptUtils.decrypt(new byte[]{}, 195));
        this.network = (int) this.values.get(Base64DecryptUtils.decrypt(new byte[]{}, 1));
        this.tag = (String) this.values.get(HexDecryptUtils.decrypt(new byte[]{}, 207));
        this.enabled = (int) this.values.get(HexDecryptUtils.decrypt(new byte[]{}, 94));
        buildUrl();
    }
}
