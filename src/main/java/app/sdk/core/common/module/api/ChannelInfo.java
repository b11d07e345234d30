package app.sdk.core.common.module.api;

import app.download.listener.Handle;

/** The channel-info module the app registers in ModuleRegistry. */
public interface ChannelInfo {
    void init();

    void requestVersion();

    void setHandle(Handle handle);
}
