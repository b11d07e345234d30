/*
 * A variant of the activate popup that shows a floating view instead of a dialog, with the
 * record's icon and a brand title, over the current top activity. Like the dialog version, it
 * registers with ListenerRegistry so dismissIf can hide it. Show and dismiss events come from the
 * view attaching to and detaching from a window. The floatingView field tracks the view currently
 * showing and is cleared on dismiss.
 */
package app.popup.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import ads.install.tracker.DownloadRecord;
import ads.overlay.FloatingView;
import app.util.ActivityUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;
import app.ads.sdk.core.internal.scheduler.DismissCallback;
import scheduler.ListenerRegistry;
import scheduler.TopActivityTracker;

public class ActivatePopupDialogB implements ActivatePopupCallback, DismissCallback {

    public FloatingView floatingView;

    public ActivatePopupDialogB() {
        ListenerRegistry.getInstance().addListener(this);
    }

    @Override
    public void dismissIf(boolean flag) {
        if (flag) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Hides and releases the view; with nothing showing, the call does nothing.
        if (floatingView != null) {
            floatingView.hide();
            floatingView = null;
        }
    }

    @Override
    public void show(DownloadRecord data, final Listener listener) {
        Activity activity = TopActivityTracker.getInstance().getTopActivity();
        // Without a live activity nothing is shown and the listener gets no callbacks.
        if (activity == null || ActivityUtils.isActivityGone(activity)) {
            return;
        }
        ActivatePopupStyleViewB view = ActivatePopupStyleViewB.a(activity);
        view.setImage(data.getIconUrl());
        view.setTitle(buildTitle(data));
        //set listener
        view.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpenClick(v);
                }
            }
        });
        view.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick(v);
                }
            }
        });
        // Attach and detach stand in for show and dismiss, so onDismiss fires whenever the view
        // leaves its window, whether through dismiss or otherwise.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        // show floating view
        floatingView = FloatingView.create(view, data.getPopExposedMillis());
        floatingView.show();
    }

    /**
     * Same shape as the dialog title, with its own fixed parts around the brand.
     */
    public final String buildTitle(DownloadRecord data) {
        return HexDecryptUtils.decrypt(new byte[]{}, 73) + HexDecryptUtils.decrypt(new byte[]{}, 139)
                + (TextUtils.isEmpty(data.getBrand()) ? "" : data.getBrand())
                + HexDecryptUtils.decrypt(new byte[]{}, 33) + HexDecryptUtils.decrypt(new byte[]{}, 9);
    }
}
