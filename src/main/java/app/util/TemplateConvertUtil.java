package app.util;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;

public class TemplateConvertUtil {

    /** True when the ad's template type is none of the banner templates, so the ad is shown natively. */
    public static boolean isNativeAd(String templateType) {
        if (TextUtils.isEmpty(templateType)) {
            return false;
        }
        for (BannerAdTemplateType type : BannerAdTemplateType.values()) {
            if (type.getSupportTemplateTypes().contains(templateType)) {
                return false;
            }
        }
        return true;
    }
}
