/*
 * Decides how ads are loaded and cached from per-position settings, and stores cache flags in
 * SharedPreferences. getLoadStrategy, isExpressSupported and isFallbackEnabled feed
 * buildPriorityQueue. That method reports strategy events, records the resolved cache id on the
 * ad, and returns a deque of priority codes with 10 at the bottom. Strategy values above 10000 are
 * not used directly but resolved through AdConfigProvider by the ad's config key. checkCacheFlag
 * and saveCachedValue read and write entries keyed by buildCacheKey, and the static lastReportedId
 * carries the last resolved id across calls.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.adtype.AdTypeChecker;
import com.qq.e.comm.plugin.config.AdConfigProvider;
import com.qq.e.comm.plugin.data.AdData2;
import com.qq.e.comm.plugin.parser.ExtensionParser;
import com.qq.e.comm.plugin.report.DefaultReporter;
import com.qq.e.comm.plugin.report.ReportSender;
import com.qq.e.comm.plugin.sdk.SdkContext;
import com.qq.e.comm.plugin.sdk.store.ComponentStore;
import com.qq.e.comm.plugin.sdk.store.StrategyRecord;

import java.util.Deque;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告缓存管理辅助工具
 * 管理广告的缓存策略
 */
public class AdCacheHelper {
	
	public static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 54);
	
	/**
	 * 上次上报的缓存ID，用于比对是否变化
	 */
	public static int lastReportedId = Integer.MIN_VALUE;
	
	/**
	 * 判断加载策略配置值是否大于10000
	 */
	public static boolean isThirdPartyAd(AdData2 adData) {
		// True only for strategy values above 10000, the ones buildPriorityQueue resolves through
		// AdConfigProvider; ads of neither type get 0 and so false.
		return getLoadStrategy(adData) > 10000;
	}
	
	/**
	 * 判断广告是否通过检查链
	 */
	public static boolean isExpressSupported(AdData2 adData) {
		return AdCheckChain.passesAllChecks(adData);
	}
	
	/**
	 * 有扩展数据时按扩展数据判断，否则按广告位配置开关判断（设备被配置排除时不启用）
	 */
	public static boolean isFallbackEnabled(AdData2 adData) {
		boolean hasExtension = !TextUtils.isEmpty(adData.getExtension());
		boolean fallbackEnabled = false;
		
		// A non-empty extension decides alone through hasValidExtras; the position setting and
		// device exclusion are consulted only when there is no extension.
		if (hasExtension) {
			fallbackEnabled = hasValidExtras(adData);
		} else {
			String reportKey = AdTypeChecker.matchesPrimaryType(adData) 
					? Base64DecryptUtils.decrypt(new byte[]{}, 40)
					: HexDecryptUtils.decrypt(new byte[]{}, 7);
			boolean configEnabled = SdkContext.getInstance().getSettings().getIntForPos(
					reportKey,
					adData.getPosId(),
					1
			) == 1;
			// The setting defaults to 1, so an unconfigured position is enabled unless
			// DeviceInfo2.shouldSkipByConfig returns true.
			fallbackEnabled = configEnabled && !DeviceInfo2.shouldSkipByConfig();
		}
		
		return fallbackEnabled;
	}
	
	/**
	 * 获取广告的缓存加载策略配置值
	 */
	public static int getLoadStrategy(AdData2 adData) {
		String reportKey;
		// The primary type is checked first, so an ad matching both types uses the primary key.
		// Ads of neither type get 0 without a settings lookup, and a position with no configured
		// value gets 1.
		if (AdTypeChecker.matchesPrimaryType(adData)) {
			reportKey = HexDecryptUtils.decrypt(new byte[]{}, 81);
		} else if (AdTypeChecker.matchesSecondaryType(adData)) {
			reportKey = Base64DecryptUtils.decrypt(new byte[]{}, 12);
		} else {
			return 0;
		}
		return SdkContext.getInstance().getSettings().getIntForPos(
				reportKey,
				adData.getPosId(),
				1
		);
	}
	
	/**
	 * 检查缓存标志
	 */
	public static boolean checkCacheFlag(
			String cacheKey,
			String adPosId
	) {
		if (TextUtils.isEmpty(cacheKey) || TextUtils.isEmpty(adPosId)) {
			LogUtil.logMessage(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 77) + cacheKey 
					+ Base64DecryptUtils.decrypt(new byte[]{}, 21) + adPosId);
			return false;
		}
		
		int cacheValue = SdkContext.getInstance().getSettings().getIntForPos(
				cacheKey,
				adPosId,
				0
		);
		
		int finalValue = cacheValue;
		// Values up to 10000 are used as the flag itself. Above that, the stored value under
		// buildCacheKey is read instead, defaulting to 0, and only 1 counts as set.
		if (cacheValue > 10000) {
			finalValue = SdkContext.getInstance().getContext()
					.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 224), Activity.MODE_PRIVATE)
					.getInt(buildCacheKey(cacheKey, adPosId), 0);
		}
		
		return finalValue == 1;
	}
	
	/**
	 * 保存缓存标志
	 */
	public static void saveCachedValue(
			String cacheKey,
			String adPosId,
			AdData2 adData
	) {
		if (TextUtils.isEmpty(adPosId) || TextUtils.isEmpty(cacheKey)) {
			LogUtil.logMessage(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 111) + adPosId 
					+ Base64DecryptUtils.decrypt(new byte[]{}, 90) + cacheKey);
			return;
		}
		
		int cacheValue = SdkContext.getInstance().getSettings().getIntForPos(
				cacheKey,
				adPosId,
				0
		);
		
		int finalValue = cacheValue;
		// For example, a setting of 10005 is looked up as the string "10005" under the ad's config
		// key, and the resolved value (0 if absent) is what gets stored.
		if (cacheValue > 10000) {
			// 大于 10000 时通过配置取实际值
			finalValue = AdConfigProvider.get().getStrategyValue(
					adData.getConfigKey(),
					String.valueOf(cacheValue),
					0
			);
		}
		SdkContext.getInstance().getContext()
				.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 148), Activity.MODE_PRIVATE)
				.edit()
				.putInt(buildCacheKey(cacheKey, adPosId), finalValue)
				.apply();
	}
	
	/**
	 * 构建缓存key
	 */
	public static String buildCacheKey(String cacheKey, String adPosId) {
		// The key combines cacheKey and adPosId through a fixed format string, so each key and
		// position pair gets its own entry.
		return String.format(HexDecryptUtils.decrypt(new byte[]{}, 176), cacheKey, adPosId);
	}
	
	/**
	 * 构建缓存优先级队列
	 * 队列底部为 10，之后可能再压入 3 或 2
	 */
	public static Deque<Integer> buildPriorityQueue(AdData2 adData) {
		boolean isExpressSupported = isExpressSupported(adData);
		boolean fallbackEnabled = isFallbackEnabled(adData);
		int loadStrategy = getLoadStrategy(adData);

		// 策略值大于10000时的上报逻辑
		if (loadStrategy > 10000) {
			int cacheId = AdConfigProvider.get().getStrategyValue(
				adData.getConfigKey(),
				String.valueOf(loadStrategy),
				0
			);
			if (cacheId > 0) {
				// Bit 1 is always set, bit 2 marks fallback enabled and bit 4 express support;
				// with both true the flags are 3 | 4 = 7.
				int flags = fallbackEnabled ? 3 : 1;
				if (isExpressSupported) {
					flags |= 4;
				}
				LogUtil.logFormat(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 152), cacheId, flags);

				ReportSender.report(9411106, DefaultReporter.fromAdData(adData), cacheId, flags, null);

				// 如果有上次上报的id，相同则上报 0，不同则上报 1
				if (lastReportedId != Integer.MIN_VALUE) {
					ReportSender.report(9411104, DefaultReporter.fromAdData(adData), lastReportedId == cacheId ? 0 : 1);
				}
				lastReportedId = cacheId;
			}
		}

		// push adds at the head, so 10 ends up at the tail and a later 3 or 2 is taken first by
		// pop or peek.
		Deque<Integer> priorityQueue = new LinkedList<Integer>();
		priorityQueue.push(10);

		if (isExpressSupported && fallbackEnabled) {
			// 解析策略配置ID
			int value = loadStrategy;
			if (loadStrategy > 10000) {
				int cacheId = AdConfigProvider.get().getStrategyValue(
					adData.getConfigKey(),
					String.valueOf(loadStrategy),
					0
				);
				// 保存缓存ID到广告数据
				if (cacheId > 0) {
					// The record value packs both numbers: strategy 10005 with cache id 3 is
					// stored as 10005 * 100 + 3 = 1000503.
					adData.setCacheId(cacheId);
					ComponentStore.obtain(adData.getComponentKey(), StrategyRecord.class)
							.record(loadStrategy * 100 + cacheId);
				}
				value = cacheId;
			}
			
			// Any value other than 3 or 2, including the default strategy 1 or an unresolved 0,
			// leaves only 10 in the queue even though both features are on.
			if (value == 3) {
				priorityQueue.push(3);
			} else if (value == 2) {
				priorityQueue.push(2);
			}
		} else if (isExpressSupported(adData)) {
			priorityQueue.push(3);
		} else if (isFallbackEnabled(adData)) {
			priorityQueue.push(2);
		}

		return priorityQueue;
	}

	/**
	 * 检查广告数据是否包含额外的缓存配置
	 */
	public static boolean hasValidExtras(AdData2 adData) {
		String extension = adData.getExtension();
		if (!TextUtils.isEmpty(extension)) {
			try {
				JSONObject jsonObject = new JSONObject(extension);
				// optString returns an empty string for a missing field. Any parse failure along
				// the nested steps lands in the catch and yields false.
				String nestedData = ExtensionParser.getDefault().parse(jsonObject)
						.optString(HexDecryptUtils.decrypt(new byte[]{}, 77));
				if (TextUtils.isEmpty(nestedData)) return false;

				JSONObject nestedJson = new JSONObject(nestedData);
				String extras = nestedJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 241));
				JSONObject extrasJson = new JSONObject(extras);

				// True only when the innermost object has at least one field.
				return extrasJson.length() > 0;
			} catch (JSONException e) {
				// Silently handle JSON parsing errors
			}
		}
		return false;
	}
}
