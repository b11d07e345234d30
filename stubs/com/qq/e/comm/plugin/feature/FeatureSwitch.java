// Stand-in for the Tencent GDT plug-in's feature switch (outside code, not served): the setting "featureSwitch".
package com.qq.e.comm.plugin.feature;

import com.qq.e.comm.plugin.core.SdkContext;

public class FeatureSwitch {
    public static int getValue() {
        return SdkContext.getInstance().getSettings().getInt("featureSwitch", 0);
    }

    public static boolean isEnabled(boolean def) {
        return SdkContext.getInstance().getSettings().getInt("featureSwitch", def ? 1 : 0) == 1;
    }
}
