/*
 * A PopupWindow whose dismiss() first checks which method called it: for one particular caller
 * name, and only when a listener is set, it notifies the listener and leaves the window open.
 * superDismiss() always closes the window, so the listener can close it after doing its own work.
 */
package ads.overlay;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class DismissablePopup extends PopupWindow {
    public DismissListener dismissListener;

    public DismissablePopup(Context context) {
        super(context);
    }

    public DismissablePopup(View contentView) {
        super(contentView);
    }

    @Override
    public void dismiss() {
        // When called from a specific caller, hand the dismissal to the listener instead
        StackTraceElement[] stackTraceElements = new Exception().getStackTrace();
        if (stackTraceElements.length >= 2) {
            String caller = stackTraceElements[1].getMethodName();
            if (HexDecryptUtils.decrypt(new byte[]{}, 188).equals(caller) && dismissListener != null) {
                dismissListener.onDismiss();
                return;
            }
        }

        superDismiss();
    }

    public final void superDismiss() {
        super.dismiss();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
