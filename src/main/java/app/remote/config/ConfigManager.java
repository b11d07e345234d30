package app.remote.config;

import android.app.Activity;
import android.text.TextUtils;

import app.config2.SplashConfig;
import app.stats.ActivityHolder;

/** The consent screen's settings and linked pages. */
public class ConfigManager {
    /** Meta-data key of the agreement version (2..6); unset means -1. */
    public static final String KEY_AGREEMENT_VERSION = "agreement_version";
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager obtain() {
        return INSTANCE;
    }

    public int getConfigVersion() {
        String value = SplashConfig.getInstance().getValue(KEY_AGREEMENT_VERSION);
        try {
            return TextUtils.isEmpty(value) ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The user agreement. */
    public void fetchConfigA(Activity activity, int companyIndex) {
        ActivityHolder.getInstance().openUserAgreement();
    }

    /** The privacy policy. */
    public void fetchConfigB(Activity activity, int companyIndex) {
        ActivityHolder.getInstance().openPrivacyPolicy();
    }

    /** The third link (shown with a timeout setting) names the privacy policy as well. */
    public void fetchConfigC(Activity activity, int companyIndex) {
        fetchConfigB(activity, companyIndex);
    }
}
