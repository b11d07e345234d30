/*
 * Looks up a per-placement integer limit in the SDK settings, choosing the settings key from the
 * ad type; types outside the three handled groups return 50 without any settings lookup.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.adtype.AdType;
import com.qq.e.comm.plugin.core.SdkContext;

public class AdConfigUtil {

	public static int getPlacementLimit(AdType t, String placementId) {
		String ctrlKey;
		switch (t) {
			case NATIVEEXPRESSAD:
			case NATIVEUNIFIEDAD:
			case EXPRESS2:
				ctrlKey = HexDecryptUtils.decrypt(new byte[]{}, 169);
				break;
			case UNIFIED_BANNER:
			case Banner2:
				ctrlKey = HexDecryptUtils.decrypt(new byte[]{}, 40);
				break;
			case UNIFIED_INTERSTITIAL:
			case INTERSTITIAL3:
				ctrlKey = Base64DecryptUtils.decrypt(new byte[]{}, 144);
				break;
			default:
				return 50;
		}
		// 50 is passed as the default argument here too, so handled and unhandled ad types share
		// the same fallback number.
		return SdkContext.getInstance().getSettings().getPlacementInt(ctrlKey, placementId, 50);
	}
}
