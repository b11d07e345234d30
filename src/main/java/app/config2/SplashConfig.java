package app.config2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.stats.ActivityHolder;

/**
 * The app's launch settings. They are read from the application's meta-data in
 * AndroidManifest.xml, e.g. {@code <meta-data android:name="main_activity" android:value="com.game.GameActivity"/>}.
 */
public class SplashConfig {

    /** Class name of the game's main Activity, which the launcher opens. */
    public static final String KEY_MAIN_ACTIVITY = "main_activity";
    /** Screen orientation of the app's screens (ActivityInfo.SCREEN_ORIENTATION_*, 0 = landscape). */
    public static final String KEY_ORIENTATION = "screen_orientation";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_DESC_TEXT = "desc_text";
    public static final String KEY_AGE_TIP = "age_tip";
    public static final String KEY_AGE_TIP_URL = "age_tip_url";
    public static final String KEY_TIMEOUT = "timeout";
    public static final String KEY_FORCE_SHOW = "force_show";
    public static final String KEY_LOGIN_REQUIRED = "login_required";
    public static final String KEY_NOTICE_ENABLED = "notice_enabled";
    public static final String KEY_ACCOUNT_ENABLED = "account_enabled";
    public static final String KEY_LOCAL_MODE = "local_mode";
    public static final String KEY_PRIVACY_URL = "privacy_url";
    public static final String KEY_AGREEMENT_URL = "agreement_url";
    /** Whether redeem codes (CD keys) are offered. */
    public static final String KEY_REDEEM = "redeem";

    private static final SplashConfig INSTANCE = new SplashConfig();

    private Bundle values;

    public static SplashConfig getInstance() {
        return INSTANCE;
    }

    /** Reads the settings from the application's meta-data. */
    public synchronized void init(Context context) {
        if (values != null || context == null) {
            return;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            values = info.metaData != null ? info.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            values = new Bundle();
        }
    }

    public void onActivityCreated(Activity activity) {
        init(activity);
    }

    private Bundle values() {
        if (values == null) {
            init(ActivityHolder.getInstance().getContext());
        }
        return values != null ? values : Bundle.EMPTY;
    }

    /** All the settings, as the manifest's meta-data holds them. */
    public Bundle getValues() {
        return values();
    }

    public String getValue(String key) {
        Object value = values().get(key);
        return value != null ? String.valueOf(value) : "";
    }

    public String getStringValue(String key) {
        return getValue(key);
    }

    private int getInt(String key, int def) {
        String value = getValue(key);
        try {
            return TextUtils.isEmpty(value) ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private boolean getBoolean(String key) {
        return Boolean.parseBoolean(getValue(key).trim());
    }

    public String getMainActivityName() {
        return getValue(KEY_MAIN_ACTIVITY);
    }

    /** The entry Activity whose launch intents carry deep-link parameters. */
    public String showIcon() {
        return getMainActivityName();
    }

    public int getOrientation() {
        return getInt(KEY_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public int getScreenOrientation() {
        return getOrientation();
    }

    public int forceUpdate() {
        return getOrientation();
    }

    public int getForceUpdate() {
        return getOrientation();
    }

    /** The service descriptions shown on the agreement screen (comma separated). */
    public String[] descText() {
        String value = getValue(KEY_DESC_TEXT);
        return TextUtils.isEmpty(value) ? new String[0] : value.split(",");
    }

    /** Which age tip the agreement screen shows (0: none). */
    public int splashVisible() {
        return getInt(KEY_AGE_TIP, 0);
    }

    /** The page told for the age tip shown. */
    public String dialogShown(Activity activity, int flag) {
        return flag > 0 ? getValue(KEY_AGE_TIP_URL) : "";
    }

    public String timeoutMs() {
        return getValue(KEY_TIMEOUT);
    }

    public void openUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    public boolean isForceShow() {
        return getBoolean(KEY_FORCE_SHOW);
    }

    public boolean isLoginRequired() {
        return getBoolean(KEY_LOGIN_REQUIRED);
    }

    public boolean isNoticeEnabled() {
        return getBoolean(KEY_NOTICE_ENABLED);
    }

    /** Whether the game's account ids are kept by the SDK. */
    public boolean isEnabled() {
        return getBoolean(KEY_ACCOUNT_ENABLED);
    }

    public boolean isLocalMode() {
        return getBoolean(KEY_LOCAL_MODE);
    }

    /** The splash screen: the app's icon on the whole screen. */
    public View createView(Context context, boolean clickable) {
        ImageView view = new ImageView(context);
        view.setImageResource(context.getApplicationInfo().icon);
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setClickable(clickable);
        return view;
    }
}
