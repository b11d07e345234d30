/*
 * Resolves SDK storage locations and offers small file helpers. One group of directories hangs off
 * a root under the external cache dir, or the internal cache dir when external is unavailable. A
 * second group sits in the app-private directory returned by Context.getDir, and a third in the
 * plain internal cache dir. Most directory getters create their directory when missing and ignore
 * the mkdirs result. Cache entries are named by HashUtils digests of keys or URLs, and
 * getValidCacheFile accepts an entry only when a companion file with a suffix exists beside it.
 * Stream helpers close streams quietly and report failure as false or null rather than throwing.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.encoding.Encodings;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageUtil {

    /**
     * Tag passed to the LogUtil calls in this class.
     */
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 119);

    public static File getAdCacheDir() {
        // Unlike most getters here, this one does not create the directory.
        return new File(SdkContext.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 232));
    }

    /**
     * Returns a File under the primary cache dir even if no such file exists; only an existing
     * file gets its modification time set to now. Returns null for an empty name, a missing
     * directory or an exception.
     */
    public static File getCachedFile(String filename) {
        File file = null;
        try {
            File cacheDir = getPrimaryCacheDir();
            if (!TextUtils.isEmpty(filename) && cacheDir != null && cacheDir.exists()) {
                File cacheFile = new File(cacheDir, filename);
                if (cacheFile.exists()) {
                    cacheFile.setLastModified(System.currentTimeMillis());
                }
                file = cacheFile;
            }
        } catch (Exception e) {
            LogUtil.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 69), e);
        }
        return file;
    }

    // Appends a hash of the app identifier to the given path, adding a separator when needed
    public static String appendHashedSuffix(String path) {
        if (!TextUtils.isEmpty(path)) {
            String identifier = SdkContext.getInstance().getAppInfo().getIdentifier();
            if (!TextUtils.isEmpty(identifier)) {
                // The separator test is made on the identifier's ending, not on the path's.
                boolean endsWith = identifier.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 12));
                path = path + (endsWith ? "" : Base64DecryptUtils.decrypt(new byte[]{}, 200)) + HashUtils.stringDigest(identifier);
            }
        }
        return path;
    }

    /**
     * Returns a file only when both the digest-named file and its suffixed companion exist,
     * touching both. A companion without a data file is deleted and null is returned, while a data
     * file without a companion also yields null.
     */
    public static File getValidCacheFile(String url) {
        try {
            File cacheDir = getAdDir();
            if (cacheDir == null) {
                return null;
            }
            String key = hashKey(url);
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            File cacheDownLoadFile = new File(cacheDir, key + Base64DecryptUtils.decrypt(new byte[]{}, 170));
            File cacheFile = new File(cacheDir, key);
            if (cacheDownLoadFile.exists() && cacheFile.exists()) {
                cacheFile.setLastModified(System.currentTimeMillis());
                cacheDownLoadFile.setLastModified(System.currentTimeMillis());
                LogUtil.logFormat(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 236), new Object[]{cacheFile.getName()});
                return cacheFile;
            }
            if (cacheDownLoadFile.exists() && !cacheFile.exists()) {
                cacheDownLoadFile.delete();
                return null;
            }
        } catch (Exception e) {
            LogUtil.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 205), e);
        }
        return null;
    }

    public static File getCacheFileByKey(String key) {
        File sdkDir = getSdkDir();
        String cacheKey;
        // The file is named by the digest of key, not by key itself.
        if (sdkDir != null && !TextUtils.isEmpty(cacheKey = hashKey(key))) {
            return new File(sdkDir, cacheKey);
        }
        return null;
    }

    public static File getTempDir() {
        File root = getRootCacheDir();
        if (root == null) {
            return null;
        }
        File tempDir = new File(root, HexDecryptUtils.decrypt(new byte[]{}, 86));
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return tempDir;
    }

    public static File getDownloadDir() {
        File root = getRootCacheDir();
        if (root == null) {
            return null;
        }
        File apkDir = new File(root, HexDecryptUtils.decrypt(new byte[]{}, 86));
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        }
        return apkDir;
    }

    public static File getAdDir() {
        File root = getRootCacheDir();
        if (root == null) {
            return null;
        }
        File adDir = new File(root, HexDecryptUtils.decrypt(new byte[]{}, 121));
        if (!adDir.exists()) {
            adDir.mkdirs();
        }
        return adDir;
    }

    public static File getPrimaryCacheDir() {
        File rootDir = getRootCacheDir();
        if (rootDir == null) {
            return null;
        }
        File dir = new File(rootDir, HexDecryptUtils.decrypt(new byte[]{}, 6));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getRootCacheDir() {
        // Every directory in this group sits under this root, and it is created on demand.
        File rootDir = new File(getExternalOrInternalCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 13));
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        return rootDir;
    }

    public static File getExternalOrInternalCacheDir() {
        final File externalCacheDir = SdkContext.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        final File internalCacheDir = SdkContext.getInstance().getContext().getApplicationContext().getCacheDir();
        // getExternalCacheDir can return null, for example when external storage is not mounted;
        // in that case the internal cache dir is used.
        return externalCacheDir == null ? internalCacheDir : externalCacheDir;
    }

    public static File getFileInDir(String fileName) {
        // String concatenation uses the File's path, so fileName may contain further separators.
        // Neither this method nor getBaseSdkDir creates anything.
        return new File(getBaseSdkDir() + File.separator + fileName);
    }

    public static File getBaseSdkDir() {
        return new File(getPrivateSdkDir().getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 81));
    }

    public static File getApkCacheDir() {
        File apkCacheDir = new File(SdkContext.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 166));
        if (!apkCacheDir.exists()) {
            apkCacheDir.mkdirs();
        }
        return apkCacheDir;
    }

    public  static File getImageCacheDir() {
        File cacheDir = new File(SdkContext.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 51));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    public static File getVideoCacheDir() {
        File videoCacheDir = new File(SdkContext.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 184));
        if (!videoCacheDir.exists()) {
            videoCacheDir.mkdirs();
        }
        return videoCacheDir;
    }

    public static File getWebCacheDir(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 87));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    public static File getAppCacheDir(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 231));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static File getSdkFile(String fileName) {
        return new File(getPrivateSdkDir().getAbsolutePath() + File.separator + fileName);
    }

    public static File getSdkDir() {
        File sdkDir = new File(getPrivateSdkDir(), HexDecryptUtils.decrypt(new byte[]{}, 132));
        if (!sdkDir.exists()) {
            sdkDir.mkdirs();
        }
        return sdkDir;
    }

    public static File getDataDir() {
        // getDir with mode 0 (Context.MODE_PRIVATE) already creates the directory, so mkdirs
        // normally has nothing to do.
        File f = new File(SdkContext.getInstance().getContext().getDir(HexDecryptUtils.decrypt(new byte[]{}, 209), 0).getAbsolutePath());
        f.mkdirs();
        return f;
    }

    public static File getPrivateSdkDir() {
        // Base for getSdkDir, getSdkFile, getBaseSdkDir and getSubDirFile; getDir creates it on
        // demand.
        return SdkContext.getInstance().getContext().getDir(Base64DecryptUtils.decrypt(new byte[]{}, 157), 0);
    }

    public static File getSubDirFile(String fileName) {
        return new File(getSdkFile(fileName).getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 87));
    }

    /**
     * hashKey and getCacheKey compute the same digest; both go through HashUtils.stringDigest.
     */
    public static String hashKey(String dstr) {
        return HashUtils.stringDigest(dstr);
    }

    public static String getCacheKey(String key) {
        return HashUtils.stringDigest(key);
    }

    /**
     * Once both arguments are non-null, the input stream is closed in every path, including a
     * failed mkdirs, so callers must not reuse it. A 40,000-byte stream is copied as reads of
     * 16384, 16384 and 7232, and the loop ends when read returns -1.
     */
    public static boolean copyStreamToFile(InputStream inputStream, File outputFile) {
        if (inputStream == null || outputFile == null) {
            return false;
        } else {
            FileOutputStream outputStream = null;

            try {
                File outputDir = outputFile.getParentFile();
                // Missing parent directories are created first; failing to create them returns
                // false before any output file is opened.
                if (outputDir != null && !outputDir.exists() && !outputDir.mkdirs()) {
                    return false;
                } else {
                    outputStream = new FileOutputStream(outputFile);
                    byte[] buffer = new byte[16384];

                    int read;
                    while((read = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, read);
                    }

                    return true;
                }
            } catch (Throwable e) {
                GDTLogger.d(String.format(HexDecryptUtils.decrypt(new byte[]{}, 74), outputFile.getAbsolutePath()));
                return false;
            } finally {
                closeQuietly(inputStream);
                closeQuietly(outputStream);
            }
        }
    }

    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }

    }

    public static void closeQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
        }

    }

    public static boolean writeStringToFile(File outputFile, String content) {
        if (outputFile != null && !TextUtils.isEmpty(content)) {
            try {
                // The target is truncated and overwritten, not appended to. Empty or null content
                // returns false without touching the file.
                FileOutputStream outputStream = new FileOutputStream(outputFile);
                byte[] bytes = content.getBytes(Encodings.CHARSET);
                outputStream.write(bytes);
                outputStream.flush();
                outputStream.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean moveFile(File sourceFile, File destFile) {
        if (sourceFile != null && destFile != null && sourceFile.exists()) {
            // A rename is tried first; if it fails, the data is copied and the source deleted, and
            // the result is true only if both succeed. A missing source is caught as an
            // IOException from FileInputStream and reported as false.
            boolean result = sourceFile.renameTo(destFile);
            if (!result) {
                try {
                    result = copyStreamToFile(new FileInputStream(sourceFile), destFile) && sourceFile.delete();
                } catch (IOException e) {
                    result = false;
                }
            }

            return result;
        } else {
            return false;
        }
    }

    public static void deleteRecursively(File fileOrDirectory) {
        // Only directories are handled; a plain file passed in is left in place. Children are
        // removed depth-first before the directory itself, because File.delete does not remove a
        // non-empty directory.
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            int count = files.length;

            for(int index = 0; index < count; ++index) {
                File tmp = files[index];
                if (tmp.isDirectory()) {
                    deleteRecursively(tmp);
                } else {
                    tmp.delete();
                }
            }

            fileOrDirectory.delete();
        }
    }

    public static long getDirSize(File dir) {
        long size = 0L;
        // Sums file lengths recursively. A null argument or a non-directory gives 0.
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();

            for (File tmp : files) {
                size += tmp.isDirectory() ? getDirSize(tmp) : tmp.length();
            }
        }

        return size;
    }

    public static String readFileToString(File file) {
        String content = null;
        if (file != null && file.exists()) {
            FileInputStream inputStream = null;

            try {
                inputStream = new FileInputStream(file);
                // The buffer is sized from available() and filled by one read call. Null is
                // returned for a missing file or an IOException.
                byte[] byteBuffer = new byte[inputStream.available()];
                inputStream.read(byteBuffer);
                content = new String(byteBuffer, Encodings.CHARSET);
            } catch (IOException e) {
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }

            }
        }

        return content;
    }
}
