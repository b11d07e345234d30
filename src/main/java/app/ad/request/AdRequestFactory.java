/*
 * Picks the AdRequest tag by build mode, one fixed tag for staging and another otherwise, and
 * returns a new instance on every call.
 */
package app.ad.request;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.AppContext;

public class AdRequestFactory {
    /**
     * 创建广告请求实例
     *
     * @return 广告数据请求实例
     */
    public static AdRequest createRequest() {
        AdRequest request;

        if (AppContext.isStagingMode()) {
            request = new AdRequest(HexDecryptUtils.decrypt(new byte[]{}, 127));
        } else {
            request = new AdRequest(HexDecryptUtils.decrypt(new byte[]{}, 7));
        }

        return request;
    }
}
