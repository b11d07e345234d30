/*
 * Formats and writes log output through android.util.Log, gated by the static logLevel threshold.
 * buildMessage turns a caller's tag into the full log tag, adding the shared prefix and a label
 * for the calling thread. The level-specific methods pass that tag and the message to logChunked,
 * which splits long text into pieces. logError instead writes once, with a stack trace in which
 * IP-address patterns have been replaced.
 */
package app.launch;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AppLog {
    public static String logTag = HexDecryptUtils.decrypt(new byte[]{}, 14);
    /**
     * Threshold checked by each public method: errors pass at 0 and above, debug output only at 3
     * and above, so the default of 1 keeps errors and drops debug lines.
     */
    public static int logLevel = 1;
    /**
     * Read once at class load so buildMessage can recognise the main thread by comparing ids.
     */
    public static long mainThreadId = Looper.getMainLooper().getThread().getId();

    public static String buildMessage(String message) {
        String str;
        // Thread label: a fixed marker on the main thread, otherwise the thread name, or its
        // numeric id when the name is empty.
        if (mainThreadId == Thread.currentThread().getId()) {
            str = HexDecryptUtils.decrypt(new byte[]{}, 243);
        } else if (TextUtils.isEmpty(Thread.currentThread().getName())) {
            str = String.valueOf(Thread.currentThread().getId());
        } else {
            str = Thread.currentThread().getName();
        }

        StringBuilder builder = new StringBuilder();
        builder.append(logTag);
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 93));
        builder.append(message);
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 201));
        if (!TextUtils.isEmpty(null)) {
            builder.append((String) null);
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 51));
        }
        if (!TextUtils.isEmpty(null)) {
            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 220));
            builder.append((String) null);
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 86));
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 239));
        }
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 240));
        builder.append(str);
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 117));
        return builder.toString();
    }

    public static void logDebug(String tag, String message) {
        if (logLevel >= 3) {
            logChunked(buildMessage(tag), message, 3);
        }
    }

    // Logcat truncates long entries, so the message is written in 3000-char pieces
    public static void logChunked(String tag, String message, int logLevel) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // For a 6500-char message chunkIndex is 2, giving pieces 0–3000, 3000–6000 and 6000–6500;
        // for exactly 6000 chars the last pass has start equal to end and the start < end check
        // skips it.
        int chunkIndex = message.length() / 3000;
        for (int i = 0; i <= chunkIndex; i++) {
            int start = i * 3000;
            int end = Math.min(message.length(), (i + 1) * 3000);
            if (start < end) {
                String chunk = message.substring(start, end);
                // Levels 0 to 4 map to error, warn, info, debug and verbose; any other value
                // writes nothing.
                switch (logLevel) {
                    case 0:
                        Log.e(tag, chunk);
                        break;
                    case 1:
                        Log.w(tag, chunk);
                        break;
                    case 2:
                        Log.i(tag, chunk);
                        break;
                    case 3:
                        Log.d(tag, chunk);
                        break;
                    case 4:
                        Log.v(tag, chunk);
                        break;
                }
            }
        }
    }

    public static void logError(String tag, String message, Throwable throwable) {
        if (logLevel >= 0) {
            String logTag = buildMessage(tag);
            // Addresses matched by Patterns.IP_ADDRESS are replaced with a fixed string, and the
            // trace goes out in one Log.e call, so it is not split into chunks.
            String stackTrace = Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(throwable)).replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 109));
            Log.e(logTag, message + HexDecryptUtils.decrypt(new byte[]{}, 96) + stackTrace);
        }
    }

    public static void logDebugValues(String tag, Object... values) {
        if (logLevel >= 3) {
            StringBuilder builder = new StringBuilder();
            // Null values are skipped and the rest concatenated with no separator before going to
            // logDebug.
            for (Object value : values) {
                if (value != null) {
                    builder.append(value.toString());
                }
            }
            logDebug(tag, builder.toString());
        }
    }

    public static void logErrorMessage(String tag, String message) {
        if (logLevel >= 0) {
            logChunked(buildMessage(tag), message, 0);
        }
    }
}
