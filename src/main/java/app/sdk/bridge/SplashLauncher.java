package app.sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.config2.SplashConfig;
import app.stats.ActivityHolder;

/**
 * The launch flow: the launcher Activity hands its intent here, and it opens the game's
 * main Activity (SplashConfig.getMainActivityName()) with the launch's data and extras.
 */
public class SplashLauncher {

    private static final SplashLauncher INSTANCE = new SplashLauncher();
    /** How long the splash overlay stays over the game. */
    private static final long OVERLAY_MILLIS = 3000;

    private long startTime;
    private Uri launchData;
    private Bundle launchExtras;

    public static SplashLauncher getInstance() {
        return INSTANCE;
    }

    public void recordStartTime(Activity activity) {
        startTime = SystemClock.elapsedRealtime();
        ActivityHolder.getInstance().setCurrent(activity);
    }

    public void handleLaunch(Activity activity, Uri data, Bundle extras) {
        launchData = data;
        launchExtras = extras;
        launchNextScreen(activity);
    }

    /** Opens the game's main Activity and closes the launcher. */
    public void launchNextScreen(Activity activity) {
        String mainActivity = SplashConfig.getInstance().getMainActivityName();
        if (TextUtils.isEmpty(mainActivity)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, mainActivity);
        if (launchData != null) {
            intent.setData(launchData);
        }
        if (launchExtras != null) {
            intent.putExtras(launchExtras);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    /** Shows the splash view over the Activity for a moment. */
    public void showOverlay(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        final View overlay = SplashConfig.getInstance().createView(activity, true);
        content.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(overlay);
            }
        }, OVERLAY_MILLIS);
    }
}
