package app.sdk.core.common.module.api;

import app.download.listener.Call;

/** The exit module the app registers in ModuleRegistry. */
public interface ExitHandler {
    void init();

    void cancel();

    void setCall(Call call);

    void applyState(String state);
}
