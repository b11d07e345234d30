/*
 * Polls a view on the given handler and reports one exposure once the view has stayed at least
 * half visible for exposureThresholdMs without a break. run() is both the first check and the
 * repeating task, reposting itself every tenth of TimeUtils.SECOND_MS. Any failed check clears
 * firstVisibleTime, so the wait starts over. After reporting, exposed makes every later run return
 * at once.
 */
package ads.overlay;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import app.util.TimeUtils;

public class ExposureChecker implements Runnable {
    public final int exposureThresholdMs = TimeUtils.SECOND_MS / 2;
    public ExposureListener listener;
    public Handler handler;
    public long firstVisibleTime = 0;
    public boolean exposed = false;
    public View view;

    public ExposureChecker(Handler handler, View view, ExposureListener listener) {
        this.handler = handler;
        this.listener = listener;
        this.view = view;
    }

    public final void notifyAdShow() {
        listener.onAdShow();
    }

    public final boolean isVisibleEnough(View view, double percentage) {
        if (view == null) {
            return false;
        }

        boolean attached = Build.VERSION.SDK_INT >= 19 ? view.isAttachedToWindow() : isAttached(view);
        if (view.getWindowVisibility() != View.VISIBLE || !attached) {
            return false;
        }

        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }

        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();

        // Only height is compared: with percentage 0.5, a view measured 200 px tall needs at least
        // 100 px of visible height. Width only has to be positive, and an unmeasured view of size
        // zero never counts.
        return height > 0 && width > 0 && (rect.bottom - rect.top) >= height * percentage;
    }

    public final boolean isAttached(View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            return view.isAttachedToWindow();
        } else {
            return view.getWindowToken() != null;
        }
    }

    @Override
    public void run() {
        if (exposed) {
            return;
        }

        // A null view resets the timer and ends polling, because nothing is reposted.
        if (view == null) {
            firstVisibleTime = 0;
            return;
        }

        if (isVisibleEnough(view, 0.5)) {
            long curr = System.currentTimeMillis();
            if (firstVisibleTime == 0) {
                firstVisibleTime = curr;
            }

            if (TimeUtils.isTimeExpired(firstVisibleTime, exposureThresholdMs)) {
                // Drops any queued copy of this task, so polling stops once the exposure is
                // reported.
                handler.removeCallbacks(this);
                exposed = true;
                notifyAdShow();
            } else {
                handler.postDelayed(this, TimeUtils.SECOND_MS / 10);
            }
        } else {
            handler.postDelayed(this, TimeUtils.SECOND_MS / 10);
            firstVisibleTime = 0;
            exposed = false;
        }
    }

    public interface ExposureListener {
        void onAdShow();
    }
}
