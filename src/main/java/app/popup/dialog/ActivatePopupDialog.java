/*
 * Shows a non-cancelable dialog over the current top activity for a download record. Its title is
 * built around the record's brand, and its open and cancel buttons are forwarded to the caller's
 * listener. Each instance registers with ListenerRegistry on construction, so dismissIf can close
 * it from outside. It also schedules its own dismissal after the record's exposure time. Show and
 * dismiss events come from the Dialog's own listeners.
 */
package app.popup.dialog;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;

import ads.install.tracker.DownloadRecord;
import app.device.ids.DeviceUtils;
import app.util.ActivityUtils;
import app.util.AppContext;
import app.util.ResourceUtils;
import app.ads.sdk.core.internal.scheduler.DismissCallback;
import scheduler.ListenerRegistry;
import scheduler.TopActivityTracker;

public class ActivatePopupDialog implements ActivatePopupCallback, DismissCallback {

    /**
     * Set in show and cleared by dismiss; it refers to the most recently shown dialog.
     */
    public Dialog dialog;

    public ActivatePopupDialog() {
        ListenerRegistry.getInstance().addListener(this);
    }

    @Override
    public void dismissIf(boolean flag) {
        // Lets the registry request closure; false leaves the dialog as it is.
        if (flag) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Only a dialog that is still showing is dismissed and released, and dismissing it fires
        // the OnDismissListener set in show.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void show(final DownloadRecord data, final Listener listener) {
        // If there is no record or no live activity, nothing is shown and the listener gets no
        // callbacks.
        if (data == null) {
            return;
        }
        Activity activity = TopActivityTracker.getInstance().getTopActivity();
        if (activity == null || ActivityUtils.isActivityGone(activity)) {
            return;
        }
        ActivatePopupStyleViewA view = ActivatePopupStyleViewA.a(activity);
        view.setTitle(buildTitle(data));
        //click
        view.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick(v);
                }
            }
        });
        view.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpenClick(v);
                }
            }
        });
        //delay
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after the record's exposure time on the view's handler; by then the dialog
                // may already be closed, in which case dismiss does nothing.
                ActivatePopupDialog.this.dismiss();
            }
        }, data.getPopExposedMillis());
        //show
        dialog = new Dialog(activity, ResourceUtils.resolveIdC(Base64DecryptUtils.decrypt(new byte[]{}, 220)));
        dialog.setContentView(view);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        // Width is set after setContentView and before show, so the window appears at that size.
        adjustDialogWidth(dialog);
        // Neither outside taps nor the back key close it, so it closes only through dismiss,
        // reached from the timer, dismissIf or the caller.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Makes the window as wide as the screen's shorter side minus a 12 dp margin on each side,
     * with height wrapping content. For example, if the short side is 1080 px and 12 dp is 36 px,
     * the width is 1080 - 72 = 1008 px. If there is no window or no attributes, the size is left
     * unchanged.
     */
    public final void adjustDialogWidth(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes == null) {
            return;
        }
        attributes.width = DeviceUtils.getMinScreenPixels(AppContext.getApplication())
                - 2 * DeviceUtils.dpToPx(AppContext.getApplication(), 12.0F);
        attributes.height = WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    /**
     * Joins two fixed text parts, the brand and two more fixed parts; a null or empty brand
     * becomes "", never the text "null".
     */
    public final String buildTitle(DownloadRecord data) {
        return HexDecryptUtils.decrypt(new byte[]{}, 150) + HexDecryptUtils.decrypt(new byte[]{}, 87)
                + (TextUtils.isEmpty(data.getBrand()) ? "" : data.getBrand())
                + HexDecryptUtils.decrypt(new byte[]{}, 244) + HexDecryptUtils.decrypt(new byte[]{}, 89);
    }
}
