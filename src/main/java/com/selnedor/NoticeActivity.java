/*
 * Shows a message from the launching intent in a window pinned to the top of the screen. onCreate
 * positions that window before super.onCreate and setContentView. It then picks the text layout
 * from the configured orientation and finally stores a true preference flag. Touches outside the
 * window can reach the windows behind it. An outside touch or the close button finishes the
 * activity.
 */
package com.selnedor;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;

import app.config2.SplashConfig;
import app.asset.loader.LogHelper;
import app.asset.loader.PrefsHelper;
import app.device.ids.DeviceUtils;

public class NoticeActivity extends Activity {
    public String message;
    public TextView messageView;

    /**
     * Resolves a dimension resource by name, type and package. An id of 0 means not found and
     * returns 0, while an exception falls back to 30 dp converted to pixels.
     */
    public int getStatusBarHeight() {
        int statusHeight = 0;
        try {
            int resourceId = getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 161),
                    Base64DecryptUtils.decrypt(new byte[]{}, 4),
                    Base64DecryptUtils.decrypt(new byte[]{}, 133));
            if (resourceId > 0) {
                statusHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            statusHeight = DeviceUtils.dpToPx(this, 30.0f);
        }
        return statusHeight;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;

        int screenOrientation = SplashConfig.getInstance().getScreenOrientation();
        // If the app targets API 28 or higher but runs on API 26 or 27, no orientation is
        // requested and only a log entry is written. Every other case applies the configured
        // orientation.
        if (targetSdkVersion >= Build.VERSION_CODES.P
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 71),
                    HexDecryptUtils.decrypt(new byte[]{}, 58));
        } else {
            setRequestedOrientation(screenOrientation);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL); //设置可以响应外层窗口的事件,否则外层窗口无法响应点击等事件
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH); //设置点击窗口外的区域可以关闭activity
        Window win = getWindow();
        // Clearing decor padding and using TOP gravity keeps the window flush with the top edge,
        // so lp.y alone sets its vertical offset.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.horizontalMargin = 0;
        // In landscape the window spans the full width at y = 0. Otherwise it is moved down by
        // getStatusBarHeight's value, which may be 0.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.verticalMargin = 0;
            lp.y = 0;
        } else {
            lp.y = getStatusBarHeight();
        }
        win.setAttributes(lp);
        // Window attributes are set before super.onCreate and setContentView, so the layout is
        // inflated into a window that is already positioned.
        super.onCreate(bundle);
        setContentView(R.layout.activity_notice);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        message = getIntent().getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 140));
        messageView = (TextView) findViewById(R.id.message);

        // Landscape shrinks the text to 10 sp, left-aligns it and gives it 10 dp side margins and
        // a 2 dp top margin. Portrait keeps the layout's own settings.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 47),
                    HexDecryptUtils.decrypt(new byte[]{}, 119));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            messageView.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            relativeLayout.leftMargin = DeviceUtils.dpToPx(this, 10);
            relativeLayout.rightMargin = DeviceUtils.dpToPx(this, 10);
            relativeLayout.topMargin = DeviceUtils.dpToPx(this, 2);
            messageView.setLayoutParams(relativeLayout);
        }
        // A missing extra leaves message null, which TextView shows as empty text.
        messageView.setText(message);
        // Writes true under a preference key every time the notice is created.
        PrefsHelper.putBoolean3(HexDecryptUtils.decrypt(new byte[]{}, 221),
                Base64DecryptUtils.decrypt(new byte[]{}, 71), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE arrives only because FLAG_WATCH_OUTSIDE_TOUCH was set in onCreate. Here
        // it closes the notice and consumes the event.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
