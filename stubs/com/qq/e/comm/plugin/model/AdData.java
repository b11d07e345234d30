// Stand-in for the Tencent GDT plug-in's download-ad data model (outside code, not served): keeps what is set.
package com.qq.e.comm.plugin.model;

public class AdData {
    public AdExtraInfo extraInfo;
    public String packageName;
    public int score;
    public long downloadCount;
    public double price;
    public String iconUrl;
    public String appName;
    public String description;
    public long packageSize;
    public int apkStatus;

    public void setExtraInfo(AdExtraInfo v) { extraInfo = v; }
    public void setPackageName(String v) { packageName = v; }
    public String getPackageName() { return packageName; }
    public void setScore(int v) { score = v; }
    public void setDownloadCount(long v) { downloadCount = v; }
    public void setPrice(double v) { price = v; }
    public void setIconUrl(String v) { iconUrl = v; }
    public void setAppName(String v) { appName = v; }
    public void setDescription(String v) { description = v; }
    public void setPackageSize(long v) { packageSize = v; }
    public void setApkStatus(int v) { apkStatus = v; }
}
