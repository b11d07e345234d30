// Stand-in for the Tencent GDT plug-in's ad data model (outside code, not served): the values it is given.
package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.base.AdType;

public class AdData2 {
    public String posId;
    public AdType adType;
    public int type;
    public int displayType;
    public int mediaWidth;
    public int mediaHeight;
    public String colorKey;
    public String bidResultUrl;
    public String bidExposureUrl;
    public AdInfo adInfo;
    public AdPolicy policy;
    public final Extra extra = new Extra();

    public static class Extra {
        public int value;
    }

    public String getPosId() {
        return posId;
    }

    public AdType getAdType() {
        return adType;
    }

    public int getType() {
        return type;
    }

    public int getDisplayType() {
        return displayType;
    }

    public boolean hasMedia() {
        return mediaWidth > 0 && mediaHeight > 0;
    }

    public int getMediaWidth() {
        return mediaWidth;
    }

    public int getMediaHeight() {
        return mediaHeight;
    }

    public Extra getExtra() {
        return extra;
    }

    public String getColorKey() {
        return colorKey;
    }

    public String getBidResultUrl() {
        return bidResultUrl;
    }

    public String getBidExposureUrl() {
        return bidExposureUrl;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public AdPolicy getPolicy() {
        return policy;
    }
}
