/*
 * Finds the Activity behind a Context or View, and checks Activity and system state for the SDK.
 * getActivity unwraps ContextWrapper base contexts until it reaches an Activity.
 * getActivityFromView tries the root view's context first, then falls back to
 * getActivityFromGroup, which searches the view tree depth-first and calls getActivity on each
 * child. bringAppToFront and isSettingEnabled work from the context and settings held by
 * SdkContext, and isActivityAlive picks its checks by API level.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.sdk.SdkContext;

import java.util.List;

/**
 * Activity相关工具类
 */
public class ActivityUtil {
	
	// =====================================================================
	// Activity获取相关
	// =====================================================================
	
	/**
	 * 通过Context获取Activity实例
	 */
	public static Activity getActivity(Context context) {
		// A null context, or one that is not a ContextWrapper, ends the unwrapping with null; this
		// is also the exit that stops the recursion once the base-context chain runs out.
		if (!(context instanceof ContextWrapper)) {
			return null;
		}
		if (context instanceof Activity) {
			return (Activity) context;
		}
		Context baseContext = ((ContextWrapper) context).getBaseContext();
		return getActivity(baseContext);
	}
	
	/**
	 * 通过View获取Activity实例
	 */
	public static Activity getActivityFromView(View view) {
		if (view == null) {
			return null;
		}
		View rootView = view.getRootView();
		if (rootView == null) {
			return null;
		}
		Activity activity = getActivity(rootView.getContext());
		// The children are searched only when the root view's own context does not unwrap to an
		// Activity.
		if (activity == null && (rootView instanceof ViewGroup)) {
			activity = getActivityFromGroup((ViewGroup) rootView);
		}
		return activity;
	}
	
	/**
	 * 通过ViewGroup获取Activity实例
	 */
	public static Activity getActivityFromGroup(ViewGroup viewGroup) {
		if (viewGroup == null) {
			return null;
		}
		int count = viewGroup.getChildCount();
		// Pre-order depth-first: each child's own context is tried before descending into it, and
		// the first Activity found wins. So if child 0 has none but its grandchild does, the
		// grandchild's Activity is returned before child 1 is looked at.
		for (int i = 0; i < count; i++) {
			View child = viewGroup.getChildAt(i);
			if (child == null) {
				continue;
			}
			Activity activity = getActivity(child.getContext());
			if (activity != null) {
				return activity;
			}
			if (child instanceof ViewGroup) {
				activity = getActivityFromGroup((ViewGroup) child);
				if (activity != null) {
					return activity;
				}
			}
		}
		return null;
	}
	
	// =====================================================================
	// 应用前台相关
	// =====================================================================
	
	/**
	 * 将应用调至前台
	 */
	@SuppressLint("MissingPermission")
	public static void bringAppToFront() {
		// A setting value of 0 turns the call into a no-op; when the setting is absent, the
		// default 1 lets it proceed.
		int switchValue = SdkContext.getInstance().getSettings().getInt(
				Base64DecryptUtils.decrypt(new byte[]{}, 242), 
				1
		);
		if (switchValue != 0) {
			try {
				Context context = SdkContext.getInstance().getContext();
				if (Build.VERSION.SDK_INT >= 23) {
					int permission = context.checkSelfPermission(
							Base64DecryptUtils.decrypt(new byte[]{}, 117)
					);
					// On API 23 and above, a permission that is not granted makes the method
					// return quietly before any task calls are made.
					if (permission != PackageManager.PERMISSION_GRANTED) {
						return;
					}
				}
				ActivityManager activityManager = (ActivityManager) context.getSystemService(
						Base64DecryptUtils.decrypt(new byte[]{}, 242)
				);
				// Up to 20 tasks are scanned, and only the first whose top activity belongs to
				// this app's package is moved to the front along with the home task; if none
				// matches, nothing happens.
				List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(20);
				if (taskList != null) {
					for (ActivityManager.RunningTaskInfo taskInfo : taskList) {
						if (context.getPackageName().equals(taskInfo.topActivity.getPackageName())) {
							activityManager.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
							return;
						}
					}
				}
			} catch (Exception e) {
				// Exceptions from the system calls are logged here rather than passed to the
				// caller.
				LogUtil.logError(Base64DecryptUtils.decrypt(new byte[]{}, 237), e);
			}
		}
	}
	
	// =====================================================================
	// Activity状态检查
	// =====================================================================
	
	/**
	 * 检查Activity是否存活（未finish和destroy）
	 */
	public static boolean isActivityAlive(Activity activity) {
		if (activity != null) {
			// isDestroyed exists only from API 17, so older devices judge liveness by isFinishing
			// alone.
			if (Build.VERSION.SDK_INT < 17) {
				return !activity.isFinishing();
			}
			return (!activity.isFinishing()) && (!activity.isDestroyed());
		}
		return false;
	}
	
	// =====================================================================
	// 系统设置相关
	// =====================================================================
	
	/**
	 * 检查系统全局设置项的值是否为 1
	 */
	public static boolean isSettingEnabled() {
		Context context = SdkContext.getInstance().getContext();
		// Settings.Global exists only from API 17, so older devices always get false. A missing
		// setting also gives false, because the default is 0.
		if (Build.VERSION.SDK_INT >= 17) {
			return Settings.Global.getInt(
					context.getContentResolver(),
					HexDecryptUtils.decrypt(new byte[]{}, 140), 
					0
			) == 1;
		}
		return false;
	}
}
