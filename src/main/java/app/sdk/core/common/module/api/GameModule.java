package app.sdk.core.common.module.api;

import app.sdk.core.common.module.callback.IntegralHandle;

/** The game-play module (integral submission) the app registers in ModuleRegistry. */
public interface GameModule {
    void init();

    void start();

    void cancel();

    void submitIntegral(String data);

    void setMarker(IntegralHandle handle);
}
