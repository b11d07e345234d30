// Stand-in for the MiMo ad SDK's interstitial template kinds, picked by the ad's template name.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * typeOf matches the ad's template name exactly, e.g. "interstitialCD1" gives TEMPLATE_CD; a null
 * ad or unknown name gives TEMPLATE_DEFAULT.
 */
public enum InterstitialTemplateType {
    TEMPLATE_DEFAULT("", false),
    TEMPLATE_DEFAULT_GH("interstitialGH", false),
    TEMPLATE_GH("interstitialGH1", true),
    TEMPLATE_DEFAULT_CD("interstitialCD", false),
    TEMPLATE_DEFAULT_CD_HORIZONTAL("interstitialCDH", false),
    TEMPLATE_CD("interstitialCD1", true),
    TEMPLATE_CD_HORIZONTAL("interstitialCDH1", true);

    private final String name;
    private final boolean needIcon;

    InterstitialTemplateType(String name, boolean needIcon) {
        this.name = name;
        this.needIcon = needIcon;
    }

    public boolean isNeedDownloadAppIconResource() {
        return needIcon;
    }

    public static InterstitialTemplateType typeOf(BaseAdInfo adInfo) {
        for (InterstitialTemplateType type : values()) {
            if (adInfo != null && TextUtils.equals(type.name, adInfo.getTemplateType())) {
                return type;
            }
        }
        return TEMPLATE_DEFAULT;
    }
}
