/*
 * Runs small checks on paths, where a null or empty path gives false instead of an exception.
 * exists accepts folders, while isFileExists needs a regular file, and touch makes the parent
 * folders before the file.
 */
package app.sdk.core.util.common.io;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** Creates the file (and its folders) if it is not there yet. */
    public static boolean touch(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // Returns true when the file was already there; an I/O failure gives false.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
