package app.asset.loader;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Reads text files from the app's assets. */
public final class AssetLoader {
    private AssetLoader() {
    }

    /** The text of every file in the asset folder, in name order. */
    public static List<String> loadEntries(Context context, String folder) throws IOException {
        List<String> entries = new ArrayList<>();
        String[] names = context.getAssets().list(folder);
        if (names == null) {
            return entries;
        }
        Arrays.sort(names);
        for (String name : names) {
            String path = folder == null || folder.isEmpty() ? name : folder + "/" + name;
            try {
                entries.add(read(context, path));
            } catch (IOException e) {
                // a sub-folder or unreadable entry is no config file
                LogHelper.logException(AssetLoader.class.getSimpleName(), path, e);
            }
        }
        return entries;
    }

    /** The text of one asset file, or "" when it cannot be read. */
    public static String readContent(Context context, String fileName) {
        try {
            return read(context, fileName);
        } catch (IOException e) {
            LogHelper.logException(AssetLoader.class.getSimpleName(), fileName, e);
            return "";
        }
    }

    private static String read(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
