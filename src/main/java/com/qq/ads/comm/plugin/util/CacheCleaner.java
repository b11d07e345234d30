/*
 * Keeps the SDK's image, root and video cache directories under a size limit read from settings.
 * cleanCacheIfNeeded sums their sizes, and when the total reaches the limit trimCache deletes the
 * excess, oldest first, using only entries older than the configured expiry. Deletion is
 * depth-first through deleteAndCountBytes, which passes down the remaining byte budget and reports
 * the bytes actually freed.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CacheCleaner {
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 238);

    public static String getTag() {
        return TAG;
    }

    /**
     * Deletes entries under paramFile until about paramLong bytes are freed and returns the bytes
     * freed. Only file sizes count; deleting a directory adds nothing.
     */
    public long deleteAndCountBytes(File paramFile, long paramLong, FileFilter paramFileFilter, Comparator<File> paramComparator) {
        long l = 0L;
        if ((paramFile == null) || (!paramFile.exists())) {
            return l;
        }
        // A directory is deleted only if it is empty at the start or becomes empty after its
        // filtered children are removed; this also applies to the top-level cache directories
        // passed in.
        if (paramFile.isDirectory()) {
            if (paramFile.listFiles().length != 0) {

                File[] arrayOfFiles = paramFile.listFiles(paramFileFilter);
                if (arrayOfFiles == null) {
                    return l;
                }
                // With the time comparator, children are visited oldest first, so older entries
                // are removed before newer ones.
                Arrays.sort(arrayOfFiles, paramComparator);
                for (File localObject : arrayOfFiles) {
                    // The budget is checked before each child, not during it, so one large file
                    // can overshoot: with a 10 MB budget and files of 8 MB and 5 MB, both are
                    // deleted and 13 MB is returned.
                    if (l < paramLong) {
                        l += deleteAndCountBytes(localObject, paramLong - l, paramFileFilter, paramComparator);
                    }
                }
                // Children rejected by the filter or not yet deleted keep the directory in place.
                if (paramFile.listFiles().length != 0) {
                    return l;
                }
                String str2 = TAG;
                String str3 = HexDecryptUtils.decrypt(new byte[]{}, 121);
                LogUtil.log(str2, str3 + paramFile.getAbsolutePath());

            } else {
                String str1 = TAG;
                String str2 = Base64DecryptUtils.decrypt(new byte[]{}, 93);
                LogUtil.log(str1, str2 + paramFile.getAbsolutePath());
            }

            paramFile.delete();
            return l;
        }
        if (!paramFile.isFile()) {
            return l;
        }
        try {
            // The length is read before deletion because a deleted file reports length 0; it
            // counts only if delete succeeds.
            long l1 = paramFile.length();
            if (paramFile.delete()) {
                String str1 = TAG;
                String str2 = Base64DecryptUtils.decrypt(new byte[]{}, 5);
                LogUtil.log(str1, str2 + paramFile.getAbsolutePath());
                l = l1;
            }
        } catch (Exception localException) {
            String str1 = TAG;
            String str2 = Base64DecryptUtils.decrypt(new byte[]{}, 1);
            LogUtil.logError(str1, str2 + paramFile.getAbsolutePath(), localException);
        }
        return l;
    }

    /**
     * Sums StorageUtil.getDirSize for each entry; an empty or null list gives 0.
     */
    public long getTotalSize(List<File> paramList) {
        long result = 0L;
        if ((paramList == null) || (paramList.isEmpty())) {
            return result;
        }
        Iterator localIterator = paramList.iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                return result;
            }
            File localFile = (File) localIterator.next();
            result += StorageUtil.getDirSize(localFile);
        }
    }

    /**
     * Removes at least paramLong bytes where possible, working through the directories in list
     * order and stopping once the running total reaches the target.
     */
    public void trimCache(final List<File> paramList, long paramLong) {
        if ((paramList == null) || (paramList.isEmpty())) {
            return;
        }
        if (paramLong <= 0L) {
            return;
        }
        LogUtil.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 110) + FormatUtil.formatSize(paramLong));
        // The cutoff is computed once so every file in this pass is judged against the same
        // moment.
        final long l1 = getExpireTime();
        final int expireHours = getExpireHours();
        final Comparator<File> paramComparator = getFileTimeComparator();
        FileFilter localFileFilter = new FileFilter() {
            public boolean accept(File paramFile) {
                // Only entries last modified before the cutoff are eligible; newer ones are logged
                // and kept, and this applies to subdirectories too.
                if (paramFile.lastModified() < l1) {
                    return true;
                }
                String str1 = getTag();
                String str2 = Base64DecryptUtils.decrypt(new byte[]{}, 153);
                LogUtil.log(str1, str2 + expireHours + Base64DecryptUtils.decrypt(new byte[]{}, 10) + paramFile.getAbsolutePath());
                return false;
            }
        };
        long l2 = 0L;
        Iterator localIterator = paramList.iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                String str1 = TAG;
                String str2 = HexDecryptUtils.decrypt(new byte[]{}, 251);
                Object[] arrayOfObject = new Object[1];
                arrayOfObject[0] = FormatUtil.formatSize(l2);
                LogUtil.logFormat(str1, str2, arrayOfObject);
                return;
            }
            File localFile = (File) localIterator.next();
            if (l2 < paramLong) {
                l2 += deleteAndCountBytes(localFile, paramLong - l2, localFileFilter, paramComparator);
            }
        }
    }

    // Returns true when the current size has reached the limit.
    public boolean hasEnoughSpace(long paramLong1, long paramLong2) {
        // A non-positive limit is logged and treated as not reached, so no trimming happens.
        if (paramLong2 <= 0L) {
            String str1 = TAG;
            String str2 = Base64DecryptUtils.decrypt(new byte[]{}, 141);

            LogUtil.logFormat(str1, str2, new Object[]{Long.valueOf(paramLong2)});
        } else if (paramLong1 >= paramLong2) {
            return true;
        }
        return false;
    }

    public List<File> getCacheDirs() {
        List<File> localArrayList = new ArrayList();
        localArrayList.add(StorageUtil.getImageCacheDir());
        localArrayList.add(StorageUtil.getRootCacheDir());
        localArrayList.add(StorageUtil.getVideoCacheDir());
        return localArrayList;
    }

    public long getCurrentCacheSize() {
        long result = getTotalSize(getCacheDirs());
        return result;
    }

    /**
     * Defaults to 72 hours when the setting is absent.
     */
    public int getExpireHours() {
        int result = SdkContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 103), 72);
        return result;
    }

    public Comparator<File> getFileTimeComparator() {
        return new Comparator<File>() {
            public int compare(File paramFile1, File paramFile2) {
                long l1 = paramFile1.lastModified();
                long l2 = paramFile2.lastModified();
                if (l1 < l2) {
                    return -1;
                }
                if (l1 == l2) {
                    return 0;
                }
                return 1;
            }
        };
    }

    public long getExpireTime() {
        // With the default 72 hours the offset is 72 * 3,600,000 = 259,200,000 ms.
        long result = System.currentTimeMillis() - getExpireHours() * 60 * 60 * 1000;
        return result;
    }

    public long getMaxCacheBytes() {
        int i = SdkContext.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 198), 500);
        // The setting is in megabytes; the default 500 gives 524,288,000 bytes.
        return i * 1024L * 1024L;
    }

    public void cleanCacheIfNeeded() {
        String str1 = TAG;
        String str2 = Base64DecryptUtils.decrypt(new byte[]{}, 246);
        LogUtil.log(str1, str2);
        try {
            List<File> localList = getCacheDirs();
            long l1 = getTotalSize(localList);
            long l2 = getMaxCacheBytes();
            // For example, 600 MB of cache against a 500 MB limit trims 100 MB; below the limit
            // only the sizes are logged.
            if (hasEnoughSpace(l1, l2)) {
                trimCache(localList, l1 - l2);
                return;
            }
            str2 = HexDecryptUtils.decrypt(new byte[]{}, 242);
            Object[] arrayOfObject = new Object[2];
            arrayOfObject[0] = FormatUtil.formatSize(l1);
            arrayOfObject[1] = FormatUtil.formatSize(l2);
            LogUtil.logFormat(str1, str2, arrayOfObject);
            return;
        } catch (Exception ex) {
            str1 = TAG;
            str2 = Base64DecryptUtils.decrypt(new byte[]{}, 238);
            LogUtil.logError(str1, str2, ex);
        }
    }
}
