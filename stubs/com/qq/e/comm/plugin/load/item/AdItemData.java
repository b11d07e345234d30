// Stand-in for the Tencent GDT plug-in's loaded ad item (outside code, not served): the status it is given.
package com.qq.e.comm.plugin.load.item;

public class AdItemData {
    public int status;

    public int getStatus() {
        return status;
    }
}
