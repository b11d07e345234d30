/*
 * Computes message digests of files and strings and renders the digest bytes as text. Each byte is
 * split into a high and a low four-bit value, and each half selects one entry of the 16-entry
 * NIBBLE_STRINGS table, so an n-byte digest becomes n pairs of entries. The algorithm name and the
 * string charset come from Base64DecryptUtils and HexDecryptUtils calls.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class HashUtils {
	
	/**
	 * Indexed by values 0 to 15 in byteToText, so it must keep exactly 16 entries.
	 */
	public static final String[] NIBBLE_STRINGS = { HexDecryptUtils.decrypt(new byte[]{}, 161), 
		Base64DecryptUtils.decrypt(new byte[]{}, 26), 
		Base64DecryptUtils.decrypt(new byte[]{}, 106), 
		Base64DecryptUtils.decrypt(new byte[]{}, 230), 
		HexDecryptUtils.decrypt(new byte[]{}, 12), 
		Base64DecryptUtils.decrypt(new byte[]{}, 141), 
		HexDecryptUtils.decrypt(new byte[]{}, 140), 
		Base64DecryptUtils.decrypt(new byte[]{}, 155), 
		Base64DecryptUtils.decrypt(new byte[]{}, 207), 
		Base64DecryptUtils.decrypt(new byte[]{}, 78),
		HexDecryptUtils.decrypt(new byte[]{}, 248), 
		HexDecryptUtils.decrypt(new byte[]{}, 79), 
		HexDecryptUtils.decrypt(new byte[]{}, 5), 
		HexDecryptUtils.decrypt(new byte[]{}, 191), 
		HexDecryptUtils.decrypt(new byte[]{}, 141), 
		HexDecryptUtils.decrypt(new byte[]{}, 138) };

	public static String byteToText(byte b) {
		// Widens the signed byte to 0..255 first so both indices stay in range; e.g. b = -1 gives
		// n = 255, d1 = 15, d2 = 15, and b = 60 gives d1 = 3, d2 = 12.
		int n = b;
		if (n < 0) {
			n += 256;
		}
		int d1 = n / 16;
		int d2 = n % 16;
		return NIBBLE_STRINGS[d1] + NIBBLE_STRINGS[d2];
	}

	/**
	 * Streams the file through the digest in 16 KiB chunks, so large files are never loaded whole.
	 * A null or missing file, an unknown algorithm or any read error gives an empty string.
	 */
	public static String fileDigest(File file) {
		if (file == null || !file.exists()) {
			return "";
		}
		String value = "";
		FileInputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 214));
			in = new FileInputStream(file);
			int length;
			byte[] buffer = new byte[1024 * 16];
			while ((length = in.read(buffer)) > 0) {
				digest.update(buffer, 0, length);
			}
			value = bytesToText(digest.digest());
		} catch (Exception e) { } finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) { 
			}
		}
		return value;
	}

	// On failure returns the copied input, or null if the input itself was null
	public static String stringDigest(String plainText) {
		String retStr = null;
		try {
			retStr = new String(plainText);
			MessageDigest messageDigest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 25));
			// The text is first encoded with the charset named by the decrypt call, so the digest
			// depends on that encoding.
			retStr = bytesToText(messageDigest.digest(retStr.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 225))));
		} catch (Exception e) {
		}
		return retStr;
	}

	/**
	 * An empty array gives an empty string.
	 */
	public static String bytesToText(byte[] bytes) {
		StringBuffer buffer = new StringBuffer();
		int len = bytes.length;
		for (int i = 0; i < len; i++) {
			buffer.append(byteToText(bytes[i]));
		}
		return buffer.toString();
	}

}
