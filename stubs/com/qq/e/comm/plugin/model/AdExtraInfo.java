// Stand-in for the Tencent GDT plug-in's app detail model (outside code, not served): keeps what is set.
package com.qq.e.comm.plugin.model;

public class AdExtraInfo {
    public String developer;
    public String version;
    public long updateTime;
    public String privacyUrl;
    public String permissionUrl;
    public String descriptionUrl;

    public void setDeveloper(String v) { developer = v; }
    public void setVersion(String v) { version = v; }
    public void setUpdateTime(long v) { updateTime = v; }
    public void setPrivacyUrl(String v) { privacyUrl = v; }
    public void setPermissionUrl(String v) { permissionUrl = v; }
    public void setDescriptionUrl(String v) { descriptionUrl = v; }
}
