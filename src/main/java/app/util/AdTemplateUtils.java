/*
 * Classifies an ad by its template type in two ways. isCdTemplate maps the ad to an
 * InterstitialTemplateType and accepts four of its constants. isKnownTemplate compares the raw
 * template type string against a fixed set of eight values. Both return false for a null ad.
 */
package app.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class AdTemplateUtils {

    public static boolean isCdTemplate(BaseAdInfo adInfo) {
        if (adInfo == null) return false;
        InterstitialTemplateType templateType = InterstitialTemplateType.typeOf(adInfo);
        // Switching on a null enum would throw NullPointerException, so an unmapped type is
        // rejected here first.
        if (templateType == null) return false;

        switch (templateType) {
            case TEMPLATE_CD:
            case TEMPLATE_CD_HORIZONTAL:
            case TEMPLATE_DEFAULT_CD:
            case TEMPLATE_DEFAULT_CD_HORIZONTAL:
                return true;
            default:
                return false;
        }
    }

    public static boolean isKnownTemplate(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        String templateType = adInfo.getTemplateType();
        // Null or empty type strings are rejected before any comparison, and equals is called on
        // each constant rather than on templateType.
        return !TextUtils.isEmpty(templateType) && (HexDecryptUtils.decrypt(new byte[]{}, 152).equals(templateType)
                || HexDecryptUtils.decrypt(new byte[]{}, 71).equals(templateType)
                || HexDecryptUtils.decrypt(new byte[]{}, 110).equals(templateType)
                || Base64DecryptUtils.decrypt(new byte[]{}, 55).equals(templateType)
                || Base64DecryptUtils.decrypt(new byte[]{}, 196).equals(templateType)
                || Base64DecryptUtils.decrypt(new byte[]{}, 114).equals(templateType)
                || HexDecryptUtils.decrypt(new byte[]{}, 129).equals(templateType)
                || Base64DecryptUtils.decrypt(new byte[]{}, 230).equals(templateType)
        );
    }
}
