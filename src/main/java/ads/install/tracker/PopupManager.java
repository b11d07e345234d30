/*
 * Queues install-activation popups for ads and shows them one at a time once timing and foreground
 * conditions hold. enqueue turns a popup-capable ad into a DownloadRecord, parks it in
 * pendingItems and posts a debounced main-thread message. PopupHandler then calls flushPending,
 * which moves pending records into DownloadRecordStore on the worker executor and starts the loop
 * in scheduleLoop. That loop drops expired or uninstalled records, waits out the spacing since the
 * stored last timestamp, then waits for a focused top activity and a matching scene before handing
 * the record to showDialog on the main thread. The flags running, interrupted and isShowing are
 * shared between the worker loop and main-thread dialog callbacks.
 */
package ads.install.tracker;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.intent.IntentLauncherFactory;
import ad.click.handler.PopupStats;
import app.popup.dialog.ActivatePopupCallback;
import app.sdk.core.util.common.analytics.AnalyticsTracker;
import app.device.ids.DeviceUtils;
import app.util.AppContext;
import app.util.Logger;
import app.util.ThreadPools;
import app.util.ThreadUtils;
import scheduler.TopActivityTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告弹框展示管理：
 * - 单例式管理广告弹框的排队、冷却计算与展示触发
 * - 等待前台 Activity 获得焦点后拉起弹框
 * - 内部使用工作线程进行到期检测与轮询，主线程负责 UI
 */
public class PopupManager {

    // 广告信息缓存：packageName -> BaseAdInfo
    public final Map<String, BaseAdInfo> adInfoByPackage = new HashMap<>();
    // 当前是否正在轮询
    public boolean running;
    // 是否被中断（有新的广告记录入队）
    public boolean interrupted;
    // 待处理的广告记录
    public final Map<Long, DownloadRecord> pendingItems = new HashMap<>();
    // 是否有弹框正在展示
    public boolean isShowing;
    // 主线程队列处理
    public final PopupHandler handler = new PopupHandler(Looper.getMainLooper(), this);

    /**
     * Used only by launchPopup to decide whether the launcher must open the app.
     */
    public PopupStats popupStats = new PopupStats(AppContext.getAppContext());

    /**
     * Set by showDialog and cleared by onDismiss or dismissCurrentDialog, so it references at most
     * one dialog.
     */
    public ActivatePopupCallback currentDialog;

    /**
     * Both methods run on the worker thread, inside the loop task.
     */
    public interface TaskCallback {
        void onStart();
        void onFinish();
    }

    /**
     * 启动广告弹框展示轮询（不带开始/结束回调）
     */
    public void startLoop() {
        // Drains only records already in the store; it does not move pendingItems into it.
        scheduleLoop(null);
    }

    /**
     * 启动广告弹框展示轮询（带开始/结束回调）
     *
     * @param callback 回调：onStart 与 onFinish
     */
    public void scheduleLoop(final TaskCallback callback) {
        // The whole loop runs on a worker thread, so every sleep below blocks that thread and
        // never the UI.
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // onStart runs before the running check, so flushPending still saves its records
                // even when a loop is already active.
                if (callback != null) {
                    callback.onStart();
                }
                // 避免重复启动和添加
                if (running) {
                    // A second caller returns at once; the active loop will pick up newly stored
                    // records because it re-reads the store each pass.
                    if (callback != null) {
                        callback.onFinish();
                    }
                    return;
                }

                running = true;

                // 遍历所有待展示的广告记录
                while (!DownloadRecordStore.isNoRecords()) {
                    // 如果正在展示弹框，间隔等待，避免空转
                    if (isShowing) {
                        // While a dialog is up the loop polls every 300 ms until onDismiss clears
                        // isShowing.
                        try {
                            Thread.sleep(300L);
                        } catch (Exception e) {
                            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 242), e.getMessage());
                        }
                        continue;
                    }

