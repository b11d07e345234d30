/*
 * Resolves ad image sources from SDK settings and loads them into ImageViews through the shared
 * ImageLoader. buildUrl picks a settings key and a fallback from the ad type and the entries flag,
 * and the load methods hand its result to the loader, while loadImageByType picks a fixed source
 * by style code. isValidAd checks a per-placement integer setting, and two helpers convert fixed
 * dp sizes to pixels.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import app.device.ids.DeviceUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.core.settings.SettingsReader;
import com.qq.e.comm.plugin.data.AdData2;
import com.qq.e.comm.plugin.image.ImageLoader;

public class ImageLoadHelper {

    /**
     * Returns true when the ad has an id and its placement setting is switched on (value 1).
     */
    public static boolean isValidAd(AdData2 ad) {
        if (ad == null || TextUtils.isEmpty(ad.getAdId())) return false;

        SettingsReader settings = SdkContext.getInstance().getSettings();

        String posId = ad.getPosId();
        // The lookup is scoped by placement id and defaults to 0, so an unset placement yields
        // false, as does any value other than 1.
        int value = settings.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 149), posId, 0);
        return value == 1;
    }

    public static int getPlatformType() {
        // Converts 44 dp to pixels with the SDK context's display metrics, so the result differs
        // between devices.
        return DeviceUtils.dpToPx(SdkContext.getInstance().getContext(), 44);
    }

    public static int getPlatformCode() {
        // Same conversion for 15 dp.
        return DeviceUtils.dpToPx(SdkContext.getInstance().getContext(), 15);
    }

    public static void loadNativeImage(ImageView imageView, boolean entries) {
        // Always resolves with the native unified type, then passes the view and value to the
        // loader without null or empty checks.
        String value = buildUrl(AdType.NATIVEUNIFIEDAD, entries);

        ImageLoader.getInstance().load(value, imageView);
    }

    public static void loadImage(ImageView imageView) {
        loadNativeImage(imageView, false);
    }

    /**
     * Style 2 sets a bundled bitmap; any other style loads a remote image.
     */
    public static void loadImageByType(ImageView imageView, int width, boolean useAlternate) {
        if (imageView == null) {
            return;
        }
        // The int acts as a style code, not a size: 2 shows a bundled bitmap, 1 chooses between
        // two sources by useAlternate, and every other value uses the same source as 1 without the
        // alternate.
        if (2 == width) {
            imageView.setImageBitmap(BitmapUtil2.decodeBitmap(HexDecryptUtils.decrypt(new byte[]{}, 2)));
        } else {
            String url;
            if (1 == width) {
                if (useAlternate) {
                    url = Base64DecryptUtils.decrypt(new byte[]{}, 171);
                } else {
                    url = HexDecryptUtils.decrypt(new byte[]{}, 208);
                }
            } else {
                url = HexDecryptUtils.decrypt(new byte[]{}, 208);
            }
            ImageLoader.getInstance().load(url, imageView);
        }
    }

    public static void loadImageForType(ImageView imageView, AdType type) {
        loadImageForTypeWithFlag(imageView, type, false);
    }

    public static void loadImageForTypeWithFlag(ImageView imageView, AdType type, boolean entries) {
        String value = buildUrl(type, entries);

        // Nothing is loaded when the view is null or the resolved value is empty.
        if (imageView == null || TextUtils.isEmpty(value)) {
            return;
        }
        ImageLoader.getInstance().load(value, imageView);
    }

    /**
     * Builds the settings key for the ad type and returns its configured value, or the fallback.
     */
    public static String buildUrl(AdType type, boolean entries) {
        String prefix;
        String fallback;
        String key;
        // A null type throws NullPointerException here. The four full-screen and reward types
        // share one prefix, and every other type uses the default prefix.
        switch (type) {
            case INTERSTITIAL3_FULL:
            case REWARDVIDEOAD2:
            case REWARDVIDEOAD:
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
                prefix = Base64DecryptUtils.decrypt(new byte[]{}, 111);
                if (!entries) {
                    fallback = HexDecryptUtils.decrypt(new byte[]{}, 100);
                    break;
                }
                fallback = HexDecryptUtils.decrypt(new byte[]{}, 60);
                break;
            default:
                prefix = HexDecryptUtils.decrypt(new byte[]{}, 147);
                if (!entries) {
                    fallback = Base64DecryptUtils.decrypt(new byte[]{}, 2);
                    break;
                }
                // With entries set, both branches use the same fallback, so only the prefix
                // differs.
                fallback = HexDecryptUtils.decrypt(new byte[]{}, 60);
                break;
        }
        // Example: a reward video type with entries true gives the reward prefix plus the common
        // suffix plus the entries suffix, read with the shared fallback.
        key = prefix + HexDecryptUtils.decrypt(new byte[]{}, 222);
        if (entries) {
            key = key + Base64DecryptUtils.decrypt(new byte[]{}, 14);
        }
        return SdkContext.getInstance().getSettings().getString(key, fallback);
    }
}
