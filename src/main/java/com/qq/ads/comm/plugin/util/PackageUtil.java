/*
 * Looks up the installed version name of a package and reports each failure with event id 100192
 * and a numeric reason code. getSelfVersionName supplies a package name and a sample rate from
 * settings, and getVersionName returns the version or null.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.Random;

public class PackageUtil {
	public static String getSelfVersionName() {
		// The sample rate is out of 10000; the default 1000 reports about 10% of not-found
		// failures.
		int sampleRate = SdkContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[] {}, 53), 1000);
		return getVersionName(HexDecryptUtils.decrypt(new byte[] {}, 90), sampleRate);
	}

	public static String getVersionName(String pkgName, int sampleRate) {
		ReportParams reportParams;
		Context context;
		int eventCode;
		Object errMsg;
		reportParams = new ReportParams();
		// Code 1 is an empty name, the only case sent without the package name in the report
		// parameters.
		if (TextUtils.isEmpty(pkgName)) {
			LogUtil.log(HexDecryptUtils.decrypt(new byte[] {}, 107));
			eventCode = 1;
		} else {
			errMsg = Base64DecryptUtils.decrypt(new byte[] {}, 136);
			reportParams.put((String) errMsg, pkgName);
			context = SdkContext.getInstance().getContext();
			if (context != null) {
				try {
					PackageManager pm = context.getPackageManager();
					if (pm == null) {
						errMsg = Base64DecryptUtils.decrypt(new byte[] {}, 68);
						LogUtil.log((String) errMsg + pkgName);
						eventCode = 3;
					} else {
						PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
						if (pkgInfo != null) {
							// A successful lookup returns at once without any report.
							return pkgInfo.versionName;
						}

						errMsg = HexDecryptUtils.decrypt(new byte[] {}, 78);
						LogUtil.log((String) errMsg + pkgName);
						// Code 3 means no PackageManager and code 4 means no PackageInfo; both are
						// always reported.
						eventCode = 4;
					}

					ReportSender.report(100192, null, eventCode, reportParams);
					return null;
				} catch (PackageManager.NameNotFoundException ex) {
					errMsg = ex.toString();
					LogUtil.log(HexDecryptUtils.decrypt(new byte[] {}, 110), (String) errMsg);

					// Code 5, an uninstalled package, is the only sampled case: nextInt(10000)
					// gives 0 to 9999, so a rate of 1000 passes about one call in ten.
					if (new Random().nextInt(10000) < sampleRate) {
						ReportSender.report(100192, null, 5, reportParams);
					}
					return null;
				}
			} else {
				errMsg = Base64DecryptUtils.decrypt(new byte[] {}, 166);
				LogUtil.log((String) errMsg + pkgName);
				// Code 2 means the SDK context is null.
				eventCode = 2;
			}
		}

		ReportSender.report(100192, null, eventCode, reportParams);
		return null;
	}
}
