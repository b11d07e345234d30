/*
 * Keeps one append-only file per day in a subdirectory of the app's files dir. writeToFile appends
 * one encoded line per event, readCache parses today's file back into JSON objects, clearCache
 * deletes files, and uploadCache queues a CacheUploadTask that reads and then clears. Two volatile
 * flags coordinate this: uploading blocks a second upload while one is in flight, and
 * cacheAvailable records whether cached data is believed present. The read, clear, write and
 * upload methods are static synchronized, so they exclude each other.
 */
package com.xiaomi.onetrack.worker;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.config.CodecUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class FileCache {
    /**
     * The formatted current date is inserted into this pattern, so each date maps to one file
     * name. Reads look only at today's name.
     */
    private static String fileNameFormat = HexDecryptUtils.decrypt(new byte[]{}, 232);
    /**
     * This instance is shared, and every shown use is inside a static synchronized method.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 162));
    private static boolean enabled = false;
    /**
     * Starts true. It becomes false when clearCache finds the directory missing or empty, and true
     * after a write or a non-empty read.
     */
    private static volatile boolean cacheAvailable = true;
    private static volatile boolean uploading = false;

    private static final String reservedValue = HexDecryptUtils.decrypt(new byte[]{}, 161);
    private static final String spareValue = HexDecryptUtils.decrypt(new byte[]{}, 193);
    public static final String sharedValue = HexDecryptUtils.decrypt(new byte[]{}, 184);
    public static final String extraValue = HexDecryptUtils.decrypt(new byte[]{}, 46);
    public static final long STATE_IDLE = 0;
    public static final long STATE_RUNNING = 1;
    public static final long STATE_DONE = 2;

    public static boolean getEnabled() {
        return enabled;
    }

    /**
     * Queues the write on TaskExecutor, so the caller returns before any disk I/O. saveEvent
     * writes on the calling thread instead.
     */
    public static void postEvent(String id, String payload) {
        TaskExecutor.execute(new CacheWriteTask(id, payload));
    }

    public static void saveEvent(String id, String payload) {
        writeToFile(id, payload);
    }

    /**
     * Creates the file that matches value and deletes the other one. createNewFile does nothing
     * when the file already exists, so repeated calls are harmless. If creation throws, the other
     * file is not deleted.
     */
    public static void setFlagFile(boolean value) {
        File trueFlagFile = new File(AppContext.getInstance().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 18));
        File falseFlagFile = new File(AppContext.getInstance().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 129));

        try {
            if (value) {
                trueFlagFile.createNewFile();
                if (falseFlagFile.exists()) {
                    falseFlagFile.delete();
                }
            } else {
                falseFlagFile.createNewFile();
                if (trueFlagFile.exists()) {
                    trueFlagFile.delete();
                }
            }
        } catch (IOException e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 211),
                    Base64DecryptUtils.decrypt(new byte[]{}, 15) + value + HexDecryptUtils.decrypt(new byte[]{}, 206), e);
        }
    }

    /**
     * uploadCache proceeds only while this marker file is absent from the files dir.
     */
    public static boolean isMarkerAbsent() {
        File marker = new File(AppContext.getInstance().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 37));
        return !marker.exists();
    }

    public static boolean isUploadable() {
        return !uploading && cacheAvailable;
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setUploading(boolean value) {
        FileCache.uploading = value;
        return value;
    }

    /**
     * Because the method is synchronized, two callers cannot both pass the isUploadable check. The
     * flag is set before the task is queued, and CacheUploadTask clears it when it finishes.
     */
    public static synchronized void uploadCache(UploadCallback cb) {
        if (!isUploadable()) {
            return;
        }

        if (cb == null) {
            return;
        }

        if (!isMarkerAbsent()) {
            return;
        }

        FileCache.uploading = true;
        TaskExecutor.execute(new CacheUploadTask(cb));
    }

    public static synchronized List<JSONObject> readCache() {
        // Only today's file is read. Older days' files are reached only by clearCache.
        String fileName = String.format(fileNameFormat, dateFormat.format(new Date()));
        File file = new File(getCacheDir(), fileName);

        if (!file.exists()) {
            // Returns null rather than an empty list when no file exists. CacheUploadTask checks
            // for both.
            return null;
        }

        List<JSONObject> events = new ArrayList<>();

        BufferedReader reader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            String line;
            // Each line is decoded, passed through EventDatabase.decrypt, then parsed. A bad line
            // throws and ends reading, but the events parsed before it are still returned.
            while (null != (line = reader.readLine())) {
                line = EventDatabase.decrypt(CodecUtils.decode(line));
                JSONObject jsonObject = new JSONObject(line);
                events.add(jsonObject);
            }
        } catch (Exception e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 9) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.close(reader);
            IoUtils.close(fileReader);
        }

        // Only the latest 100 cached events are kept
        int len = events.size();
        // The list keeps the last 100 lines appended, for example 250 lines give subList(150,
        // 250). The result is a view of the ArrayList.
        if (len > 100) {
            events = events.subList(len - 100, len);
        }

        // An empty read leaves cacheAvailable unchanged rather than setting it false.
        if (events.size() > 0) {
            cacheAvailable = true;
        }

        return events;
    }

    public static synchronized void clearCache(boolean includeAll) {
        try {
            File cacheDir = new File(getCacheDir());
            // With no directory, nothing is deleted and the cache is marked unavailable.
            if (!cacheDir.exists() || !cacheDir.isDirectory()) {
                cacheAvailable = false;
                return;
            }

            String fileName = String.format(fileNameFormat, dateFormat.format(new Date()));
            File[] files = cacheDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                // Subdirectories are never deleted.
                if (files[i].isFile()) {
                    // With includeAll false, today's file is kept, matched by name ignoring case.
                    if (!includeAll) {
                        if (files[i].getName().equalsIgnoreCase(fileName)) {
                            continue;
                        }
                    }
                    files[i].delete();
                }
            }
            // Any entry left, including a subdirectory or today's kept file, leaves cacheAvailable
            // as it was.
            if (0 == cacheDir.listFiles().length) {
                cacheAvailable = false;
            }
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 92) + e.toString());
            e.printStackTrace();
        }
    }

    private static synchronized void writeToFile(String id, String payload) {
        String fileName = String.format(fileNameFormat, dateFormat.format(new Date()));
        File file = new File(getCacheDir(), fileName);

        BufferedWriter writer = null;
        FileWriter fileWriter = null;

        try {
            // Missing parent directories are created before the file itself.
            if (!file.exists()) {
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }

            // Each record is a JSON object holding id and payload under two keys.
            JSONObject jsonEvent = new JSONObject();
            jsonEvent.put(HexDecryptUtils.decrypt(new byte[]{}, 32), id);
            jsonEvent.put(Base64DecryptUtils.decrypt(new byte[]{}, 94), payload);

            byte[] encrypt = EventDatabase.encrypt(jsonEvent.toString());
            // The append flag adds to the existing file. newLine separates records, which
            // readCache's readLine depends on.
            fileWriter = new FileWriter(file, true);
            writer = new BufferedWriter(fileWriter);

            writer.write(CodecUtils.encode(encrypt));
            writer.newLine();

            // This is reached only after the line has been written without an exception.
            cacheAvailable = true;
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 71) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.close(writer);
            IoUtils.close(fileWriter);
        }
    }

    /**
     * The cache directory is the app files dir plus a separator plus a fixed subdirectory name.
     */
    private static String getCacheDir() {
        return new StringBuilder(AppContext.getInstance().getFilesDir().getAbsolutePath())
                .append(File.separator).append(HexDecryptUtils.decrypt(new byte[]{}, 101)).toString();
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
