// Stand-in for the Tencent GDT plug-in's ad info model (outside code, not served): the values it is given.
package com.qq.e.comm.plugin.model;

import android.text.TextUtils;

import com.qq.e.comm.plugin.base.AdType;

public class AdInfo {
    public String primaryValue;
    public String secondaryValue;
    public String[] values;
    public String extra;
    public String detail;
    public String type;
    public String reportUrl;
    public String packageName;
    public String posId;
    public String appId;
    public AdType adType;
    public int productType;
    public int materialType;
    public int expireMinutes;
    public long receivedTime;
    public boolean jsPlugin;

    public boolean needReport() {
        return !TextUtils.isEmpty(reportUrl);
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public boolean isAppAd() {
        return !TextUtils.isEmpty(packageName);
    }

    public AdInfo getAppInfo() {
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getProductType() {
        return productType;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getExpireMinutes() {
        return expireMinutes;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getPosId() {
        return posId;
    }

    public String getAppId() {
        return appId;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public boolean hasReceivedTime() {
        return receivedTime > 0;
    }

    public boolean hasJsPlugin() {
        return jsPlugin;
    }
}
