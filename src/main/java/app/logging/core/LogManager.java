/*
 * Process-wide singleton that passes each message unchanged to an optional custom ReportHandler.
 * It also sends the message to a built-in AndroidLogPrinter in chunks.
 */
package app.logging.core;

import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantLock;

public class LogManager {
    public ReportHandler printer;
    public AndroidLogPrinter defaultPrinter = new AndroidLogPrinter();
    public static volatile LogManager instance;
    public static ReentrantLock lock = new ReentrantLock();

    /**
     * Double-checked locking. The volatile field makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public void println(int level, String tag, String msg, Throwable tr) {
        if (printer != null) {
            printer.println(level, tag, msg, tr);
        }
        // A null or empty message still reaches the custom printer but skips the default one.
        if (defaultPrinter != null && !TextUtils.isEmpty(msg)) {
            // Long messages are split into 3000-character chunks; the last chunk takes the remainder
            int size = msg.length() / 3000;
            // For example, 7500 chars gives size 2: chunk 0 is 0–3000 and chunk 1 is the remaining
            // 4500. A 2999-char message gives size 0 and is printed whole.
            if (size >= 1) {
                for (int i = 0; i < size; ++i) {
                    String subStr = (i == size - 1) ? msg.substring(3000 * i) : msg.substring(3000 * i, 3000 * (i + 1));
                    defaultPrinter.println(level, tag, subStr, tr);
                }
            } else {
                defaultPrinter.println(level, tag, msg, tr);
            }
        }
    }

    /**
     * Affects only the default printer; the custom printer is not touched.
     */
    public void setEnabled(boolean enabled) {
        if (defaultPrinter != null) {
            defaultPrinter.setEnabled(enabled);
        }
    }
}
