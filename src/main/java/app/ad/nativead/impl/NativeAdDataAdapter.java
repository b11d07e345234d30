/*
 * Adapts one BaseAdInfo record to the NativeAdData interface that load listeners receive, with
 * each getter forwarding to the wrapped record. The plain getters return null, or 0 for the two
 * int getters, when no record has been set. The five app-detail getters also return null unless
 * the record's isUseAppElements flag is true. Several names are remapped: getAdType reads the
 * target type, getDesc the summary and getButtonText the button name. The record arrives through
 * setAdInfo, which the loader calls before handing the adapter to its listener.
 */
package app.ad.nativead.impl;

import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

public class NativeAdDataAdapter implements NativeAdData {

    /**
     * Wrapped ad record; it stays null until setAdInfo is called or the public field is assigned
     * directly.
     */
    public BaseAdInfo adInfo;

    @Override
    public String getAdMark() {
        if (null != adInfo) {
            return adInfo.getAdMark();
        }
        return null;
    }

    @Override
    public int getAdStyle() {
        if (null != adInfo) {
            return adInfo.getAdStyle();
        }
        return 0;
    }

    /**
     * Returns the record's target type, not its style; getAdStyle is the separate style value.
     */
    @Override
    public int getAdType() {
        if (null != adInfo) {
            return adInfo.getTargetType();
        }
        return 0;
    }

    /**
     * Gated on isUseAppElements: when the flag is false this returns null even though the record
     * may hold a developer name, and the next four getters use the same gate.
     */
    @Override
    public String getAppDeveloper() {
        if (!adInfo.isUseAppElements()) {
            return null;
        }

        if (null != adInfo) {
            return adInfo.getAppDeveloper();
        }
        return null;
    }

    @Override
    public String getAppName() {
        if (!adInfo.isUseAppElements()) {
            return null;
        }

        if (null != adInfo) {
            return adInfo.getAppName();
        }
        return null;
    }

    @Override
    public String getAppPermission() {
        if (!adInfo.isUseAppElements()) {
            return null;
        }

        if (null != adInfo) {
            return adInfo.getAppPermission();
        }
        return null;
    }

    @Override
    public String getAppPrivacy() {
        if (!adInfo.isUseAppElements()) {
            return null;
        }

        if (null != adInfo) {
            return adInfo.getAppPrivacy();
        }
        return null;
    }

    @Override
    public String getAppVersion() {
        if (!adInfo.isUseAppElements()) {
            return null;
        }

        if (null != adInfo) {
            return adInfo.getAppVersion();
        }
        return null;
    }

    @Override
    public String getButtonText() {
        if (null != adInfo) {
            return adInfo.getButtonName();
        }
        return null;
    }

    @Override
    public String getDesc() {
        if (null != adInfo) {
            return adInfo.getSummary();
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        if (null != adInfo) {
            return adInfo.getIconUrl();
        }
        return null;
    }

    /**
     * The list comes straight from the record, so callers see whatever list object the record
     * returns.
     */
    @Override
    public List<String> getImageList() {
        if (null != adInfo) {
            return adInfo.getImageList();
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (null != adInfo) {
            return adInfo.getTitle();
        }
        return null;
    }

    @Override
    public String getVideoUrl() {
        if (null != adInfo) {
            return adInfo.getVideoUrl();
        }
        return null;
    }

    /**
     * The loader calls this with the first ad of a successful batch before passing the adapter to
     * onAdLoadSuccess.
     */
    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
