/*
 * Resolves the class names of ad activities and a download service. Each getter first asks
 * CustomPkgConstants for a configured name. Only when that returns null does it fall back to a
 * built-in name decoded by HexDecryptUtils or Base64DecryptUtils. The getters share no state and
 * can be called in any order.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.constants.CustomPkgConstants;

public class ActivityNameUtils {
    /**
     * 获取激励视频广告竖版Activity名称
     *
     */
    public static String getRewardvideoPortraitAdActivityName() {
        String portraitADActivityName = CustomPkgConstants.getRewardvideoPortraitADActivityName();
        // Only null triggers the fallback, so an empty string from CustomPkgConstants is returned
        // unchanged; the same rule holds for every getter below.
        if (portraitADActivityName == null) {
            portraitADActivityName = HexDecryptUtils.decrypt(new byte[]{}, 30);
        }
        return portraitADActivityName;
    }

    /**
     * 获取激励视频广告横版Activity名称
     *
     */
    public static String getRewardvideoLandscapeAdActivityName() {
        String landscapeADActivityName = CustomPkgConstants.getRewardvideoLandscapeADActivityName();
        if (landscapeADActivityName == null) {
            landscapeADActivityName = HexDecryptUtils.decrypt(new byte[]{}, 111);
        }
        return landscapeADActivityName;
    }

    /**
     * 获取广告竖版Activity名称
     *
     */
    public static String getPortraitAdActivityName() {
        String portraitADActivityName = CustomPkgConstants.getPortraitADActivityName();
        if (portraitADActivityName == null) {
            portraitADActivityName = HexDecryptUtils.decrypt(new byte[]{}, 76);
        }
        return portraitADActivityName;
    }

    /**
     * 获取广告横版Activity名称
     *
     */
    public static String getLandscapeAdActivityName() {
        String landscapeADActivityName = CustomPkgConstants.getLandscapeADActivityName();
        if (landscapeADActivityName == null) {
            landscapeADActivityName = HexDecryptUtils.decrypt(new byte[]{}, 92);
        }
        return landscapeADActivityName;
    }

    /**
     * 获取广告Activity名称
     *
     */
    public static String getAdActivityName() {
        String adActivityName = CustomPkgConstants.getADActivityName();
        if (adActivityName == null) {
            // This getter and getDownloadServiceName decode their fallback with
            // Base64DecryptUtils, while the four activity getters above use HexDecryptUtils.
            adActivityName = Base64DecryptUtils.decrypt(new byte[]{}, 9);
        }
        return adActivityName;
    }

    /**
     * 获取下载服务名称
     *
     */
    public static String getDownloadServiceName() {
        String downloadServiceName = CustomPkgConstants.getDownLoadServiceName();
        if (downloadServiceName == null) {
            downloadServiceName = Base64DecryptUtils.decrypt(new byte[]{}, 13);
        }
        return downloadServiceName;
    }
}
