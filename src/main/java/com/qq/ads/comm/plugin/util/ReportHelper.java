package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.constant.AdType;
import com.qq.e.comm.plugin.data.AdData2;
import com.qq.e.comm.plugin.report.DefaultReporter;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

/**
 * 广告事件上报辅助工具
 * 封装各种广告事件的上报逻辑
 */
public class ReportHelper {
	
	/**
	 * 创建错误信息参数
	 */
	public static ReportParams createErrorInfo(Exception e, String errorCode) {
		ReportParams params = new ReportParams();
		if (e != null) {
			String errorMsg = e.getMessage();
			params.put(Base64DecryptUtils.decrypt(new byte[]{}, 54), errorMsg);
		}
		if (errorCode != null) {
			params.put(Base64DecryptUtils.decrypt(new byte[]{}, 121), errorCode);
		}
		return params;
	}
	
	
	// =====================================================================
	// 插屏广告上报
	// =====================================================================
	
	/**
	 * 上报插屏广告事件
	 * 
	 * @param loadType 广告类型（用于区分插屏/全屏插屏）
	 * @param success 是否成功
	 * @param data 广告数据
	 * @param errorCode 错误码
	 * @param exception 异常对象（仅失败时使用）
	 */
	public static void reportInterstitialEvent(
			AdType loadType,
			boolean success,
			DefaultReporter data,
			int errorCode,
			Exception exception
	) {
		int eventId = 0;
		if (loadType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
			// 全屏插屏广告
			eventId = success ? 1030009 : 1030007;
		} else if (loadType == AdType.UNIFIED_INTERSTITIAL) {
			// 普通插屏广告
			eventId = success ? 1031007 : 1031008;
		}
		else
			return ;
		
		ReportParams reportParams = null;
		if (!success) {
			// 失败时构建错误信息
			reportParams = createErrorInfo(exception, null);
		}
		
		ReportSender.reportInstant(eventId, data, errorCode, reportParams);
	}
	
	// =====================================================================
	// 广告事件上报
	// =====================================================================
	
	/**
	 * 上报广告启动事件
	 * 
	 * @param adData 广告数据
	 */
	public static void reportStartEvent(AdData2 adData) {
		DefaultReporter data = DefaultReporter.fromAdData(adData);
		ReportSender.report(1130103, data);
	}
	
	/**
	 * 上报广告计时事件
	 * 
	 * @param adData 广告数据
	 * @param errorCode 错误码
	 * @param fetchTime 耗时
	 * @param renderTime 耗时
	 */
	public static void reportTimingEvent(
			AdData2 adData, 
			int errorCode, 
			long fetchTime, 
			long renderTime
	) {
		DefaultReporter data = DefaultReporter.fromAdData(adData);
		ReportParams reportParams = new ReportParams()
				.put(HexDecryptUtils.decrypt(new byte[]{}, 237), errorCode)
				.put(HexDecryptUtils.decrypt(new byte[]{}, 179), fetchTime)
				.put(HexDecryptUtils.decrypt(new byte[]{}, 173), renderTime);
		ReportSender.report(1130105, data, null, null, reportParams);
	}
	
	/**
	 * 上报广告计时事件（另一组参数键）
	 * 
	 * @param adData 广告数据
	 * @param eventId 上报的整型值
	 * @param fetchTime 耗时
	 * @param renderTime 耗时
	 */
	public static void reportTimingEventAlt(
			AdData2 adData,
			int eventId,
			long fetchTime,
			long renderTime
	) {
		DefaultReporter data = DefaultReporter.fromAdData(adData);
		ReportParams reportParams = new ReportParams()
				.put(HexDecryptUtils.decrypt(new byte[]{}, 6), eventId)
				.put(Base64DecryptUtils.decrypt(new byte[]{}, 126), fetchTime)
				.put(HexDecryptUtils.decrypt(new byte[]{}, 176), renderTime);
		ReportSender.report(1130104, data, null, null, reportParams);
	}
	
	// =====================================================================
	// 标准广告上报
	// =====================================================================
	
	/**
	 * 上报广告播放结束事件
	 * 
	 * @param data 数据收集器
	 */
	public static void reportPlayEndEvent(DefaultReporter data) {
		ReportSender.reportInstant(1401007, data, 1002);
	}
	
	/**
	 * 上报广告播放开始事件
	 * 
	 * @param data 数据收集器
	 */
	public static void reportPlayEvent(DefaultReporter data) {
		ReportSender.reportInstant(1401007, data, 1001);
	}
	
	/**
	 * 上报广告计数事件
	 * 
	 * @param data 数据收集器
	 * @param count 计数值
	 */
	public static void reportCountEvent(DefaultReporter data, int count) {
		ReportSender.report(9411007, data, count);
	}
	
	/**
	 * 上报广告计数事件（副本）
	 * 
	 * @param data 数据收集器
	 * @param count 计数值
	 */
	public static void reportCountEventAlt(DefaultReporter data, int count) {
		ReportSender.report(9411006, data, count);
	}
	
	/**
	 * 上报带整型值的广告事件
	 * 
	 * @param data 数据收集器
	 * @param value 上报值
	 */
	public static void reportValueEvent(DefaultReporter data, int value) {
		ReportSender.report(9411004, data, value);
	}
	
