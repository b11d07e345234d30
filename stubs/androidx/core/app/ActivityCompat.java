// Stand-in for androidx.core.app.ActivityCompat (androidx.core AAR, not served as a jar): only the members the app calls.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
