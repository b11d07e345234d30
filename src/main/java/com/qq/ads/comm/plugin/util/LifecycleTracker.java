/*
 * Tracks whether the app is in the foreground by registering ActivityLifecycleCallbacks on the
 * Application passed to attach. It remembers one activity by its hashCode. A start or resume with
 * nothing recorded counts as entering the foreground, and stopping the recorded activity counts as
 * going to the background. Each transition updates the volatile state and posts a pass that
 * removes listeners whose matching method returns true. Within this class, every change to the
 * listener list is posted through ThreadUtils.post rather than made on the caller's thread.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.sdk.SdkContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Android 应用程序生命周期跟踪器
 * 用于跟踪应用的前台和后台状态，并通知相关的监听器
 */
public class LifecycleTracker {
    /**
     * 获取 LifecycleTracker 的单例实例
     *
     * @return LifecycleTracker 单例实例
     */
    public static LifecycleTracker getInstance() {
        return LifecycleTracker.SingletonHolder.getInstance(); // 使用单例持有者模式获取实例
    }

    /**
     * 应用状态定义
     */
    public static class AppState {
        public static int STATE_UNKNOWN = -1;    // 未知状态
        public static int STATE_BACKGROUND = 0;  // 后台状态
        public static int STATE_FOREGROUND = 1;  // 前台状态
    }

    public Context context;   // 应用上下文
    public int activityCount; // 当前记录的 Activity 的 hashCode，0 表示没有
    public final List<LifecycleListener> listeners = new ArrayList<>(); // 生命周期监听器列表
    /**
     * Starts unknown; isForeground resolves it lazily, and the lifecycle callbacks overwrite it on
     * every transition.
     */
    public volatile int state = AppState.STATE_UNKNOWN; // 当前应用状态

    /**
     * 生命周期监听器接口
     * 定义当应用在前台或后台时监听器是否应该被移除
     */
    public interface LifecycleListener {
        /**
         * Listeners get no other transition callback; the only effect of these methods is that
         * returning true removes the listener.
         */
        boolean shouldRemoveOnForeground();  // 是否在前台时移除监听器
        boolean shouldRemoveOnBackground();   // 是否在后台时移除监听器
    }

    /**
     * 扩展的生命周期监听器接口
     * 提供超时回调
     */
    public interface TimeoutListener extends LifecycleListener {
        void onTimeout();  // 超时回调
    }