	/**
	 * 上报带整型值的广告事件
	 * 
	 * @param data 数据收集器
	 * @param value 上报值
	 */
	public static void reportExtraValueEvent(DefaultReporter data, int value) {
		ReportSender.report(9411008, data, value);
	}
	
	/**
	 * 上报固定值为 3 的广告事件
	 * 
	 * @param data 数据收集器
	 */
	public static void reportFixedValueEvent(DefaultReporter data) {
		ReportSender.report(9411009, data, 3);
	}
	
	/**
	 * 上报广告时长事件
	 * 
	 * @param data 数据收集器
	 * @param duration 时长值
	 */
	public static void reportDuration(DefaultReporter data, long duration) {
		TimingReporter.recordTime(data, duration);
	}
	
	/**
	 * 上报广告时长事件（副本）
	 * 
	 * @param data 数据收集器
	 * @param duration 时长值
	 */
	public static void reportDurationAlt(DefaultReporter data, long duration) {
		TimingReporter.recordSecondaryTime(data, duration);
	}
	
	/**
	 * 上报广告时长范围事件
	 * 
	 * @param data 数据收集器
	 * @param startDuration 开始时长
	 * @param endDuration 结束时长
	 */
	public static void reportRangeDuration(
			DefaultReporter data, 
			long startDuration, 
			long endDuration
	) {
		TimingReporter.recordTimeRange(data, startDuration, endDuration);
	}
	
	/**
	 * 上报广告错误事件
	 * 
	 * @param data 数据收集器
	 * @param errorParams 错误参数
	 */
	public static void reportErrorEvent(
			DefaultReporter data,
			ReportParams errorParams
	) {
		ReportSender.report(9411005, data, 3, errorParams);
	}
	
	/**
	 * 上报广告时长检查事件
	 * 
	 * @param data 数据收集器
	 * @param duration 时长值
	 */
	public static void reportDurationCheck(DefaultReporter data, long duration) {
		TimingReporter.recordCheckTime(data, duration);
	}
	
	/**
	 * 上报广告时长结束事件
	 * 
	 * @param data 数据收集器
	 * @param duration 时长值
	 */
	public static void reportDurationEnd(DefaultReporter data, long duration) {
		TimingReporter.recordEndTime(data, duration);
	}
	
	/**
	 * 上报广告关闭事件
	 * 
	 * @param data 数据收集器
	 */
	public static void reportCloseEvent(DefaultReporter data) {
		ReportSender.report(1401005, data);
	}
	
	/**
	 * 上报广告状态事件
	 * 
	 * @param data 数据收集器
	 * @param status 状态码
	 */
	public static void reportStatusEvent(DefaultReporter data, int status) {
		ReportSender.report(9411000, data, status);
	}
	
	/**
	 * 上报广告就绪事件
	 * 
	 * @param data 数据收集器
	 */
	public static void reportReadyEvent(DefaultReporter data) {
		ReportSender.report(1030013, data);
	}
	
	/**
	 * 上报广告代码事件
	 * 
	 * @param data 数据收集器
	 * @param code 错误码
	 */
	public static void reportCodeEvent(DefaultReporter data, int code) {
		ReportSender.report(9411001, data, code);
	}
	
	/**
	 * 上报广告类型事件
	 * 
	 * @param data 数据收集器
	 * @param type 广告类型
	 */
	public static void reportTypeEvent(DefaultReporter data, int type) {
		ReportSender.report(9411003, data, type);
	}
	
	/**
	 * 上报广告页面事件
	 * 
	 * @param data 数据收集器
	 * @param page 页面码
	 */
	public static void reportPageEvent(DefaultReporter data, int page) {
		ReportSender.report(1401001, data, null, page, null);
	}
	
	/**
	 * 上报广告显示事件
	 * 
	 * @param data 数据收集器
	 */
	public static void reportShowEvent(DefaultReporter data) {
		ReportSender.report(1401000, data);
	}
	
	/**
	 * 上报广告状态事件
	 * 
	 * @param data 数据收集器
	 * @param page 页面码
	 */
	public static void reportStateEvent(DefaultReporter data, int page) {
		ReportSender.report(9411002, data, page);
	}
	
	/**
	 * 上报广告加载结果事件
	 * 
	 * @param data 数据收集器
	 */
	public static void reportLoadEvent(DefaultReporter data) {
		ReportSender.report(1401002, data);
	}
	
	/**
	 * 上报广告结果事件 - 简化版
	 * 
	 * @param success 是否成功
	 * @param data 数据收集器
	 */
	public static void reportResultEvent(boolean success, DefaultReporter data) {
		int eventId = success ? 1030023 : 1030022;
		ReportSender.report(eventId, data);
	}
	
	/**
	 * 上报广告结果事件 - 带错误信息版
	 * 
	 * @param success 是否成功
	 * @param data 数据收集器
	 * @param errorParams 错误参数
	 */
	public static void reportResultWithInfo(
			boolean success,
			DefaultReporter data,
			ReportParams errorParams
	) {
		int eventId = success ? 1030020 : 1030017;
		ReportSender.report(eventId, data, null, null, errorParams);
	}
}
