/*
 * Shows a message over the current Activity from ActivityHolder as a plain alert with an OK
 * button.
 */
package app.notice;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import app.stats.ActivityHolder;

/** Shows the login notice that the game system sent, over the Activity in front. */
public class NoticeDialog {

    private static final NoticeDialog INSTANCE = new NoticeDialog();

    public static NoticeDialog getInstance() {
        return INSTANCE;
    }

    public void processConfig(String config) {
        Activity activity = ActivityHolder.getInstance().getActivity();
        // Nothing is shown when there is no Activity, when it is finishing, or when the message is
        // empty.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(config)) {
            return;
        }
        // A null click listener means the OK button only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(config)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
