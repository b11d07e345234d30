/*
 * Writes log lines to Android's Log, joining its own tag field with the tag passed in. When the
 * platform reports the level as loggable, it also prefixes the message with the caller's class,
 * method and line.
 */
package app.logging.core;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AndroidLogPrinter implements ReportHandler {
    public boolean enabled = true;
    public String tag = HexDecryptUtils.decrypt(new byte[]{}, 119);

    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        // Loggability is checked against this.tag, not the tag argument.
        boolean isLoggable = Log.isLoggable(this.tag, priority);
        // Output is dropped only when the printer is disabled and the level is not loggable;
        // either one alone is enough to print.
        if (!this.enabled && !isLoggable) {
            return;
        }

        String methodInfo = "";
        if (isLoggable) {
            // Prefix the message with the calling class, method and line number
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
            String callingClass = stackTraceElement.getClassName();
            String callingMethod = stackTraceElement.getMethodName();
            int lineNumber = stackTraceElement.getLineNumber();
            // If the separator is absent, lastIndexOf gives -1, the start becomes 0 and the full
            // name is kept.
            callingClass = callingClass.substring(callingClass.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 126)) + 1);
            methodInfo = Base64DecryptUtils.decrypt(new byte[]{}, 17) + callingMethod + HexDecryptUtils.decrypt(new byte[]{}, 240) + lineNumber + HexDecryptUtils.decrypt(new byte[]{}, 130);
            msg = callingClass + methodInfo + msg;
        }

        String messageTag = this.tag + tag;
        switch (priority) {
            case Log.VERBOSE:
                Log.v(messageTag, msg, tr);
                break;
            case Log.DEBUG:
                Log.d(messageTag, msg, tr);
                break;
            case Log.INFO:
                Log.i(messageTag, msg, tr);
                break;
            case Log.WARN:
                Log.w(messageTag, msg, tr);
                break;
            case Log.ERROR:
                Log.e(messageTag, msg, tr);
                break;
            // Unknown priorities are logged at info level, and the throwable is not passed on.
            default:
                Log.i(messageTag, msg);
                break;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
