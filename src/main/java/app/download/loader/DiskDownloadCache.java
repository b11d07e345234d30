/*
 * Implements DownloadCache on top of a DiskLruCache whose entries are keyed by a hash of the url.
 * openEntry starts an edit and keeps its Editor in the editors map under the caller's raw key.
 * commitEntry later takes that Editor back out and commits or aborts it, so each openEntry must be
 * followed by commitEntry with the same string. readEntry reads a finished entry's stored value
 * through a snapshot, and failures are logged and turned into null or false rather than thrown.
 */
package app.download.loader;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.Logger;
import app.util.Md5Util;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class DiskDownloadCache implements DownloadCache {

    /**
     * Left null when open fails; every method that touches it checks for null first.
     */
    public DiskLruCache diskCache;

    /**
     * Keyed by the raw url string, not the hashed key, so commitEntry must be given exactly the
     * string passed to openEntry.
     */
    public ConcurrentHashMap<String, DiskLruCache.Editor> editors = new ConcurrentHashMap<>();

    public static DiskDownloadCache open(String cacheDir, long maxSize) {
        try {
            DiskDownloadCache cache = new DiskDownloadCache();
            // Each entry holds a single value, read back at index 0 in openEntry and readEntry;
            // maxSize bounds the total size on disk.
            cache.diskCache = DiskLruCache.open(new File(cacheDir), 1, 1, maxSize);
            return cache;
        } catch (Exception e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 55), e);
            // Callers receive null instead of an exception, so they must handle a missing cache.
            return null;
        }
    }

    @Override
    public String getFilePath(String url) {
        return toKey(url) + Base64DecryptUtils.decrypt(new byte[]{}, 171);
    }

    @Override
    public boolean commitEntry(String key, boolean success) {
        DiskLruCache.Editor editor = editors.get(key);
        // Removed before committing, so the pending edit is cleared even when commit or abort
        // throws.
        editors.remove(key);
        if (editor != null) {
            try {
                if (success) {
                    editor.commit();
                } else {
                    editor.abort();
                }
                if (diskCache == null) {
                    return false;
                }
                diskCache.flush();
            } catch (Exception e) {
                Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 147), e);
                return false;
            }
        }
        // Also true when no pending edit was registered for the key.
        return true;
    }

    @Override
    public String openEntry(String key) {
        try {
            if (diskCache == null) {
                return null;
            }
            DiskLruCache.Editor editor = diskCache.edit(toKey(key));
            if (editor != null) {
                // Only the first edit registered for a key returns its value; while one is
                // pending, another call for the same key returns null.
                if (editors.putIfAbsent(key, editor) == null) {
                    return editor.getString(0);
                }
            }
        } catch (Exception e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 79),
                    Base64DecryptUtils.decrypt(new byte[]{}, 201), e);
        }
        return null;
    }

    @Override
    public String readEntry(String key) {
        String path = null;
        try {
            if (diskCache == null) {
                return null;
            }
            DiskLruCache.Snapshot snapshot = diskCache.get(toKey(key));
            if (snapshot != null) {
                path = snapshot.getString(0);
                snapshot.close();
                diskCache.flush();
            }
        } catch (Exception e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 80),
                    HexDecryptUtils.decrypt(new byte[]{}, 128), e);
        }
        return path;
    }

    // Cache entries are keyed by the MD5 of the url
    public final String toKey(String url) {
        return Md5Util.md5(url);
    }
}
