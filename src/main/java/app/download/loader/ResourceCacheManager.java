/*
 * Sits between a DownloadCache and a DownloadTask and fans the results out to CacheListener
 * objects. loadResource reserves an entry path with openEntry and hands it to the downloader. The
 * downloadListener registered in the constructor commits the entry as success or failure, then
 * notifies listeners. pendingKeys removes duplicate in-flight URLs on this side, separate from the
 * downloader's own set. getCachedPath returns committed entries and can, on request, try to
 * restore a missing one from disk storage before reading again.
 */
package app.download.loader;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.cache.MsaDiskLruCacheProxyService;

import app.util.AppContext;
import app.util.Logger;
import app.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 资源缓存管理器，负责协调缓存和下载操作
 * <p>
 * 提供资源加载、事件通知和缓存状态管理功能
 */
public class ResourceCacheManager {

    /**
     * Supplies entry paths through openEntry and getFilePath, and records results through
     * commitEntry.
     */
    public DownloadCache cacheStore;
    public DownloadTask downloader;
    /**
     * Synchronized list; contains plus add in loadResource is not atomic across threads.
     */
    public List<String> pendingKeys;
    /**
     * Copy-on-write, so the notify loops iterate a snapshot, and adding or removing a listener
     * during a callback does not disturb the loop.
     */
    public CopyOnWriteArraySet<CacheListener> listeners;

    /**
     * Field initializers, including downloadListener, run before this body, so the listener given
     * to setListener is already built.
     */
    public ResourceCacheManager(DownloadCache cacheStore, DownloadTask downloader) {
        this.cacheStore = cacheStore;
        this.downloader = downloader;
        this.pendingKeys = Collections.synchronizedList(new ArrayList<String>());
        this.listeners = new CopyOnWriteArraySet<>();
        // 设置下载回调
        this.downloader.setListener(downloadListener);
    }


    public DownloadCallback downloadListener = new DownloadCallback() {
        @Override
        public void onDownloadComplete(String url, boolean isFinal) {
            // isFinal is the flag the downloader received as shouldCallback; when true, the file
            // is also handed to the disk step on a separate thread.
            if (isFinal) {
                saveToDiskAsync(url); // 异步保存到磁盘
            }
            // Cleared before committing, so a listener may request the same URL again from
            // onCacheReady or onCacheError.
            pendingKeys.remove(url);
            // commitEntry returning false turns a finished download into an error notification.
            if (cacheStore.commitEntry(url, true)) {
                notifyCacheReady(url);
            } else {
                notifyCacheError(url);
            }
        }

        @Override
        public void onDownloadFailed(String url, int code) {
            pendingKeys.remove(url);
            // The commit result is ignored here because the outcome is an error either way.
            cacheStore.commitEntry(url, false);
            notifyCacheError(url);
        }
    };


    /**
     * 请求资源
     *
     * @param url 资源URL
     * @param shouldCallback  下载完成后是否保存到磁盘缓存
     * @param isFinal 是否仅在WiFi下下载
     */
    public void loadResource(String url, boolean shouldCallback, boolean isFinal) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 避免重复请求
        if (pendingKeys.contains(url)) {
            return;
        }

