/*
 * Holds the process-wide ResourceCacheManager, built by init from a disk cache in a files
 * subdirectory and a FileDownloader. init uses double-checked locking on the volatile instance so
 * it is created once; getInstance returns null until init has run.
 */
package app.download.loader;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.util.DirUtils;

public class DownloadManager2 extends ResourceCacheManager {

    public static volatile DownloadManager2 instance;

    public DownloadManager2(DownloadCache cache, DownloadTask downloader) {
        super(cache, downloader);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    // 200 * 1024 * 1024 = 209,715,200 bytes, computed in int without overflow and
                    // then widened to long.
                    DiskDownloadCache cache = DiskDownloadCache.open(DirUtils.getFilesSubDir(context, Base64DecryptUtils.decrypt(new byte[]{}, 60)), 200 * 1024 * 1024);
                    FileDownloader downloader = new FileDownloader(context);
                    instance = new DownloadManager2(cache, downloader);
                }
            }
        }
    }

    public static DownloadManager2 getInstance() {
        return instance;
    }
}
