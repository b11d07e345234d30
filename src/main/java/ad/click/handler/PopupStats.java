package ad.click.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an ad's deeplink in its app when the ad carries validation info for it; the callers fall back
 * to the plain launcher when this does not take the launch.
 */
public class PopupStats {
    public static final String EXTRA_VALIDATION_INFO = "validation_info";

    private final Context context;

    public PopupStats(Context context) {
        this.context = context;
    }

    /** True when the validated deeplink was started. */
    public boolean validate(String validationInfo, String packageName, String deeplink) {
        if (context == null || TextUtils.isEmpty(validationInfo) || TextUtils.isEmpty(deeplink)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            intent.putExtra(EXTRA_VALIDATION_INFO, validationInfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isValidated(String validationInfo, String packageName, String deeplink) {
        return validate(validationInfo, packageName, deeplink);
    }
}
