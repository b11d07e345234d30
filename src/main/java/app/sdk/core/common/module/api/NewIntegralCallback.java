package app.sdk.core.common.module.api;

import app.download.listener.Event;

/** The integral module the app registers in ModuleRegistry. */
public interface NewIntegralCallback {
    void init();

    void cancel();

    void setEvent(Event event);
}
