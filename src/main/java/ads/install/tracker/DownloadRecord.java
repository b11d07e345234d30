/*
 * Holds one ad download as a flat record of the ad's identity, links and popup settings, built
 * from a BaseAdInfo and its Parameters by fromAdInfo. The popup settings arrive as text and are
 * kept as text. The getters ending in Value or Millis parse that text on each call and fall back
 * to a fixed default when it is empty, unparsable or out of range. The store serialises the fields
 * with Gson, so renaming a field changes the stored format.
 */
package ads.install.tracker;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.util.Logger;
import app.util.TimeUtils;

public class DownloadRecord {
    /**
     * Identity used by the store to match records: two records with the same adId count as the
     * same download.
     */
    public long adId;
    public String packageName;
    /**
     * The time passed to fromAdInfo; the store sorts records by it, oldest first.
     */
    public long timestamp;
    public String brand;
    public String iconUrl;
    public String deeplink;
    public String validationInfo;
    public String upId;
    public String startActivityClassName;
    public String popStyle;
    public String popScene;
    public String popExposedTime;
    public String exposedIntervalTime;
    public String installCacheTime;

    /**
     * Returns null when adInfo or its Parameters are missing, so callers must check. Every other
     * value is taken over as is, and any of them may be null.
     */
    public static DownloadRecord fromAdInfo(BaseAdInfo adInfo, long timestamp) {
        if (adInfo == null) {
            return null;
        }
        BaseAdInfo.Parameters parameters = adInfo.getParameters();
        if (parameters == null) {
            return null;
        }
        DownloadRecord record = new DownloadRecord();
        record.setId(adInfo.getId());
        record.setPackageName(adInfo.getPackageName());
        record.setTimestamp(timestamp);
        record.setBrand(adInfo.getBrand());
        record.setIconUrl(adInfo.getIconUrl());
        record.setDeeplink(adInfo.getDeeplink());
        record.setValidationInfo(adInfo.getValidationInfo());
        record.setUpId(adInfo.getUpId());
        record.setStartActivityClassName(adInfo.getDownloadStartActivityClassName());
        record.setPopStyle(parameters.popStyle);
        record.setPopExposedTime(parameters.popExposedTime);
        // The interval is read from popExposedIntervalTime, whose name differs from the field it
        // fills.
        record.setExposedIntervalTime(parameters.popExposedIntervalTime);
        record.setInstallCacheTime(parameters.installCacheTime);
        record.setPopScene(parameters.popScene);
        return record;
    }

    public long getId() {
        return adId;
    }

    public void setId(long id) {
        adId = id;
    }

    public void setPackageName(String name) {
        packageName = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setTimestamp(long time) {
        timestamp = time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setBrand(String brandName) {
        brand = brandName;
    }

    public String getBrand() {
        return brand;
    }

    public void setIconUrl(String url) {
        iconUrl = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setDeeplink(String link) {
        deeplink = link;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setValidationInfo(String info) {
        validationInfo = info;
    }

    public String getValidationInfo() {
        return validationInfo;
    }

    public void setUpId(String id) {
        upId = id;
    }

    public String getUpId() {
        return upId;
    }

    public void setStartActivityClassName(String className) {
        startActivityClassName = className;
    }

    public String getStartActivityClassName() {
        return startActivityClassName;
    }

    public void setPopStyle(String style) {
        popStyle = style;
    }

    public String getPopStyle() {
        return popStyle;
    }

    public void setPopScene(String scene) {
        popScene = scene;
    }

    // Only 0 and 1 are valid scenes; anything else falls back to 0
    public int getPopSceneValue() {
        if (TextUtils.isEmpty(popScene)) {
            return 0;
        }
        // Starts at -1 so that a failed parse lands outside 0..1 and the range check then yields
        // 0; "abc" and "2" both give 0, while "1" gives 1.
        int sceneValue = -1;
        try {
            sceneValue = Integer.parseInt(popScene);
        } catch (Exception e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[0], 91), e.getMessage());
        }
        if (sceneValue < 0 || sceneValue > 1) {
            return 0;
        }
        return sceneValue;
    }

    public void setPopExposedTime(String time) {
        popExposedTime = time;
    }

    /**
     * Reads popExposedTime as a count of hours scaled by TimeUtils.HOUR_MS, so "3" gives 3 *
     * HOUR_MS. Empty, unparsable, zero or negative text gives the default of 5 * HOUR_MS.
     */
    public long getPopExposedMillis() {
        if (!TextUtils.isEmpty(popExposedTime)) {
            // -1 marks a failed parse, so the positive check below rejects it and the default is
            // used.
            long hours = -1L;
            try {
                hours = Long.parseLong(popExposedTime) * TimeUtils.HOUR_MS;
            } catch (Exception e) {
                Logger.logError(HexDecryptUtils.decrypt(new byte[0], 35), e.getMessage());
            }
            if (hours > 0) {
                return hours;
            }
        }
        return 5 * TimeUtils.HOUR_MS;
    }

    public void setExposedIntervalTime(String time) {
        exposedIntervalTime = time;
    }

    /**
     * Same parsing as getPopExposedMillis, applied to exposedIntervalTime; "2" gives 2 * HOUR_MS,
     * and any rejected value gives 15 * HOUR_MS.
     */
    public long getExposedIntervalMillis() {
        if (!TextUtils.isEmpty(exposedIntervalTime)) {
            long hours = -1L;
            try {
                hours = Long.parseLong(exposedIntervalTime) * TimeUtils.HOUR_MS;
            } catch (Exception e) {
               Logger.logError(HexDecryptUtils.decrypt(new byte[0], 9), e.getMessage());
            }
            if (hours > 0) {
                return hours;
            }
        }
        return 15 * TimeUtils.HOUR_MS;
    }

    public void setInstallCacheTime(String time) {
        installCacheTime = time;
    }

    /**
     * Same parsing applied to installCacheTime; "7" gives 7 * HOUR_MS, and any rejected value
     * gives TimeUtils.DAY_MS.
     */
    public long getInstallCacheMillis() {
        if (!TextUtils.isEmpty(installCacheTime)) {
           long hours = -1L;
            try {
               hours = Long.parseLong(installCacheTime) * TimeUtils.HOUR_MS;
            } catch (Exception e) {
                Logger.logError(Base64DecryptUtils.decrypt(new byte[0], 26), e.getMessage());
            }
            if (hours > 0) {
                return hours;
            }
        }
        return TimeUtils.DAY_MS;
    }
}
