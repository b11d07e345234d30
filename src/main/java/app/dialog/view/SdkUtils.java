/*
 * Stateless static helpers with no fields, so they can be called in any order. convertInfo
 * produces the ConfigBundle that QuotaManager.recordOrder consumes. buildSignedQuery returns an
 * upper-case MD5 digest of sorted parameters.
 */
package app.dialog.view;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.asset.loader.HashUtils;
import app.asset.loader.Logger;
import app.config2.SplashConfig;
import app.model.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SdkUtils {
    /**
     * Returns 0 when the asset cannot be opened or is empty. If the text is not numeric after
     * stripping, NumberFormatException is thrown.
     */
    public static int readAssetVersion(Context context) {
        String path = HexDecryptUtils.decrypt(new byte[]{}, 58) + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 240);
        InputStream is = null;
        String version = null;
        try {
            is = context.getAssets().open(path);
            // The buffer is sized by available() and filled by a single read, so the whole asset
            // is taken from that one read.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            version = new String(buffer, HexDecryptUtils.decrypt(new byte[]{}, 166));
        } catch (IOException e) {
            // version stays null
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 54) + version);
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        int result = Integer.valueOf(version.replace(Base64DecryptUtils.decrypt(new byte[]{}, 74), "").trim()).intValue();
        Logger.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 131) + result);
        return result;
    }

    /**
     * TreeMap sorts the keys, so the digest does not depend on HashMap iteration order. Entries
     * with null or empty values are skipped, as is one key equal to a decrypted constant. A value
     * from az.HePrnfefnmJ() is appended before hashing.
     */
    public static String buildSignedQuery(HashMap<String, String> params) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                String key = entry.getKey();
                String str = Base64DecryptUtils.decrypt(new byte[]{}, 106);
                if (!str.equals(key)) {
                    sb.append(entry.getKey()).append(HexDecryptUtils.decrypt(new byte[]{}, 194)).append(entry.getValue()).append(HexDecryptUtils.decrypt(new byte[]{}, 254));
                }
            }
        }
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 179)).append(az.HePrnfefnmJ());
        return HashUtils.md5(sb.toString()).toUpperCase();
    }

    /**
     * Tries four sources in turn and returns the first non-empty one, or "" if all are empty, so
     * the result is never null.
     */
    public static String getChannelId() {
        String id = az.GiNKJ();
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        String id2 = az.IssHwq();
        if (!TextUtils.isEmpty(id2)) {
            return id2;
        }
        String id3 = az.tnKsGK();
        if (!TextUtils.isEmpty(id3)) {
            return id3;
        }
        String id4 = az.NohuqBFfzEt();
        if (!TextUtils.isEmpty(id4)) {
            return id4;
        }
        return "";
    }

    public static boolean isMainThread() {
        // True only on the thread that owns the main looper, judged by comparing thread ids.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    /**
     * Returns null for a null config. Empty numeric strings default to 0, or to -1 for the offset;
     * non-numeric ones throw NumberFormatException. Code is fixed at 0, so recordOrder counts
     * every converted bundle.
     */
    public static ConfigBundle convertInfo(Config config) {
        if (config == null) {
            return null;
        }
        ConfigBundle result = new ConfigBundle();
        String amount = config.getApiKey();
        String status = config.getBaseUrl();
        String type = config.getRegion();
        result.setSummary(config.getTimeout());
        result.setCount(TextUtils.isEmpty(amount) ? 0 : Integer.valueOf(amount).intValue());
        result.setIndex(TextUtils.isEmpty(status) ? 0 : Integer.valueOf(status).intValue());
        result.setTitle(config.getCachePath());
        result.setOffset(TextUtils.isEmpty(type) ? -1 : Integer.valueOf(type).intValue());
        result.setDetail(Base64DecryptUtils.decrypt(new byte[]{}, 221));
        result.setCode(0);
        return result;
    }

    /**
     * Allows the device when the config value is empty. Otherwise it allows only when the
     * lower-cased value equals a fixed string.
     */
    public static boolean isAllowedDevice() {
        String config = SplashConfig.getInstance().getStringValue(HexDecryptUtils.decrypt(new byte[]{}, 63));
        Logger.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 238) + config);
        if (TextUtils.isEmpty(config)) {
            return true;
        }
        return TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 103), config.toLowerCase());
    }
}
