package app.sdk.core.common.module.api;

/** The survey module the app registers in ModuleRegistry. */
public interface SurveyManager {
    int getState();

    void requestVersion();

    void requestWinConfig();
}
