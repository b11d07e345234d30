/*
 * Holds app-wide configuration and session state. It stores counters, custom parameters and
 * session data as JSON in MmkvStore, fetches a remote id and token over HTTP, and turns event
 * names into reporting names before passing them to AnalyticsManager. One lazily created instance
 * shares the sessionData and customParams maps among all callers: the load methods merge stored
 * JSON into these maps, and the save methods write only when a map is non-empty. fetchConfig calls
 * readAssetBytes, then gzipDecompress, then AesCipher.aesDecryptBase64, in that order.
 */
package app.config.session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.umeng.commonsdk.UMConfigure;

import app.analytics.report.AnalyticsManager;
import app.report.state.SessionState;
import encrypted.EncryptedStrings;
import app.asset.loader.AesCipher;
import app.asset.loader.HashUtils;
import app.asset.loader.LogHelper;
import app.asset.loader.TrustedClock;
import app.asset.loader.MmkvStore;
import app.asset.loader.AssetReader;
import app.http.HttpClientManager;
import app.http.HttpRequester;
import app.http.HttpResponse;
import app.stats.ActivityHolder;
import app.core.base.platform.runtime.ReportHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class ConfigManager {
	/**
	 * Set on the first getInstance call. The field is public and not volatile.
	 */
	public static ConfigManager instance;
	/**
	 * Stays empty until a fetchRemoteConfig response is parsed. optString yields "" when the field
	 * is absent.
	 */
	public String remoteId = "";
	public String remoteToken = "";

	/**
	 * Values are whatever JSONObject.get returns for each key, such as String, Integer or a nested
	 * JSONObject.
	 */
	public HashMap<String, Object> sessionData = new HashMap<>();
	public HashMap<String, Object> customParams = new HashMap<>();

	/**
	 * Read-modify-write on a stored int. It is synchronized on this instance, so concurrent calls
	 * do not lose increments, and a missing key starts at 0. Example: stored 3 and value 2 store
	 * and return 5.
	 */
	public synchronized int addToCounter(String key, int value){
		int counter = MmkvStore.getInt(key, 0);
		counter += value;
		MmkvStore.putInt(key, counter);
		return counter;
	}

	//记录当前时间为开始时间
	public void markActiveTime(){
		// Uses device wall-clock millis, not TrustedClock.
		SessionState.getInstance().startTime = System.currentTimeMillis();
	}


	/**
	 * The null check is unsynchronized, so two threads racing on the first call may each build an
	 * instance, and the last assignment wins.
	 */
	public static ConfigManager getInstance(){
		if(instance == null){
			instance = new ConfigManager();
		}
		return instance;
	}

	//保存自定义参数
	public void setCustomParams(Map<String, Object> customParams){
		try{
			// A null or empty map is ignored, so earlier parameters in memory and in storage stay
			// as they were.
			if(customParams != null && customParams.size() > 0){
				LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 82)+customParams);
				if(this.customParams != null){
					// Replaces rather than merges: keys missing from the new map are dropped
					// before the map is persisted.
					this.customParams.clear();
					this.customParams.putAll(customParams);
					saveCustomParams();
				}
			}
		}catch (Throwable e){
			e.printStackTrace();
			LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 105)+e);
		}
	}

	public void saveCustomParams(){
		// An empty map writes nothing, so any JSON stored earlier stays in place.
		if (customParams != null && customParams.size()>0){
			JSONObject jo = new JSONObject(customParams);
			MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 142), jo.toString());
		}
	}
	//读取自定义参数
	public void loadCustomParams() {
		try{
			String params = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 137), "");
			// A missing or empty stored string leaves the in-memory map unchanged.
			if (!TextUtils.isEmpty(params)){
				LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 94)+params );
				JSONObject jsonObject = new JSONObject(params);
				//遍历对方所有键 需要迭代器 就算是 json
				Iterator<String> iterator = jsonObject.keys();
				while (iterator.hasNext()){
					String key = iterator.next();
					Object value = jsonObject.get(key);
					// Merges into the map: stored keys overwrite entries with the same key, and
					// other entries are kept. On a parse error, entries already merged remain and
					// the error is only logged.
					customParams.put(key, value);
				}

			}
		}catch (Throwable e){
			e.printStackTrace();
			LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 67)+ e);
		}

	}
	//保存会话参数
	public void saveSessionData() {
		if (sessionData != null && sessionData.size()>0){
			JSONObject jo = new JSONObject(sessionData);
			MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 133), jo.toString());
		}

	}

	public void loadSessionData() {
		try{
			String params = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 187), "");
			if (!TextUtils.isEmpty(params)){
				LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 82)+params);
				JSONObject jsonObject = new JSONObject(params);
				//遍历对方所有键 需要迭代器 就算是 json
				Iterator<String> iterator = jsonObject.keys();
				while (iterator.hasNext()){
					String key = iterator.next();
					Object value = jsonObject.get(key);
					// Same merge rule as loadCustomParams, applied to sessionData.
					sessionData.put(key, value);
				}

			}
		}catch (Throwable e){
			e.printStackTrace();
			LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 241)+ e);
		}

	}

	public void fetchRemoteConfig(){
		HexDecryptUtils.decrypt(new byte[]{}, 75);
		// The request is asynchronous with null parameters, so remoteId and remoteToken change
		// later on the callback, not when this method returns.
		HttpClientManager.getInstance().enqueueWithParams(HexDecryptUtils.decrypt(new byte[]{}, 162), null, new HttpRequester.ResponseCallback() {
			@Override
			public void onResponse(HttpResponse response) {
				//如果服务器没有返回可以直接跳过本回调
				if (!TextUtils.isEmpty(response.getBody())){
					try {
						JSONObject json = new JSONObject(response.getBody());

						// getJSONObject throws if the nested object is missing. The catch below
						// then leaves both fields unchanged. The id comes from the nested object;
						// the token comes from the top level.
						JSONObject appInfo = json.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 204));

						remoteId = appInfo.optString(HexDecryptUtils.decrypt(new byte[]{}, 6));

						remoteToken = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 40));

					}catch (Exception e){
						e.printStackTrace();
						LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 178)+e.getMessage());
					}

				}else{
					LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 196));
				}

			}
		}, HexDecryptUtils.decrypt(new byte[]{}, 61));
	}


	public void reportEvent(String name, HashMap<String, String> params) {
		//先根据事件名确定汇报名称
		String vendorKey = "";
		// Switching on hashCode and then checking equals is how Java matches strings. Any unlisted
		// name, or a different string with a colliding hash, leaves vendorKey empty.
		switch (name.hashCode())
		{
			case -1434360120:
				if (name.equals(HexDecryptUtils.decrypt(new byte[]{}, 192))) {
					vendorKey = Base64DecryptUtils.decrypt(new byte[]{}, 134);
				}
				break;
			case -1274241265:
				if (name.equals(Base64DecryptUtils.decrypt(new byte[]{}, 207))) {
					vendorKey = Base64DecryptUtils.decrypt(new byte[]{}, 56);
				}
				break;
			case 207125154:
				if (name.equals(HexDecryptUtils.decrypt(new byte[]{}, 75))) {
					vendorKey = Base64DecryptUtils.decrypt(new byte[]{}, 36);
				}
				break;
			case 264576131:
				if (name.equals(HexDecryptUtils.decrypt(new byte[]{}, 86))) {
					vendorKey = HexDecryptUtils.decrypt(new byte[]{}, 2);
				}
				break;
			case 270055497:
				if (name.equals(Base64DecryptUtils.decrypt(new byte[]{}, 181))) {
					vendorKey = Base64DecryptUtils.decrypt(new byte[]{}, 93);
				}
				break;
			case 1818829815:
				if (name.equals(HexDecryptUtils.decrypt(new byte[]{}, 91))) {
					vendorKey = HexDecryptUtils.decrypt(new byte[]{}, 180);
				}
				break;
		}
		HashMap<String, Object> parsedParams = new HashMap<>();
		// Both params and name must be non-null. Neither is checked here, and the method has no
		// catch.
		Set<String> keySet = params.keySet();
		for (String k:keySet)
		{
			// This key is left out of parsedParams but can still be read from params below.
			if (Base64DecryptUtils.decrypt(new byte[]{}, 130).equals(k)){
				continue;
			}
			//其余参数放入待汇报的map当中
			String value = params.get(k);
			// For keys containing the marker substring, numeric text becomes an Integer: "12"
			// becomes 12. "abc", or a number outside int range, makes valueOf throw, so the raw
			// string is kept.
			if (k.contains(Base64DecryptUtils.decrypt(new byte[]{}, 129)) && !TextUtils.isEmpty(value)){
				//需要将value转换为 int类型
				try {
					parsedParams.put(k, Integer.valueOf(value));
				}catch (Exception e){
					parsedParams.put(k, value);
				}

			}else{
				parsedParams.put(k, value);
			}

		}
		//将当前事件名称和参数上报
		if (vendorKey.length() > 0)
		{
			// For these three names, an extra event is recorded first. Its name is a prefix, a
			// param value, a separator and vendorKey joined together. A missing param is written
			// as "null".
			if (name.equals(Base64DecryptUtils.decrypt(new byte[]{}, 160)) || name.equals(HexDecryptUtils.decrypt(new byte[]{}, 7)) || name.equals(HexDecryptUtils.decrypt(new byte[]{}, 47))){
				AnalyticsManager.getInstance().recordEvent(HexDecryptUtils.decrypt(new byte[]{}, 27)+params.get(Base64DecryptUtils.decrypt(new byte[]{}, 31))+HexDecryptUtils.decrypt(new byte[]{}, 129)+vendorKey, parsedParams);
			}

			String position = params.get(HexDecryptUtils.decrypt(new byte[]{}, 238));

			// Vendor keys containing this substring ignore the caller's position and use a fixed
			// one.
			if (vendorKey.contains(HexDecryptUtils.decrypt(new byte[]{}, 190))){
				position = HexDecryptUtils.decrypt(new byte[]{}, 124);
			}

			// The final name joins prefix, param value, position and vendorKey. Null parts appear
			// as "null".
			String eventName = Base64DecryptUtils.decrypt(new byte[]{}, 172)+params.get(HexDecryptUtils.decrypt(new byte[]{}, 236))+Base64DecryptUtils.decrypt(new byte[]{}, 219)+position+Base64DecryptUtils.decrypt(new byte[]{}, 253)+vendorKey;
			AnalyticsManager.getInstance().recordEvent(eventName, parsedParams);
		}else{
			// Unmapped names are recorded unchanged, with the same parsed params.
			AnalyticsManager.getInstance().recordEvent(name, parsedParams);
		}
	}

	public String getOrCreateZid(Context context){
		// A stored id is returned as-is. Otherwise UMConfigure supplies one, which is stored only
		// if non-empty. An empty result returns "".
		String zid = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 155), "");
		try {
			if (TextUtils.isEmpty(zid)){
				zid = UMConfigure.getUmengZID(context);

				if (!TextUtils.isEmpty(zid)){
					MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 168), zid);
				}else{
					return "";
				}

			}
		}catch (Throwable throwable){
			// If the SDK call throws, zid keeps the value read from storage and is returned.
			throwable.printStackTrace();
		}
		return zid;
	}

	public boolean isNetworkAvailable(Context context){
		try {
			ConnectivityManager cm = (ConnectivityManager)context.getApplicationContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 14));
			//判断当前网络是否可用
			if (cm == null)return false;
			NetworkInfo info = cm.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when there is no active network, giving false.
			return info!=null && info.isAvailable();
		}catch (Throwable throwable){
			throwable.printStackTrace();
			LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 77)+throwable);
		}
		// Reached only after an exception, so an unknown network state is reported as available.
		return true;
	}


	public HashMap<String, Object> buildTimingParams(String event_type, int session_intervals_very_rough) {
		HashMap<String, Object> timingParams = new HashMap<>();
		// 距上次活跃的时长 毫秒
		long s1 = TrustedClock.getInstance().currentDate().getTime();
		AnalyticsManager mAnalyticsManager = AnalyticsManager.getInstance();
		// Time since the last activity, in ms, clamped at 0. Example: now 10,000 and
		// lastActiveTime 7,500 give 2,500.
		int wast_time = (int) (s1 - mAnalyticsManager.lastActiveTime);
		if(wast_time < 0) wast_time = 0;
		timingParams.put(HexDecryptUtils.decrypt(new byte[]{}, 175), wast_time);

		// A value of 0 means the caller passed none. It is then computed as (now −
		// ReportHandler.adBridge()) / 1000, truncated: 95,999 ms gives 95 s.
		if (session_intervals_very_rough == 0){
			// 未传入时按当前时间与开始时间之差计算 秒
			session_intervals_very_rough = (int) (TrustedClock.getInstance().currentDate().getTime() - ReportHandler.adBridge());
			session_intervals_very_rough = session_intervals_very_rough / 1000;
		}
		// Above 40, both interval entries are capped at 40 and a third marker entry is added. At
		// 40 or below, the value goes in as-is under two other keys with no marker. Negative
		// values pass through.
		if (session_intervals_very_rough > 40) {
			// 超过40秒时统一记为40
			timingParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 199), 40);
			timingParams.put(HexDecryptUtils.decrypt(new byte[]{}, 151), 40);
			timingParams.put(HexDecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 112));
		} else {
			timingParams.put(HexDecryptUtils.decrypt(new byte[]{}, 18), session_intervals_very_rough);
			timingParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 239), session_intervals_very_rough);
		}
		return timingParams;
	}

	public void loadSessionJson(String sessionJson) {
		LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 104)+sessionJson);
		try{
			if (!TextUtils.isEmpty(sessionJson)){
				JSONObject jsonObject = new JSONObject(sessionJson);
				//遍历对方所有键 需要迭代器 就算是 json
				Iterator<String> iterator = jsonObject.keys();
				while (iterator.hasNext()){
					String key = iterator.next();
					Object value = jsonObject.get(key);
					sessionData.put(key, value);
					LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 40)+key+HexDecryptUtils.decrypt(new byte[]{}, 15)+value );
				}

			}

			// Runs even when sessionJson is empty, so the current map is persisted if non-empty.
			saveSessionData();
		}catch (Throwable e){
			e.printStackTrace();
			LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 167)+ e);
		}
	}

	public void saveInt(String key, int value){
		MmkvStore.putInt(key, value);
	}

	//读取本地资源中的配置，解压后解密
	public String fetchConfig(String key){
		// The asset name is HashUtils.shortSha1 applied to the string returned by that call.
		String nativeConfig = HashUtils.shortSha1(az.rDkvTGDGJstAKuDpbYg());
		try {
			byte[] bytes = readAssetBytes(nativeConfig, ActivityHolder.getInstance().getContext());
			// A missing asset gives null bytes, and the method falls through to return "".
			if (bytes != null)
			{
				// Decompression must come before decryption: the asset is gzipped Base64
				// ciphertext. A null result from gzipDecompress makes new String throw, and the
				// catch below then returns "".
				byte[] decompress = gzipDecompress(bytes);

				// Decoded with the platform default charset.
				String jsonStr = new String(decompress);
				jsonStr = AesCipher.aesDecryptBase64(jsonStr, key);
				return jsonStr;
			}
		}catch (Throwable e){
			e.printStackTrace();
			LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 128)+e);
		}
		return "";
	}

	public byte[] readAssetBytes(String assetName, Context context) {
		byte[] buffer = null;
		// Returns null when AssetReader reports no such asset. Otherwise the buffer is sized from
		// available() and filled by a single read call.
		if (AssetReader.assetExists(assetName, context)){
			try {
				InputStream ips = context.getAssets().open(assetName);
				buffer = new byte[ips.available()];
				ips.read(buffer);
				ips.close();
			}catch (IOException e){
				e.printStackTrace();
			}
		}
		return buffer;
	}

	/**
	 * Reads the stream in 1024-byte chunks into a growing buffer. On any failure it logs, closes
	 * whichever streams were opened, and returns null.
	 */
	public static byte[] gzipDecompress(byte[] b) {
		ByteArrayOutputStream bos = null;
		ByteArrayInputStream bis = null;
		GZIPInputStream gunzip = null;
		byte[] result;
		try {
			bis = new ByteArrayInputStream(b);
			gunzip = new GZIPInputStream(bis);
			byte[] bytes = new byte[1024];
			bos = new ByteArrayOutputStream();
			int num;
			// read returns -1 at end of stream. A chunk can be shorter than 1024, so only num
			// bytes are written.
			while ((num = gunzip.read(bytes, 0, 1024)) != -1) {
				bos.write(bytes, 0, num);
			}
			result = bos.toByteArray();
			bos.flush();
		} catch (Throwable e) {
			// 解压失败时关闭已打开的流并返回 null
			try {
				e.printStackTrace();
				LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 171)+e);
			} catch (Throwable throwable) {
				// Reached only if logging itself throws. The streams are closed and that error is
				// rethrown.
				try {
					if (bos != null)
					{
						bos.close();
					}
					if (gunzip != null)
					{
						gunzip.close();
					}
					if (bis != null)
					{
						bis.close();
					}
				}catch (Throwable closeError){
					closeError.printStackTrace();
					LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 228)+closeError);
				}
				throw throwable;
			}
			try {
				if (bos != null)
				{
					bos.close();
				}
				if (gunzip != null)
				{
					gunzip.close();
				}
				if (bis != null)
				{
					bis.close();
				}
			}catch (Throwable throwable){
				throwable.printStackTrace();
				LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 29)+throwable);
			}
			return null;
		}
		try {
			// Success path: all three streams exist here, so no null checks are needed before
			// closing them.
			bos.close();
			gunzip.close();
			bis.close();
		}catch (Throwable throwable){
			throwable.printStackTrace();
			LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 39)+throwable);
		}
		return result;
	}


	public byte[] gzipCompress(String str) {
		// Starts the buffer at the input's byte length and encodes with the platform default
		// charset.
		ByteArrayOutputStream out = new ByteArrayOutputStream(str.getBytes().length);
		byte[] result = null;
		try {
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(str.getBytes());
			// close must come before toByteArray: it writes the gzip trailer, and without it the
			// output is incomplete. An IOException leaves result null.
			gzip.close();
			result = out.toByteArray();
			out.close();
		}catch (IOException e){
			e.printStackTrace();
		}

		return result;
	}



	public String getAppChannel(){
		String channel = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 201), "");
		if (TextUtils.isEmpty(channel)){
			//生成填充渠道号
			channel = az.YVwHvlm(HexDecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 183));
			return channel;
		}
		return channel;
	}

	public String getAppKey(){
		return MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 66), "");
	}
	/**
	 * Defaults when the key is absent: timeout 30, max length 60, flag false, retry count 1.
	 */
	public int getSessionTimeout(){
		return MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 101), 30);
	}

	public int getMaxSessionLength(){
		return MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 147), 60);
	}

	public boolean isFlagEnabled(){
		return MmkvStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 114), false);
	}

	public int getRetryCount(){
		return MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 247), 1);
	}
	public String getServerUrl(){
		String serverUrl = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 140), "");
		if (TextUtils.isEmpty(serverUrl)) {
			// If nothing is stored, falls back to EncryptedStrings.decryptedValue.
			serverUrl = EncryptedStrings.decryptedValue;
		}
		return serverUrl;
	}

}
