/*
 * Contract for showing a popup about a download record, reporting open, cancel, show and dismiss
 * events to a listener, and removing it.
 */
package app.popup.dialog;

import android.view.View;

import ads.install.tracker.DownloadRecord;

public interface ActivatePopupCallback {

    void show(DownloadRecord data, Listener listener);

    void dismiss();

    interface Listener {

        void onOpenClick(View v);

        void onCancelClick(View v);

        void onShow();

        void onDismiss();
    }
}
