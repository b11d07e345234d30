/*
 * Downloads a URL to a file path on a fixed pool of four worker threads, using the shared
 * pendingUrls set to reject a URL that is already queued or running. startDownload checks its
 * inputs, records the URL and queues a DownloadRunnable. The runnable sends the HTTP request with
 * a three-minute timeout and streams the body into savePath. It then reports through notifyFailed
 * or notifyResult, both inherited from DownloadTask. pendingUrls is touched by the calling thread
 * and by workers, so it is a synchronized set.
 */
package app.download.loader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.ad.response.HttpClientImpl;
import app.ad.response.HttpResponse;
import app.util.Logger;
import app.util.TimeUtils;
import app.sdk.core.util.common.io.IoUtils;
import adsdk.core.impl.base.shared.utils.DeviceInfo.NetworkUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 基于Java标准JVM类库和Android专属API实现的文件下载器
 */
public class FileDownloader extends DownloadTask {
    // 配置常量：请求超时
    public static final int REQUEST_TIMEOUT = TimeUtils.MINUTE_MS * 3;

    // 核心组件
    public Context context;
    /**
     * Four threads, so at most four downloads run at once and further runnables wait in the pool's
     * queue.
     */
    public ExecutorService executor;
    /**
     * A URL is added before its runnable is queued and removed by the worker, which blocks
     * duplicate requests while it is in flight.
     */
    public Set<String> pendingUrls; // 跟踪待下载的URL

    /**
     * Keeps the application context rather than the passed one, so the downloader does not hold on
     * to an activity for the life of the pool.
     */
    public FileDownloader(Context context) {
        this.context = context.getApplicationContext();
        this.executor = Executors.newFixedThreadPool(4); // 固定4个线程的线程池
        this.pendingUrls = Collections.synchronizedSet(new HashSet<String>());
    }

    /**
     * Synchronized so the contains check and the later add happen as one step; without it two
     * callers could both pass the check and queue the same URL twice.
     */
    @Override
    public synchronized void startDownload(final String url, final String savePath, final boolean shouldCallback, final boolean isWifiOnly) {
        // 基础校验
        if (pendingUrls.contains(url) ||
                (isWifiOnly && !NetworkUtils.isWifi(context))) {
            // Rejected calls return silently, with no failure notification; a Wi-Fi-only request
            // made on another network is simply dropped.
            return;
        }

        // 保存路径校验
        if (TextUtils.isEmpty(savePath)) {
            return;
        }

        // Added before execute so that a repeat call arriving before the worker starts is already
        // rejected.
        pendingUrls.add(url);
        executor.execute(new DownloadRunnable(url, savePath, shouldCallback));
    }


    // 内部任务类
    public class DownloadRunnable implements Runnable {
        public String url;
        public String savePath;
        public boolean shouldCallback;

        public DownloadRunnable(String url, String savePath, boolean shouldCallback) {
            this.url = url;
            this.savePath = savePath;
            this.shouldCallback = shouldCallback;
        }

        /**
         * Runs on a pool thread, so both notifications come from a worker thread and not from the
         * caller's thread.
         */
        @Override
        public void run() {
            // A null response and a non-success response are handled alike below, differing only
            // in what is logged.
            HttpResponse response = new HttpClientImpl().sendRequest(HttpRequest.create(url), REQUEST_TIMEOUT);
            if (response == null || !response.isSuccess()) {
                if (response == null) {
                    Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 127),
                            Base64DecryptUtils.decrypt(new byte[]{}, 133));
                } else {
                    if (TextUtils.isEmpty(response.getMessage())) {
                        Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 165),
                                Base64DecryptUtils.decrypt(new byte[]{}, 116) + response.getStatusCode()
                                        + HexDecryptUtils.decrypt(new byte[]{}, 177) + url);
                    } else {
                        Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 133),
                                Base64DecryptUtils.decrypt(new byte[]{}, 112) + response.getStatusCode()
                                        + Base64DecryptUtils.decrypt(new byte[]{}, 244) + response.getMessage()
                                        + HexDecryptUtils.decrypt(new byte[]{}, 62) + url);
                    }
                }
                // Removed before notifying, so a listener that retries the same URL from the
                // callback is not rejected as a duplicate.
                pendingUrls.remove(url);
                notifyFailed(url, -1);
                return;
            }

            // The body stream may be null, in which case no file is written.
            InputStream is = response.getContent();
            FileOutputStream fos = null;
            if (is != null) {
                try {
                    // Files and Paths need API 26 (Android O); older devices use the manual stream
                    // loop.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // 使用 java.nio.file api
                        Files.copy(is, Paths.get(savePath), StandardCopyOption.REPLACE_EXISTING);
                    } else {
                        // 使用传统输入输出流
                        // 写入文件
                        byte[] buffer = new byte[8192];
                        // FileOutputStream truncates an existing file, matching REPLACE_EXISTING
                        // on the newer branch.
                        fos = new FileOutputStream(savePath);
                        int bytesRead;
                        // read returns -1 at end of stream, and each write uses the count actually
                        // read, so a short final chunk is copied exactly.
                        while ((bytesRead = is.read(buffer, 0, 1024)) != -1) {
                            fos.write(buffer, 0, bytesRead);
                        }
                    }
                } catch (Exception e) {
                    Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 124),
                            HexDecryptUtils.decrypt(new byte[]{}, 19) + e.getMessage()
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 3) + url);
                    // The finally block still runs after this return, closing both streams and
                    // clearing the URL from pendingUrls.
                    notifyFailed(url, -1);
                    return;
                } finally {
                    IoUtils.closeQuietly(fos);
                    IoUtils.closeQuietly(is);
                    // The isEmpty check only skips a remove that would find nothing.
                    if (null != getPendingUrls() && !getPendingUrls().isEmpty()){
                        getPendingUrls().remove(url);
                    }
                }
            }
            notifyResult(url, shouldCallback);
        }
    }

    /**
     * Returns the same set object as the field, as a raw type.
     */
    private Set getPendingUrls(){
        return pendingUrls;
    }
}
