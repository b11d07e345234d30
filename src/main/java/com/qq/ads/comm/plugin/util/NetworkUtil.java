/*
 * Reads the mobile network type and connectivity, and follows HTTP redirects by hand.
 * getNetworkTypeName reads the telephony type of an active mobile connection. For LTE on Android
 * 10 and later, it passes that type through resolveNetworkCode, which checks the ServiceState text
 * and may replace the code with 10013. followRedirects reconnects up to a configured limit,
 * copying timeouts and request headers to each new connection. It reports both hitting the limit
 * and a completed redirect chain.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class NetworkUtil {
	/**
	 * Returns i unchanged when the setting is off, any step throws, no ServiceState is found, or
	 * its text lacks both markers. Otherwise it returns 10013.
	 */
	public static int resolveNetworkCode(Context context, int i) {
		if (!SdkContext.getInstance().getSettings().isServiceStateCheckEnabled()) {
			return i;
		}
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[0], 90));
			ServiceState serviceState = null;
			int defaultDataSubId = getDefaultDataSubId();
			if (defaultDataSubId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
				// Query the service state of the default data subscription through a hidden method
				try {
					Method declaredMethod = TelephonyManager.class.getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[0], 146), Integer.TYPE);
					declaredMethod.setAccessible(true);
					serviceState = (ServiceState) declaredMethod.invoke(telephonyManager, Integer.valueOf(defaultDataSubId));
				} catch (Throwable th) {
					th.printStackTrace();
				}
			}
			// Falls back to the default state when the sub ID is invalid (always below API 24) or
			// the reflective call failed or returned null.
			if (serviceState == null) {
				serviceState = telephonyManager.getServiceState();
			}
			return (serviceState == null || !isSpecialServiceState(serviceState.toString())) ? i : 10013;
		} catch (Throwable th2) {
			th2.printStackTrace();
			return i;
		}
	}

	public static int getDefaultDataSubId() {
		return Build.VERSION.SDK_INT >= 24 ? SubscriptionManager.getDefaultDataSubscriptionId() : SubscriptionManager.INVALID_SUBSCRIPTION_ID;
	}

	public static boolean isSpecialServiceState(String str) {
		return !TextUtils.isEmpty(str) && (str.contains(Base64DecryptUtils.decrypt(new byte[0], 17)) || str.contains(Base64DecryptUtils.decrypt(new byte[0], 106)));
	}

	public static String getNetworkTypeName() {
		String str = null;
		Context context = SdkContext.getInstance().getContext();
		try {
			NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[0], 135))).getActiveNetworkInfo();
			// Type 0 is TYPE_MOBILE. Wi-Fi, other types or no active network leave str null.
			if (activeNetworkInfo != null && activeNetworkInfo.getType() == 0) {
				int networkType = ((TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[0], 152))).getNetworkType();
				// 0 is NETWORK_TYPE_UNKNOWN, so the NetworkInfo subtype is used instead.
				if (networkType == 0) {
					networkType = activeNetworkInfo.getSubtype();
				}
				// Example: LTE is 13, so this yields "13", or "10013" when the service state
				// matches. The config check defaults to on.
				if (networkType == TelephonyManager.NETWORK_TYPE_LTE && Build.VERSION.SDK_INT >= 29 && SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[0], 53), 1) == 1) {
					str = resolveNetworkCode(context, networkType) + "";
				} else {
					str = networkType + "";
				}
			}
			return str;
		} catch (Exception e) {
			return str;
		}
	}

	public static HttpURLConnection followRedirects(HttpURLConnection httpURLConnection) throws IOException {
		if (httpURLConnection == null) {
			return httpURLConnection;
		}
		int maxRedirects = SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[0], 66), 3);
		int connectTimeout = httpURLConnection.getConnectTimeout();
		int readTimeout = httpURLConnection.getReadTimeout();
		// Read before the first connect, because HttpURLConnection refuses to return request
		// properties once connected.
		Map<String, List<String>> requestProperties = httpURLConnection.getRequestProperties();
		int i = 0;
		HttpURLConnection httpURLConnection2 = httpURLConnection;
		// i counts redirects followed, so it reaches maxRedirects only if every response was a
		// redirect.
		for (; i < maxRedirects; i++) {
			httpURLConnection2.connect();
			int responseCode;
			try {
				responseCode = httpURLConnection2.getResponseCode();
			} catch (IndexOutOfBoundsException e) {
				throw new IOException(e.getMessage());
			}
			if (!isRedirectCode(responseCode)) {
				break;
			}
			String headerField = httpURLConnection2.getHeaderField(HexDecryptUtils.decrypt(new byte[0], 186));
			httpURLConnection2.disconnect();
			// The new connection gets only the timeouts and saved headers, and no request method
			// is set.
			httpURLConnection2 = (HttpURLConnection) new URL(headerField).openConnection();
			httpURLConnection2.setConnectTimeout(connectTimeout);
			httpURLConnection2.setReadTimeout(readTimeout);
			if (requestProperties != null) {
				for (Map.Entry<String, List<String>> entry : requestProperties.entrySet()) {
					String key = entry.getKey();
					List<String> value = entry.getValue();
					if (value != null && !value.isEmpty()) {
						for (String str : value) {
							httpURLConnection2.addRequestProperty(key, str);
						}
					}
				}
			}
		}
		// Example with the default limit of 3: three redirects in a row leave i = 3 and throw. A
		// limit of 0 throws without connecting, while a negative limit returns the original
		// connection unconnected.
		if (i == maxRedirects) {
			ReportSender.report(100322, null, Integer.valueOf(maxRedirects));
			throw new IOException(HexDecryptUtils.decrypt(new byte[0], 175) + maxRedirects + Base64DecryptUtils.decrypt(new byte[0], 131) + httpURLConnection2.getURL());
		}
		// Example: one redirect followed by a 200 gives i = 1, and both URLs are reported. The
		// returned connection is already connected.
		if (i > 0) {
			ReportParams reportParams = new ReportParams();
			reportParams.put(HexDecryptUtils.decrypt(new byte[0], 140), httpURLConnection.getURL().toString());
			reportParams.put(Base64DecryptUtils.decrypt(new byte[0], 221), httpURLConnection2.getURL().toString());
			ReportSender.report(100342, null, Integer.valueOf(i), reportParams);
		}
		return httpURLConnection2;
	}

	public static boolean isRedirectCode(int i) {
		// 307 and 308 are not matched, so those responses end the loop and are returned as they
		// are.
		return i == 302 || i == 301 || i == 303;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager;
		boolean z = false;
		// Returns false for a null context, a missing service, no active network, or any exception
		// during the query, which is swallowed.
		if (context != null && (connectivityManager = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[0], 110))) != null) {
			try {
				NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
					z = true;
				}
			} catch (Throwable th) {
			}
		}
		return z;
	}

}