                    final DownloadRecord record = DownloadRecordStore.getFirstRecord();
                    // The store reports records but yields none, so it is cleared to let the loop
                    // end instead of spinning.
                    if (record == null) {
                        DownloadRecordStore.clearRecords();
                        continue;
                    }

                    // Example: last timestamp 10,000, now 12,000, interval 5,000 gives drift
                    // 2,000, so the thread sleeps 3,000 ms. onShow may set the last timestamp in
                    // the future, making drift negative and the wait longer.
                    long currentMillis = System.currentTimeMillis();
                    // 校验记录当前是否可展示，不通过则移除记录
                    if (canShowAt(record, currentMillis)) {
                        // 距上次展示未满要求的间隔时，需要等待
                        long drift = currentMillis - DownloadRecordStore.getLastTimestamp();
                        long exposedInterval = record.getExposedIntervalMillis();
                        if (drift < exposedInterval) {
                            // 首先查看暂停至到触发时的这段时间内,验证记录是否有效,防止过期,满足触发时间戳不晚于过期时间戳
                            if (!canShowAt(record, currentMillis + exposedInterval)) {
                                DownloadRecordStore.removeRecord(record);
                                continue;
                            }
                            try {
                                Thread.sleep(exposedInterval - drift);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // 满足展示规则后，再等待条件（前台窗口/焦点/场景），保持检查间隔
                        while (true) {
                            if (interrupted) {
                                break;
                            }
                            Activity top = TopActivityTracker.getInstance().getTopActivity();
                            // hasWindowFocus is false while another window, such as a system
                            // dialog, holds focus.
                            if (top != null && top.hasWindowFocus() && isItemEligible(record)) {
                                break;
                            }
                            try {
                                Thread.sleep(300L);
                            } catch (InterruptedException e) {
                                Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 91), e.getMessage());
                            }
                        }
                        // 如果是因为中断需要处理
                        if (interrupted) {
                            // The current record stays in the store; the loop restarts from the
                            // store's first record, which may now differ after the new save.
                            interrupted = false;
                            continue;
                        }
                    } else {
                        // 已过期或应用未安装，移除记录
                        DownloadRecordStore.removeRecord(record);
                        continue;
                    }

