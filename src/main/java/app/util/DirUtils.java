package app.util;

import android.content.Context;

import java.io.File;

public class DirUtils {

    /** Path of a folder under the app's files dir, created if missing. */
    public static String getFilesSubDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The app's external files folder, else its internal files folder. */
    public static String getExternalSubDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
