/*
 * Holds settings state (a flag, string arrays, a counter map, a JSON config and a list of pending
 * keys) that no Java method here reads or writes directly. Each method passes gdtadv its own index
 * from 278 to 297, a flag and its arguments; instance methods pass flag 0 and this, static ones
 * pass flag 1 and an explicit store. The gdtadv entry used matches the return type: getVresult for
 * void, getZresult for boolean, getIresult for int and getobjresult for objects.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.report.DefaultReporter;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import yaq.gdtadv;

// All logic is delegated to the native bridge by method index
public class SettingsStore
{
	public boolean enabled;
	public String[] tags;
	public String[] paths;
	public String[] hosts;
	public String[] urls;
	public ConcurrentHashMap<String, Integer> counters;
	public JSONObject config;
	public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 220);
	public CopyOnWriteArrayList<String> pendingKeys;

	/**
	 * Returns whatever gdtadv yields for index 289, cast to SettingsStore; it does not read
	 * SingletonHolder.instance, and a result of another type would throw ClassCastException.
	 */
	public static SettingsStore getInstance() {
		return (SettingsStore) gdtadv.getobjresult(289, 1);
	}

	/**
	 * Every construction, including the one in SingletonHolder, at once forwards to gdtadv with
	 * index 291; no field is assigned in Java.
	 */
	public SettingsStore() {
		init();
	}

	private void init() {
		gdtadv.getVresult(291, 0, this);
	}

	private void reportRecord(int type, String message, String detail, int code, DefaultReporter reporter) {
		gdtadv.getVresult(278, 0, this, type, message, detail, code, reporter);
	}

	private void logError(String error, String message) {
		gdtadv.getVresult(279, 0, this, error, message);
	}

	private void logErrorDetail(String error, String message, String tag, int code) {
		gdtadv.getVresult(280, 0, this, error, message, tag, code);
	}

	private boolean matchPatterns(int type, StackTraceElement[] traces, String message, String[] patterns, int num) {
		return gdtadv.getZresult(281, 0, this, type, traces, message, patterns, num);
	}

	/**
	 * Static counterpart taking the store explicitly, with its own index 282, separate from
	 * matchPatterns at 281.
	 */
	public static boolean shouldLogStackFor(SettingsStore store, int type, StackTraceElement[] traces, String message, String[] patterns, int num) {
		return gdtadv.getZresult(282, 1, store, type, traces, message, patterns, num);
	}

	public static boolean shouldLogStack(SettingsStore store, StackTraceElement[] traces, String tag, int num) {
		return gdtadv.getZresult(283, 1, store, traces, tag, num);
	}

	private boolean checkStack(StackTraceElement[] traces, String tag, int num) {
		return gdtadv.getZresult(284, 0, this, traces, tag, num);
	}

	private boolean appendStack(StackTraceElement[] traces, StringBuilder builder, boolean append, String tag) {
		return gdtadv.getZresult(285, 0, this, traces, builder, append, tag);
	}

	public static String[] getValues(SettingsStore store) {
		return (String[]) gdtadv.getobjresult(286, 1, store);
	}

	private void logMessage(String message, String detail) {
		gdtadv.getVresult(287, 0, this, message, detail);
	}

	private void logDetail(String message, String detail, String extra, int code) {
		gdtadv.getVresult(288, 0, this, message, detail, extra, code);
	}

	private void logInfo(String message) {
		gdtadv.getVresult(290, 0, this, message);
	}

	private void logDebug(String message) {
		gdtadv.getVresult(292, 0, this, message);
	}

	/**
	 * Return values come straight from gdtadv; no default or range is enforced in Java.
	 */
	public int lookupIndex(String name) {
		return gdtadv.getIresult(293, 0, this, name);
	}

	public void flush() {
		gdtadv.getVresult(294, 0, this);
	}

	public void record(String key, int value) {
		gdtadv.getVresult(295, 0, this, key, value);
	}

	public int size() {
		return gdtadv.getIresult(296, 0, this);
	}

	public int get(String key) {
		return gdtadv.getIresult(297, 0, this, key);
	}

	/**
	 * Creates its instance eagerly when the holder class is first initialized, which also runs the
	 * constructor's gdtadv call at that moment.
	 */
	public static class SingletonHolder {
		public static SettingsStore instance = new SettingsStore();

		public static SettingsStore getInstance() {
			return instance;
		}
	}
}