                    // 再次检查是否过期（等待前台可能耗时）
                    if (canShowAt(record, System.currentTimeMillis())) {
                        // 切回主线程显示弹框
                        isShowing = true;
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                showDialog(record, ActivatePopupStyleType.typeOf(record.getPopStyle()), System.currentTimeMillis());
                            }
                        });

                    } else {
                        // 已不可展示则移除记录
                        DownloadRecordStore.removeRecord(record);
                    }
                }

                // Reached only once the store is empty.
                running = false;
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * 根据广告类型与当前场景判断当前场景能否具备广告的展示条件
     * 条件说明：
     * - popSceneValue != 0：任意场景都能激活；
     * - popSceneValue == 0：仅当启动 Activity 为当前栈顶 Activity 时能激活。
     */
    public final boolean isItemEligible(DownloadRecord record) {
        // Example: popSceneValue 0 requires the top activity class name to equal the record's
        // start activity class; any other value passes at once.
        return record.getPopSceneValue() != 0 || isActivityMatching(record);
    }

    /**
     * 是否可在指定时间展示（未过期且应用已安装）
     */
    public final boolean canShowAt(DownloadRecord record, long now) {
        // A record fails if its install cache window has elapsed or its package is not installed.
        return !isTimedOut(record, now) && DeviceUtils.isPackageInstalled(AppContext.getApplication(), record.getPackageName());
    }

    /**
     * 显示弹框
     */
    public final void showDialog(final DownloadRecord record, final ActivatePopupStyleType popupType, final long currentTimeMillis) {
        // 上报展示来源（是否匹配当前栈顶 Activity）
        String source = isActivityMatching(record) ? Base64DecryptUtils.decrypt(new byte[]{}, 162) : HexDecryptUtils.decrypt(new byte[]{}, 33);
        // The source tag reported depends on whether the record's start activity is on top.
        AnalyticsTracker.trackEvent(record.getUpId(), Base64DecryptUtils.decrypt(new byte[]{}, 28), source, currentTimeMillis, "");

        // 关闭已有弹框
        dismissCurrentDialog();
        // Any earlier dialog is dismissed first so only one is referenced by currentDialog.
        final ActivatePopupCallback dialog = popupType.create();
        currentDialog = dialog;
        dialog.show(record, new ActivatePopupCallback.Listener() {

            @Override
            public void onDismiss() {
                // Clearing isShowing lets the worker loop move on to the next record.
                isShowing = false;
                currentDialog = null;
                // 关闭弹框,记录时间,防止快速弹出
                AnalyticsTracker.trackEvent(record.getUpId(), Base64DecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 79), currentTimeMillis, "");
                // Stamping the close time makes the next popup wait its interval from dismissal;
                // if this runs after onShow's task it replaces the future timestamp set there.
                ThreadPools.workerExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        DownloadRecordStore.setLastTimestamp(System.currentTimeMillis());
                    }
                });
            }

            @Override
            public void onShow() {
                // The event label differs for POPUP_A and every other style.
                AnalyticsTracker.trackEvent(record.getUpId(), HexDecryptUtils.decrypt(new byte[]{}, 95), popupType == ActivatePopupStyleType.POPUP_A ? HexDecryptUtils.decrypt(new byte[]{}, 59) : Base64DecryptUtils.decrypt(new byte[]{}, 56), currentTimeMillis, "");
                ThreadPools.workerExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The record is removed only once shown, and the last timestamp is pushed
                        // ahead by popExposedMillis to delay the next popup further.
                        DownloadRecordStore.removeRecord(record);
                        DownloadRecordStore.setLastTimestamp(System.currentTimeMillis() + record.getPopExposedMillis());
                    }
                });
            }

            @Override
            public void onOpenClick(View view) {
                // 点击确在弹框，打开应用
                AnalyticsTracker.trackEvent(record.getUpId(), Base64DecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 143), currentTimeMillis, "");
                // The dialog is closed before launching so it does not stay over the opened app.
                dismissCurrentDialog();
                launchPopup(record);
            }

            @Override
            public void onCancelClick(View view) {
                // 取消广告弹框
                dismissCurrentDialog();
            }
        });
    }

    /**
     * 任务的启动 Activity 是否为当前栈顶 Activity。
     */
    public final boolean isActivityMatching(final DownloadRecord record) {
        // Without a tracked top activity there is no match.
        Activity activity = TopActivityTracker.getInstance().getTopActivity();
        if (activity == null) {
            return false;
        }
        String className = activity.getClass().getName();
        // Compares the fully qualified class name, null-safe on the record side.
        return TextUtils.equals(record.getStartActivityClassName(), className);
    }

    /**
     * 获取单例，负责维护广告弹框展示队列。
     */
    public static PopupManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 单例持有者。
     */
    public static class SingletonHolder {
        /**
         * Created when the holder class is first initialized, on the first getInstance call.
         */
        public static final PopupManager INSTANCE = new PopupManager();

        public static PopupManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 任务入队（由后台线程调度展示）
     *
     * @param adInfo     广告信息
     * @param nowMillis  当前时间（毫秒）
     */
    public void enqueue(BaseAdInfo adInfo, long nowMillis) {
        // Ads without popup activation are ignored.
        if (adInfo == null || !adInfo.isPopupActivate()) {
            return;
        }
        DownloadRecord record = DownloadRecord.fromAdInfo(adInfo, nowMillis);
        // Keyed by record id, so a duplicate id replaces the earlier pending record.
        pendingItems.put(record.getId(), record);
        // 300ms 内的入队合并处理
        handler.removeMessages(PopupHandler.WHAT_PROCESS_QUEUE);
        // Debounce example: enqueues at 0 ms and 200 ms cancel the first message, so a single
        // flush runs at 500 ms.
        handler.sendEmptyMessageDelayed(PopupHandler.WHAT_PROCESS_QUEUE, 300L);
    }


    /**
     * 记录是否已过期
     *
     * @param record 下载记录
     * @param nowMillis 当前时间
     * @return true 表示已过期
     */
    public final boolean isTimedOut(DownloadRecord record, long nowMillis) {
        // Example: timestamp 1,000, cache 60,000, now 61,000 gives elapsed 60,000, which counts as
        // timed out because the bound is inclusive.
        long elapsed = nowMillis - record.getTimestamp();
        return elapsed >= record.getInstallCacheMillis();
    }

    /**
     * 按包名缓存广告信息
     *
     * @param info 广告信息
     */
    public void cacheAdInfo(BaseAdInfo info) {
        // Null ads and ads with an empty package name are not cached; a later ad for the same
        // package replaces the earlier one.
        if (info == null) {
            return;
        }
        String packageName = info.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        adInfoByPackage.put(packageName, info);
    }

    /**
     * 获取并移除缓存的广告信息
     *
     * @param packageName 包名
     * @return 广告信息（可空）
     */
    public BaseAdInfo removeAdInfo(String packageName) {
        // Returns null when nothing was cached for the package.
        return adInfoByPackage.remove(packageName);
    }

    /**
     * 处理待处理队列：写入记录存储后启动轮询
     */
    public final void flushPending() {
        // Called on the main thread by PopupHandler; the copy into the store happens in onStart on
        // the worker thread.
        scheduleLoop(new TaskCallback() {

            @Override
            public void onStart() {
                List<DownloadRecord> records = new ArrayList<>();
                for (Map.Entry<Long, DownloadRecord> entry : pendingItems.entrySet()) {
                    DownloadRecord record = entry.getValue();
                    if (record == null) {
                        continue;
                    }
                    records.add(record);
                }
                pendingItems.clear();
                // Set only when records were added, telling an already running loop to leave its
                // foreground wait and restart from the store.
                interrupted = !records.isEmpty();
                DownloadRecordStore.saveRecords(records, true);
            }

            @Override
            public void onFinish() {

            }

        });
    }

    /**
     * 关闭当前展示的弹框。
     */
    public final void dismissCurrentDialog() {
        // Read into a local first so the field is cleared after dismiss even if callbacks touch
        // it.
        ActivatePopupCallback currentDialog = this.currentDialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
            this.currentDialog = null;
        }
    }

    /**
     * 拉起广告对应的应用
     *
     * @param record 下载记录
     */
    public final void launchPopup(final DownloadRecord record) {
        try {
            String deeplink = record.getDeeplink();
            String packageName = record.getPackageName();
            String validationInfo = record.getValidationInfo();
            // 校验未通过时，通过启动器拉起
            if (!popupStats.isValidated(validationInfo, packageName, deeplink)) {
                IntentLauncherFactory.createLauncher()
                        .launch(AppContext.getApplication(), deeplink, packageName);
            }
        } catch (Throwable e) {
            // Any failure, including errors, is logged so the click handler never throws.
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 85), e);
        }
    }

    /**
     * Bound to the main looper so flushPending always starts from the UI thread.
     */
    public static class PopupHandler extends Handler {

        /**
         * Removed and re-sent by enqueue to merge bursts of enqueues.
         */
        static final int WHAT_PROCESS_QUEUE = 1001;

        /**
         * A weak reference keeps delayed messages from holding the manager alive.
         */
        public WeakReference<PopupManager> ownerRef;

        public PopupHandler(Looper looper, PopupManager owner) {
            super(looper);
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            WeakReference<PopupManager> ownerRef = this.ownerRef;
            // Messages arriving after the owner is gone are ignored.
            if (ownerRef == null) {
                return;
            }
            PopupManager owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            // Any other message code is ignored.
            if (msg.what == WHAT_PROCESS_QUEUE) {
                owner.flushPending();
            }
        }
    }

}
