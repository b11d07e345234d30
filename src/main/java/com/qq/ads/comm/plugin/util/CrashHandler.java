/*
 * Captures uncaught exceptions by wrapping the process-wide default handler, saving qualifying
 * stack traces to a cache file and reporting that file the next time the handler is installed.
 * Installing both chains the handler and uploads any earlier trace. A saved crash is therefore
 * reported only after a restart or a scheduled reinstall. scheduleCrashCheck sets lastCrashTime,
 * which saveCrash uses to bump a persisted counter.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.DefaultReporter;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

public class CrashHandler {

	// Returns null when the cache sub-directory cannot be created
	public static File getCrashDir() {
		// The sub-directory is created on demand. The returned path is a file inside it, which may
		// not exist yet.
		File file = new File(SdkContext.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[0], 27));
		if (!file.exists() && !file.mkdirs()) {
			return null;
		}
		return new File(file, HexDecryptUtils.decrypt(new byte[0], 245));
	}

	public static void saveCrash(Throwable th) {
		File crashDir = getCrashDir();
		if (crashDir != null) {
			StringWriter stringWriter = new StringWriter();
			th.printStackTrace(new PrintWriter(stringWriter));
			String stringWriter2 = stringWriter.toString();
			// Only traces containing a specific marker text are written, but the counter check
			// below runs for every crash.
			if (!TextUtils.isEmpty(stringWriter2) && stringWriter2.contains(HexDecryptUtils.decrypt(new byte[0], 122))) {
				StorageUtil.writeStringToFile(crashDir, stringWriter2);
			}
			// A crash shortly after scheduling counts as a repeated crash
			if (System.currentTimeMillis() - lastCrashTime <= 3000) {
				incrementCrashCount();
			}
		}
	}

	public static long lastCrashTime;

	public static void scheduleCrashCheck() {
		// The config value defaults to 0, which disables both the timestamp and the reinstall.
		if (SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[0], 204), 0) != 0) {
			lastCrashTime = System.currentTimeMillis();
			// The 1000 ms delay plus the 1000 ms sleep put the reinstall about two seconds after
			// scheduling.
			ThreadPools.scheduledExecutor.schedule(new Runnable() {
				@Override
				public void run() {
					SystemClock.sleep(1000);
					CrashHandler.reinstallCrashHandler();
				}
			}, 1000, TimeUnit.MILLISECONDS);
		}
	}

	public static void installCrashHandler() {
		// Captured before replacement so the new handler can delegate to it. If there was none, it
		// kills the process itself.
		final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable th) {
				CrashHandler.handleUncaughtException(th);
				if (uncaughtExceptionHandler != null) {
					uncaughtExceptionHandler.uncaughtException(thread, th);
					return;
				}
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(1);
			}
		});
		reportSavedCrash();
	}

	public static void reinstallCrashHandler() {
		installCrashHandler();
	}

	public static void handleUncaughtException(Throwable th) {
		saveCrash(th);
	}

	public static void reportSavedCrash() {
		File crashDir = getCrashDir();
		// The file is deleted before sending, so each saved trace is reported at most once, even
		// if sending fails.
		if (crashDir != null && crashDir.exists()) {
			String readFileToString = StorageUtil.readFileToString(crashDir);
			crashDir.delete();
			if (!TextUtils.isEmpty(readFileToString)) {
				LogUtil.log(Base64DecryptUtils.decrypt(new byte[0], 94) + readFileToString);
				ReportParams reportParams = new ReportParams();
				reportParams.put(Base64DecryptUtils.decrypt(new byte[0], 227), readFileToString);
				ReportSender.reportEvent(9120017, new DefaultReporter(), Integer.valueOf(0), reportParams);
			}
		}
	}

	public static void incrementCrashCount() {
		LogUtil.log(Base64DecryptUtils.decrypt(new byte[0], 112));
		SharedPreferences sharedPreferences = SdkContext.getInstance().getContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[0], 206), 0);
		// commit writes synchronously, which matters because this runs in the crash path just
		// before the process dies.
		sharedPreferences.edit().putInt(HexDecryptUtils.decrypt(new byte[0], 79), sharedPreferences.getInt(Base64DecryptUtils.decrypt(new byte[0], 197), 0) + 1).commit();
	}
}
