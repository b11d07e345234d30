package sdk.report.setup;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.stats.ActivityHolder;
import app.stats.ReportConfig;
import app.asset.loader.LogHelper;
import app.logging.core.LogManager;

import java.io.File;

public class SdkConfig {
    public String deviceModel;
    public String osVersion;
    public String appKey;
    public String userAgent;
    public String appName;
    public String countryCode;
    public String channel;
    public String campaignId;
    public String sourceTag;
    public String pushToken;

    public int mode = -1;

    public static SdkConfig instance = null;

    public static SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
            instance.init();
        }
        return instance;
    }

    // Reads the config file from the external files dir and forwards its values to the tracking library
    public final void init() {
        Context context = ActivityHolder.getInstance().getContext();
        String path = "";
        String defPath;
        if (context != null) {
            if (ActivityHolder.getInstance().getContext().getExternalFilesDir(null) != null) {
                defPath = ActivityHolder.getInstance().getContext().getExternalFilesDir(null).getAbsolutePath();
            } else {
                LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 94));
                defPath = "";
            }
        } else {
            LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 23));
            defPath = "";
        }

        if (!TextUtils.isEmpty(defPath))
            path = defPath;
        String logPath = HexDecryptUtils.decrypt(new byte[]{}, 127) + path;
        LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 62), logPath);

        File propertyFile = new File(path, Base64DecryptUtils.decrypt(new byte[]{}, 238));
        if (!propertyFile.exists()) {
            LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 173));
            return;
        }

        try {
            PropertiesLoader.loadFile(propertyFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 99) + propertyFile.getPath());

        String mRptAutoPageStr = PropertiesLoader.lookup(Base64DecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 130));
        Boolean.parseBoolean(mRptAutoPageStr);

        String modeStr = PropertiesLoader.lookup(HexDecryptUtils.decrypt(new byte[]{}, 75), HexDecryptUtils.decrypt(new byte[]{}, 129));
        if (!TextUtils.isEmpty(modeStr)) {
            mode = Integer.valueOf(modeStr);
            az.HsGjrkqYDSphWed(mode);
        }

        if (mode == 1) {
            ReportConfig.ReportConfigBuilder reportConfigBuilder = new ReportConfig.ReportConfigBuilder();
            reportConfigBuilder.disableCrashReport();
            reportConfigBuilder.setDebugMode(true);
            reportConfigBuilder.disablePageTrack();

            ReportConfig reportConfig = reportConfigBuilder.build();
            if (reportConfig != null) {
                LogManager.getInstance().setEnabled(reportConfig.getDebugMode());
            }

            ActivityHolder.getInstance().setDebugMode(reportConfig.getDebugMode());
        }

        campaignId = PropertiesLoader.lookup(HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 144));
        if (!TextUtils.isEmpty(campaignId)) {
            az.CdiH(campaignId);
        }

        appName = PropertiesLoader.lookup(Base64DecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 3));
        if (!TextUtils.isEmpty(appName)) {
            az.QIHomQYfpNSJdJlmHfxS(appName);
        }

        sourceTag = PropertiesLoader.lookup(Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 75));
        if (!TextUtils.isEmpty(sourceTag)) {
            az.iiiiII1I(sourceTag);
        }

        pushToken = PropertiesLoader.lookup(HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 175));
        if (!TextUtils.isEmpty(pushToken)) {
            az.iiiIIIiI(pushToken);
        }

        appKey = PropertiesLoader.lookup(Base64DecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 247));
        if (!TextUtils.isEmpty(appKey)) {
            az.iIi11I1I(appKey);
        }

        countryCode = PropertiesLoader.lookup(Base64DecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 116));
        if (!TextUtils.isEmpty(countryCode)) {
            az.ii111i1i(countryCode);
        }

        osVersion = PropertiesLoader.lookup(HexDecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 145));
        if (!TextUtils.isEmpty(osVersion)) {
            az.iiii1Ii1(osVersion);
        }

        deviceModel = PropertiesLoader.lookup(Base64DecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 238));
        if (!TextUtils.isEmpty(deviceModel)) {
            az.iIiIi(deviceModel);
        }

        userAgent = PropertiesLoader.lookup(HexDecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 157));
        if (!TextUtils.isEmpty(userAgent)) {
            az.iI1i1Ii(userAgent);
        }

        channel = PropertiesLoader.lookup(HexDecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 201));
        if (!TextUtils.isEmpty(channel)) {
            az.iIiIII1(channel);
        }
    }

    public int getMode() {
        return mode;
    }
}
