package app.common.sdk.core.services.hooks;

import android.app.Activity;
import android.content.Context;

/** The social service: the app's start and the game Activity's lifecycle steps. */
public interface ActivityHooks {
    void onApplicationStart();

    void onInit(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);
}
