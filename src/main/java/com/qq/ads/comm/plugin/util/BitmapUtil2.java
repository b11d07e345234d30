/*
 * Turns Base64 text into bitmaps, optionally resized, and looks up drawables by resource name.
 * decodeScaledBitmap builds on decodeBitmap and releases the unscaled copy when a new bitmap is
 * made. Every method returns null when its input is empty or the lookup fails.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BitmapUtil2 {
	public static Bitmap decodeBitmap(final String s) {
		Bitmap result = null;
		if (TextUtils.isEmpty(s)) {
			return result;
		}
		// Flag 0 is Base64.DEFAULT; text that is not valid Base64 makes this throw
		// IllegalArgumentException, which is not caught here.
		byte[] bytes = Base64.decode(s, 0);
		if (bytes == null || bytes.length <= 0) {
			return result;
		}
		// BitmapFactory returns null when the bytes are not a decodable image.
		result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		return result;
	}

	public static Bitmap decodeScaledBitmap(String s, int width, int height) {
		Bitmap bitmap = decodeBitmap(s);
		// Scaling happens only when both target sizes are positive and the decoded size differs;
		// otherwise the decoded bitmap, or null, is returned as is.
		if (bitmap != null && width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
			Bitmap newScaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			// createScaledBitmap can return the same instance, and recycling it then would leave
			// the caller with an unusable bitmap.
			if (newScaledBitmap != bitmap) {
				bitmap.recycle();
				bitmap = newScaledBitmap;
			}
		}
		return bitmap;
	}

	public static Drawable loadDrawableByName(Context context, String drawableName) {
		if (context != null) {
			if (!TextUtils.isEmpty(drawableName)) {
				Resources resources = context.getResources();
				if (resources != null) {
					int drawableId;
					String defType = HexDecryptUtils.decrypt(new byte[]{}, 191);
					try {
						// getIdentifier returns 0 for an unknown name, and getDrawable(0) then
						// throws, so a missing resource ends in the catch block.
						drawableId = resources.getIdentifier(drawableName, defType, context.getPackageName());
						return resources.getDrawable(drawableId);
					} catch (Exception localException) {
						ErrorReporter.report(Base64DecryptUtils.decrypt(new byte[]{}, 83));
					}
				}
			}
		}
		return null;
	}
}
