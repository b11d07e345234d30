/*
 * Places a content view as a separate, non-focusable window over the activity that owns it. The
 * window is pinned bottom-centre and lifted by yOffset, and it can be removed again after
 * delayTime milliseconds. show() and hide() run the same steps in order: find the owning activity,
 * get and cache its WindowManager, then add or remove the view. isShown keeps the view from being
 * added or removed twice. A failed step logs and returns without throwing.
 */
package ads.overlay;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.ActivityUtils;
import app.util.AdLog;
import app.util.AppContext;
import app.device.ids.DeviceUtils;

public class FloatingView {
    /**
     * Because gravity is BOTTOM, y is measured up from the bottom edge; 30 dp is converted to
     * pixels once, at construction.
     */
    public int yOffset = DeviceUtils.dpToPx(AppContext.getApplication(), 30.0F);
    /**
     * Built once by the field initializer; show() changes its size and y in place and passes the
     * same object to addView each time.
     */
    public final WindowManager.LayoutParams layoutParams = createLayoutParams();
    public WindowManager wm;
    public View content;
    public boolean isShown;
    public long delayTime;

    /**
     * A delayTime of zero or less keeps the view up until hide() is called.
     */
    public static FloatingView create(View content, long delayTime) {
        FloatingView fv = new FloatingView();
        fv.content = content;
        fv.delayTime = delayTime;

        return fv;
    }

    public void show() {
        if (this.content == null) {
            AdLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 37));
            return;
        }
        Activity activity = ActivityUtils.findActivity(content);
        if (activity == null || ActivityUtils.isActivityGone(activity)) {
            AdLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 6));
            return;
        }
        WindowManager wm = getWindowManager(activity);
        if (wm == null) {
            AdLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 25));
            return;
        }
        if (!isShown) {
            try {
                // The content's own layout size overrides WRAP_CONTENT, so a view given 300 px by
                // MATCH_PARENT keeps that size in its window.
                ViewGroup.LayoutParams params = content.getLayoutParams();
                if (params != null) {
                    this.layoutParams.width = params.width;
                    this.layoutParams.height = params.height;
                }
                this.layoutParams.y = yOffset;
                // If addView throws, isShown stays false and a later show() tries again.
                wm.addView(content, layoutParams);
                isShown = true;
            } catch (Exception e) {
                AdLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 104), e);
            }
        }
        // The hide timer is posted on every call, even when the view was already showing; once
        // isShown is false, any extra hide() runs remove nothing.
        if (delayTime > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, delayTime);
        }
    }

    public final WindowManager getWindowManager(Activity activity) {
        // Fetched once and kept in the field; later calls return it whatever activity is passed.
        if (wm == null) {
            wm = (WindowManager) activity.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 88));
        }
        return wm;
    }

    public void hide() {
        if (this.content == null) {
            AdLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 177));
            return;
        }
        Activity activity = ActivityUtils.findActivity(content);
        if (activity == null || ActivityUtils.isActivityGone(activity)) {
            AdLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 195));
            return;
        }
        WindowManager wm = getWindowManager(activity);
        if (wm == null) {
            AdLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 189));
            return;
        }
        if (isShown) {
            try {
                wm.removeView(content);
                isShown = false;
            } catch (Exception e) {
                AdLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 113), e);
            }
        }
    }

    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL pass key input and touches outside the view on to the
        // window underneath, so the activity stays usable while the view is shown.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        return params;
    }
}
