/*
 * Checks for files bundled in the app's assets and reads them. readAsset first calls assetExists,
 * which lists the parent directory and looks for an exact name match. Only then does it open the
 * file and decode its whole content as text. A missing file or an IO error leaves the result as an
 * empty string.
 */
package app.asset.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import app.sdk.base.Singleton;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class AssetReader extends Singleton {
    public static boolean assetExists(String name, Context context) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        AssetManager assetManager = context.getAssets();
        boolean b = false;
        String res = name;
        try {
            String path = "";
            // Split into parent directory and file name
            if (res.lastIndexOf(HexDecryptUtils.decrypt(new byte[] { -38 }, 245)) > 0) {
                path = res.substring(0, res.lastIndexOf(HexDecryptUtils.decrypt(new byte[] { -30 }, 205)));
                res = res.substring(res.lastIndexOf(Base64DecryptUtils.decrypt(new byte[] {  }, 243)) + 1, res.length());
            }
            // list returns both file and subdirectory names, so a directory name also counts as
            // existing.
            String[] abc = assetManager.list(path);
            if (abc != null) {
                String[] arr = abc;
                for (String str : arr) {
                    if (str.equals(res)) {
                        return true;
                    }
                }
                // No exact match in the listing means the asset is reported missing.
                b = false;
            } else {
                b = false;
            }
        } catch (IOException e) {
            b = false;
            e.printStackTrace();
        }
        return b;
    }

    public static String readAsset(String name, Context context) {
        String readed = "";
        if (assetExists(name, context)) {
            try {
                InputStream inputStream = context.getAssets().open(name);
                // available() is taken as the asset's size, and a single read call is expected to
                // fill the buffer.
                byte[] buff = new byte[inputStream.available()];
                inputStream.read(buff);
                inputStream.close();
                // StandardCharsets is available from API 19; older devices look the charset up by
                // name instead.
                if (Build.VERSION.SDK_INT >= 19) {
                    readed = new String(buff, StandardCharsets.UTF_8);
                } else {
                    readed = new String(buff, Charset.forName(Base64DecryptUtils.decrypt(new byte[] {  }, 165)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return readed;
    }
}
