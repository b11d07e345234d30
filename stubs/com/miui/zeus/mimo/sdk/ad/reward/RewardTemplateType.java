// Stand-in for the MiMo ad SDK's reward-video template kinds, picked by the ad's template name.
package com.miui.zeus.mimo.sdk.ad.reward;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * typeOf matches the template name exactly, e.g. "reward6H" gives TEMPLATE_6_HORIZONTAL; a null ad
 * or unknown name gives TEMPLATE_DEFAULT.
 */
public enum RewardTemplateType {
    TEMPLATE_DEFAULT("", false),
    TEMPLATE_6("reward6", true),
    TEMPLATE_6_HORIZONTAL("reward6H", true);

    private final String name;
    private final boolean needIcon;

    RewardTemplateType(String name, boolean needIcon) {
        this.name = name;
        this.needIcon = needIcon;
    }

    public boolean isNeedDownloadAppIconResource() {
        return needIcon;
    }

    public static RewardTemplateType typeOf(BaseAdInfo adInfo) {
        for (RewardTemplateType type : values()) {
            if (adInfo != null && TextUtils.equals(type.name, adInfo.getTemplateType())) {
                return type;
            }
        }
        return TEMPLATE_DEFAULT;
    }
}
