// Stand-in for the Tencent GDT plug-in's ad data model of its data package (outside code, not served): the
// model's ad data with its cache keys.
package com.qq.e.comm.plugin.data;

public class AdData2 extends com.qq.e.comm.plugin.model.AdData2 {
    public String adId;
    public String extension;
    public String configKey;
    public String componentKey;
    public int cacheId;

    public String getAdId() {
        return adId;
    }

    public String getExtension() {
        return extension;
    }

    public String getConfigKey() {
        return configKey;
    }

    public String getComponentKey() {
        return componentKey;
    }

    public void setCacheId(int id) {
        cacheId = id;
    }
}