        // Added before starting the download so that a second call made during startDownload is
        // rejected.
        pendingKeys.add(url);
        // The third argument becomes the downloader's isWifiOnly, and the second is echoed back as
        // isFinal; for example, loadResource(u, true, false) downloads on any network and, on
        // success, also runs saveToDiskAsync.
        Logger.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 16), new Object[0]);
        // 启动下载
        downloader.startDownload(url, cacheStore.openEntry(url), shouldCallback, isFinal);
    }

    /**
     * isFinal becomes shouldCallback and Wi-Fi-only is always false, so requestResource(u, true)
     * downloads on any network and then saves to disk.
     */
    public void requestResource(String url, boolean isFinal) {
        loadResource(url, isFinal, false);
    }



    /**
     * 异步将缓存文件保存到磁盘
     * @param url 资源URL (用于获取文件路径)
     */
    public final void saveToDiskAsync(String url) {
        // Runs on a shared pool so the disk step does not delay the download callback or the cache
        // commit.
        ThreadUtils.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MsaDiskLruCacheProxyService msaDisk = new MsaDiskLruCacheProxyService(AppContext.getApplication());
                    // The int result is only compared with 0, which selects which message is
                    // logged; nothing is returned to the caller.
                    int result = msaDisk.a(cacheStore.getFilePath(url));
                    if (result == 0) {
                        Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 250),
                                Base64DecryptUtils.decrypt(new byte[]{}, 146));
                    } else {
                        Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 17),
                                Base64DecryptUtils.decrypt(new byte[]{}, 160) + result);
                    }
                } catch (Throwable t) {
                    Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 219),
                            Base64DecryptUtils.decrypt(new byte[]{}, 25) + t.getMessage());
                }
            }
        });
    }

    /**
     * 通知缓存错误
     *
     * @param key 错误的资源路径
     */
    public final synchronized void notifyCacheError(String key) {
        Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 13),
                Base64DecryptUtils.decrypt(new byte[]{}, 156) + key);
        // Null entries are skipped; a listener that throws stops the remaining listeners from
        // being notified.
        for (CacheListener listener : listeners) {
            if (listener != null) {
                listener.onCacheError(key);
            }
        }
    }

    /**
     * 根据URL获取存储路径，isNeedLoad 为 true 时尝试从磁盘缓存恢复
     */
    public String getCachedPath(String url, boolean isNeedLoad) {
        // Empty or null URL gives null without touching the cache.
        if (TextUtils.isEmpty(url)) return null;
        String path = cacheStore.readEntry(url);
        // A non-null path is returned at once; the disk step is tried only when readEntry gives
        // null.
        if (path != null){
            Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 167),
                    HexDecryptUtils.decrypt(new byte[]{}, 59));
            return path;
        }
        if (isNeedLoad){
            try {
                MsaDiskLruCacheProxyService msaDisk = new MsaDiskLruCacheProxyService(AppContext.getApplication());
                // Result 0 is followed by openEntry and then commitEntry with true, which
                // registers the entry so the final readEntry can find it.
                int result = msaDisk.b(cacheStore.getFilePath(url));
                if (result == 0) {
                    Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 132),
                            HexDecryptUtils.decrypt(new byte[]{}, 225));
                    cacheStore.openEntry(url);
                    cacheStore.commitEntry(url,true);
                } else {
                    Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 135),
                            Base64DecryptUtils.decrypt(new byte[]{}, 75) + result);
                }
            } catch (Throwable t) {
                Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 141),
                        HexDecryptUtils.decrypt(new byte[]{}, 160) + t.getMessage());
            }

        }
        // Read again so that a successful restore is reflected; still null when restoring was not
        // requested or did not succeed.
        return cacheStore.readEntry(url);
    }

    /**
     * 添加缓存监听器
     */
    public synchronized void addListener(CacheListener listener) {
        // Being a set, adding the same listener twice keeps one copy, so it is notified once per
        // event.
        listeners.add(listener);
    }

    /**
     * 移除缓存监听器
     */
    public synchronized void removeListener(CacheListener listener) {
        listeners.remove(listener);
    }

    /**
     * 资源缓存就绪通知
     */
    public final synchronized void notifyCacheReady(String key) {
        Logger.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 1), new Object[0]);
        // Same snapshot iteration as notifyCacheError; synchronized here with add and remove,
        // although the copy-on-write set already keeps iteration consistent.
        for (CacheListener listener : listeners) {
            if (listener != null) {
                listener.onCacheReady(key);
            }
        }
    }

    /**
     * 缓存事件监听接口
     */
    public interface CacheListener {
        /**
         * Both methods receive the URL used as the cache key, and they are called on whichever
         * thread delivered the download result.
         */
        void onCacheReady(String key);

        void onCacheError(String key);
    }
}
