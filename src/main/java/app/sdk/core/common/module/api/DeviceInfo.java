package app.sdk.core.common.module.api;

import app.download.listener.Handle;

/** The device/WeChat info module the app registers in ModuleRegistry. */
public interface DeviceInfo {
    void init();

    void requestUserSysInfo(String info);

    void requestWeChatInfo(int type);

    void setHandle(Handle handle);
}