    /**
     * 回调函数，用于跟踪 Activity 的生命周期
     */
    public final android.app.Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // 在此不需要实现，所有逻辑在 start/resume/pause/stop 中处理
        }

        @Override
        public void onActivityStarted(Activity activity) {
            int count = activityCount;
            // The old value is read first, so foreground fires only when nothing was recorded.
            // Example: A starts (A recorded, foreground), B starts (B recorded, no event), A stops
            // (not B, ignored), B stops (background).
            activityCount = activity != null ? activity.hashCode() : count; // 记录当前活跃的 Activity
            if (count == 0) {
                LifecycleTracker.this.handleForeground(); // 处理前台逻辑
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            int count = activityCount;
            if (activity != null) {
                activityCount = activity.hashCode(); // 更新当前活动的 Activity
            }
            if (count == 0) {
                LifecycleTracker.this.handleForeground(); // 处理前台逻辑
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pausing never signals background; it only records the activity when none is
            // recorded, so that activity's later stop can be matched.
            if (activityCount == 0 && activity != null) {
                activityCount = activity.hashCode(); // 如果当前没有活跃 Activity，记录暂停的 Activity
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only stopping the recorded activity counts; stops of any other activity are ignored.
            if (activity != null && activity.hashCode() == activityCount) {
                activityCount = 0; // 当记录的 Activity 被停止时，清除记录
                LifecycleTracker.this.handleBackground(); // 处理后台逻辑
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // 不需要实现
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // 在此不需要实现，所有逻辑在 start/resume/pause/stop 中处理
        }
    };

    /**
     * 触发应用进入前台逻辑
     */
    private void handleForeground() {
        // The state is written on the callback thread before the posted pass over the listeners
        // runs.
        state = AppState.STATE_FOREGROUND; // 更新状态为前台
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Each listener is asked once per transition; those answering true are removed
                // through the iterator, which avoids a ConcurrentModificationException.
                Iterator<LifecycleListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().shouldRemoveOnForeground()) {
                        iterator.remove(); // 移除在前台时需要移除的监听器
                    }
                }
            }
        });
    }

    /**
     * 触发应用进入后台的处理逻辑
     */
    private void handleBackground() {
        state = AppState.STATE_BACKGROUND; // 更新状态为后台
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                Iterator<LifecycleListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().shouldRemoveOnBackground()) {
                        iterator.remove(); // 移除在后台时需要移除的监听器
                    }
                }
            }
        });
    }

    /**
     * 附加到应用上下文
     *
     * @param applicationContext 应用上下文
     */
    public void attach(Context applicationContext) {
        this.context = applicationContext; // 设置上下文
        // A context that is not an Application is stored for isForeground, but no callbacks are
        // registered, so the state then changes only through isForeground's first check.
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(lifecycleCallbacks); // 注册生命周期回调
        }
    }

    /**
     * 添加生命周期监听器
     *
     * @param listener 要添加的监听器
     */
    public void addListener(LifecycleTracker.LifecycleListener listener) {
        if (listener != null) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    // contains uses equals, so adding an equal listener twice leaves a single
                    // entry.
                    if (!listeners.contains(listener)) {
                        listeners.add(listener); // 添加新的监听器
                    }
                }
            });
        }
    }

    /**
     * 添加带超时的监听器
     *
     * @param listener 要添加的监听器
     * @return 如果添加成功，返回 true；否则返回 false
     */
    public boolean addListenerWithTimeout(final LifecycleTracker.TimeoutListener listener) {
        // When the app is not in the foreground, nothing is added and no timeout is scheduled.
        if (!isForeground()) {
            return false; // 如果不在前台，则不添加
        }
        addListener(listener); // 添加监听器
        final SdkContext sdkContext = SdkContext.getInstance();
        // The timeout is in milliseconds, read from settings with a default of 2000.
        long timeout = sdkContext.getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 153), 2000);
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // onTimeout runs even if a transition already removed the listener earlier.
                removeListener(listener);  // 超时后移除监听器
                if (listener != null) {
                    listener.onTimeout(); // 调用超时回调
                }
            }
        }, timeout); // 设置超时时间
        return true;
    }

    /**
     * 移除生命周期监听器
     *
     * @param listener 要移除的监听器
     */
    public void removeListener(final LifecycleTracker.LifecycleListener listener) {
        if (listener != null) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    listeners.remove(listener); // 移除监听器
                }
            });
        }
    }

    /**
     * 判断应用是否处于前台
     *
     * @return 如果在前台，返回 true；否则返回 false
     */
    public boolean isForeground() {
        if (state == AppState.STATE_UNKNOWN) {
            // Only the first call made while the state is unknown asks DeviceInfo2 using the
            // attached context; after that, only the lifecycle callbacks change the state.
            state = DeviceInfo2.isAppForeground(context) ? AppState.STATE_FOREGROUND : AppState.STATE_BACKGROUND; // 判断当前应用状态
        }
        return state == AppState.STATE_FOREGROUND; // 返回当前状态
    }

    // 单例持有者类
    public static class SingletonHolder {
        /**
         * The JVM creates this instance once, when SingletonHolder is first initialized, so every
         * getInstance call returns the same tracker.
         */
        public static final LifecycleTracker INSTANCE = new LifecycleTracker(); // 单例实例

        public static LifecycleTracker getInstance() {
            return INSTANCE; // 返回单例实例
        }
    }
}
