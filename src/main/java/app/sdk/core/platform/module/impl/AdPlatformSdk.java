package app.sdk.core.platform.module.impl;

/** The data-upload module the app registers in ModuleRegistry. */
public interface AdPlatformSdk {
    void setUpData(String value);
}
