// Stand-in for the Tencent GDT plug-in's app ad data model (outside code, not served): the values it is given.
package com.qq.e.comm.plugin.app;

import com.qq.e.comm.plugin.model.AdData2;

public class AdAppData extends AdData2 {
    public String appId;
    public String packageName;
    public int version;
    public boolean packageAbsent;

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersion() {
        return version;
    }

    public boolean isPackageAbsent() {
        return packageAbsent;
    }
}
