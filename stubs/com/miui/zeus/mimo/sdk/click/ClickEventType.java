// Stand-in for the MiMo ad SDK's click handling kinds (ClickEventType).
package com.miui.zeus.mimo.sdk.click;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum ClickEventType {
    DEFAULT, CLICK_AUTO_DOWNLOAD, CLICK_NO_AUTO_DOWNLOAD, CLICK_DISABLE;

    /** A click on a known area is handled the default way; no area, no click. */
    public static <T extends BaseAdInfo> ClickEventType typeOf(ClickAreaType area, T adInfo) {
        return area == null || adInfo == null ? CLICK_DISABLE : DEFAULT;
    }
}
