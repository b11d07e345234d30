/*
 * Holds device and environment values for analytics reporting behind a lazily created shared
 * instance. Fields start empty or hold decoded constants and are overwritten only when
 * collectDeviceInfo runs, so they reflect the moment of the last collection. The getter methods do
 * not use these fields; each call reads live from ConfigManager, SdkConfig, MmkvStore, VersionInfo
 * or az. Callers needing fresh field values must call collectDeviceInfo again.
 */
package analytics.device;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sdkconfig.SdkConfig;
import com.reyun.tracking.utils.az;

import app.config.session.ConfigManager;
import app.analytics.report.AnalyticsManager;
import app.asset.loader.MmkvStore;
import app.core.common.platform.version.VersionInfo;

import java.util.Locale;

/**
 * 设备信息类
 */
public class DeviceInfo {

    /**
     * Public and static, so it is the shared instance once getInstance has created it.
     */
    public static DeviceInfo instance = null;

    public String appId = "";
    public String networkType = "";
    public String channelId = "";
    public String androidId = "";
    public String imsi = "";
    public String oaid = "";
    public String gaid = "";
    public String ipAddress = "";
    /**
     * Starts as a decoded constant instead of empty; collectDeviceInfo does not change it.
     */
    public String osType = HexDecryptUtils.decrypt(new byte[]{}, 60);
    public String osVersion = ""; // 操作系统版本
    public String brand = ""; // 设备品牌
    public String model = ""; // 设备型号
    public String country = ""; // 国家代码
    public String carrier = "";
    /**
     * Default value until collectDeviceInfo replaces it with one of two decoded constants.
     */
    public String networkClass = Base64DecryptUtils.decrypt(new byte[]{}, 87);
    public int flags = 0;

    // 单例模式获取实例
    public static DeviceInfo getInstance() {
        // Created on first call and reused on every later call.
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Reads ConfigManager on each call instead of returning the appId field.
     */
    public String getAppId() {
        return ConfigManager.getInstance().remoteId;
    }

    public String getDeviceSerial() {
        return az.WUWC();
    }

    public String getBootId() {
        return az.tOtJpfnSyDI();
    }

    public String getEncodedAppId() {
        // Needs AnalyticsManager's context to be available, since it is passed straight to
        // ConfigManager.
        return ConfigManager.getInstance().getOrCreateZid(AnalyticsManager.getInstance().context);
    }

    public String getUuid() {
        return az.IssHwq();
    }

    public String getSdkVersionCode() {
        return String.valueOf(az.iiQAMN());
    }

    public String getBuildId() {
        return az.GiNKJ();
    }

    public String getSignature() {
        return az.VdqHIPdXxczXAGmyKAeM();
    }

    public String getChannelName() {
        // Returns ConfigManager's remote token, not the channelId field.
        return ConfigManager.getInstance().remoteToken;
    }

    public String getPlatformName() {
        return SdkConfig.getNativeConfig(Base64DecryptUtils.decrypt(new byte[]{}, 90));
    }

    public String getPackageInfo() {
        return ConfigManager.getInstance().getAppKey();
    }

    public int getStoredInt() {
        // Reads an int from MmkvStore under a decoded key, passing 0 as the fallback.
        return MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 51), 0);
    }

    public String getSimOperator() {
        return az.fuUBxUGjHhisRcpbc();
    }

    public String getNetworkOperator() {
        return az.HEsf();
    }

    public String getIpInfo() {
        return az.RLAJItxQUc(AnalyticsManager.getInstance().context);
    }

    /**
     * 收集设备相关信息
     */
    public void collectDeviceInfo() {
        this.networkType = az.NohuqBFfzEt();
        // The channelId field is filled from AnalyticsManager's day status, not from any channel
        // source.
        this.channelId = AnalyticsManager.getInstance().getDayStatus();
        this.androidId = az.AMwtGvACxd();
        this.imsi = az.QBgLYFQW();
        this.oaid = az.gdYrqRupZdQe();
        this.gaid = az.rDkvTGDGJstAKuDpbYg();
        this.ipAddress = az.pulCYD();
        // Build fields are read directly from the platform.
        this.osVersion = Build.VERSION.RELEASE; // 获取操作系统版本
        this.brand = Build.BRAND; // 设备品牌
        this.model = Build.MODEL; // 设备型号
        // Locale.getCountry returns an empty string when the default locale has no country.
        this.country = Locale.getDefault().getCountry(); // 获取当前设备的国家代码
        this.carrier = az.dyvLsYDZksS();
        // Picks the first decoded constant only when az.IziDxB() returns exactly 2; any other
        // value selects the second.
        this.networkClass = (az.IziDxB() == 2) ? HexDecryptUtils.decrypt(new byte[]{}, 60) : Base64DecryptUtils.decrypt(new byte[]{}, 198);
    }

    public String getVersionTag() {
        return VersionInfo.getInstance().getTag();
    }

    public int getBatteryLevel() {
        return az.kszWthIdVq();
    }

    public String getOperatorName() {
        return az.tnKsGK();
    }

    public String getLanguage() {
        return az.ehfJjF();
    }

}
