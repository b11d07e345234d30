/*
 * Sends analytics events to a remote endpoint and keeps a local SQLite queue for those that fail.
 * reportEvent sends one event at once and queues it on any failure. uploadCachedEvents later
 * drains the queue in one batch. If that post fails, sendBatch retries the same bytes on a second
 * URL, and restoreEvents puts the records back in the queue. The shared uploading flag lets only
 * one batch be in flight, and canUpload decides whether a batch may start at all. A successful
 * batch reply can also fill stored identifiers and a promotion through saveServerConfig.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import analytics.device.DeviceInfo;
import app.config.session.ConfigManager;
import app.config.session.ThreadPoolManager;
import app.analytics.report.AnalyticsManager;
import app.analytics.report.ReportPayload;
import app.report.state.SessionState;
import app.stats.ActivityHolder;
import app.asset.loader.LogHelper;
import app.asset.loader.TrustedClock;
import app.asset.loader.MmkvStore;
import app.asset.loader.StringTable;
import app.http.HttpClientManager;
import app.http.HttpResponse;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件上报管理器
 */
public class EventReporter {
    /**
     * Shared instance, created lazily by getInstance; the worker runnables call back into it.
     */
    public static EventReporter instance;
    /**
     * Stays null until init runs; every database method checks for null or catches the failure, so
     * nothing is queued before init.
     */
    public DatabaseHelper dbHelper;
    /**
     * Batch-upload flag: 1 while a batch is in flight, 0 otherwise. It is set in
     * uploadCachedEvents and cleared on every finishing path of that upload and of sendBatch.
     */
    public int uploading = 0;
    
    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    /**
     * Static accessor so the anonymous runnable in uploadCachedEvents can reach the helper through
     * EventReporter.this.
     */
    public static DatabaseHelper getDbHelper(EventReporter _this) {
        return _this.dbHelper;
    }
    
    /**
     * Builds the helper only once, with a decoded database name, the default cursor factory and
     * schema version 1; later calls are ignored whatever context they pass.
     */
    public void init(Context context) {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context, 
                Base64DecryptUtils.decrypt(new byte[]{}, 232), 
                null, 
                1
            );
        }
    }
    
    /**
     * Runs entirely on a pool thread, so it returns before the network call. Each failure path
     * stores the event through insertEvent, so a later uploadCachedEvents can send it again.
     */
    public void reportEvent(final String event, final Map<String, Object> eventData) {
        ThreadPoolManager.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                try {
                    // The base payload from ReportPayload must already hold the events array
                    // fetched below, or getJSONArray throws and the event is queued by the catch
                    // block.
                    JSONObject payload = ReportPayload.getInstance().buildJson();
                    payload.put(
                        HexDecryptUtils.decrypt(new byte[]{}, 117),
                        DeviceInfo.getInstance().getEncodedAppId()
                    );
                    payload.put(
                        Base64DecryptUtils.decrypt(new byte[]{}, 8),
                        DeviceInfo.getInstance().getOperatorName()
                    );
                    payload.put(
                        HexDecryptUtils.decrypt(new byte[]{}, 83),
                        TrustedClock.getInstance().currentDate().getTime()
                    );
                    payload.put(
                        Base64DecryptUtils.decrypt(new byte[]{}, 17),
                        HexDecryptUtils.decrypt(new byte[]{}, 215)
                    );
                    JSONArray events = payload.getJSONArray(
                        Base64DecryptUtils.decrypt(new byte[]{}, 217)
                    );
                    // The caller's map becomes one JSON object appended to that array, so a single
                    // report carries exactly one event.
                    events.put(new JSONObject(eventData));
                    final String payloadStr = payload.toString();
                    LogHelper.logMessage(
                        Base64DecryptUtils.decrypt(new byte[]{}, 145),
                        Base64DecryptUtils.decrypt(new byte[]{}, 70) + payloadStr
                    );
                    // The body is gzip-compressed before the post, and the target URL comes from
                    // ConfigManager.getAppChannel.
                    byte[] compressed = ConfigManager.getInstance().gzipCompress(payloadStr);
                    String reportUrl = ConfigManager.getInstance().getAppChannel();
                    HttpResponse resp = HttpClientManager.getInstance().executeBinary(reportUrl, compressed);
                    String respBody = resp.getBody();
                    LogHelper.logMessage(
                        HexDecryptUtils.decrypt(new byte[]{}, 185),
                        HexDecryptUtils.decrypt(new byte[]{}, 99) +
                        reportUrl + 
                        HexDecryptUtils.decrypt(new byte[]{}, 151) + respBody
                    );
                    // The HTTP status code is compared as text against a decoded value. Only on a
                    // match is the body parsed as JSON and its own status field checked.
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 183).equals("" + resp.getStatusCode())) {
                        JSONObject respJson = new JSONObject(respBody);
                        int status = respJson.optInt(
                            Base64DecryptUtils.decrypt(new byte[]{}, 220)
                        );
                        String message = respJson.optString(
                            Base64DecryptUtils.decrypt(new byte[]{}, 224)
                        );
                        // An application status of 200 means delivered, so nothing is stored; any
                        // other status queues the event for a batch retry.
                        if (status == 200) {
                            LogHelper.logMessage(
                                Base64DecryptUtils.decrypt(new byte[]{}, 99),
                                HexDecryptUtils.decrypt(new byte[]{}, 254) +
                                status + 
                                Base64DecryptUtils.decrypt(new byte[]{}, 57) + 
                                message
                            );
                        } else {
                            // The event map is serialised again here, so the stored row holds only
                            // the event's own fields and not the surrounding payload.
                            EventReporter.getInstance().insertEvent(event, new JSONObject(eventData).toString());
                            LogHelper.logMessage(
                                Base64DecryptUtils.decrypt(new byte[]{}, 58),
                                HexDecryptUtils.decrypt(new byte[]{}, 125) + 
                                status + 
                                HexDecryptUtils.decrypt(new byte[]{}, 211) + 
                                message
                            );
                        }
                    } else {
                        EventReporter.getInstance().insertEvent(event, new JSONObject(eventData).toString());
                        LogHelper.logMessage(
                            HexDecryptUtils.decrypt(new byte[]{}, 143),
                            Base64DecryptUtils.decrypt(new byte[]{}, 169)
                        );
                    }
                    
                } catch (Throwable e) {
                    e.printStackTrace();
                    // The check keeps a null map from being serialised here, so a null event is
                    // only logged and never queued.
                    if (null != eventData) {
                        EventReporter.getInstance().insertEvent(event, new JSONObject(eventData).toString());
                    }
                    LogHelper.logMessage(
                        HexDecryptUtils.decrypt(new byte[]{}, 109),
                        Base64DecryptUtils.decrypt(new byte[]{}, 126) + e
                    );
                }
            }
        });
    }
    
    /** 上报本地事件 */
    public synchronized void uploadCachedEvents() {
        // canUpload returns true when this round must be skipped, so the method leaves without
        // touching the flag.
        if (canUpload()) return;
        
        // The flag is set before the task is queued, so a second call made before the worker
        // starts already sees 1 and is skipped.
        uploading = 1;
        
        ThreadPoolManager.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                StringBuffer eventIds = new StringBuffer();
                Cursor cursor = null;
                JSONArray unsent = null;
                try {
                    // The query text is a decoded prefix followed by
                    // ConfigManager.getSessionTimeout(), so that value becomes part of the SQL
                    // that picks the rows.
                    cursor = getDbHelper(EventReporter.this).getWritableDatabase()
                        .rawQuery(
                            Base64DecryptUtils.decrypt(new byte[]{}, 53) + 
                            ConfigManager.getInstance().getSessionTimeout(),
                            null
                        );
                    int count = cursor.getCount();
                    // With nothing queued, the cursor is closed and the flag cleared here, since
                    // this path returns before the catch block.
                    if (count == 0) {
                        cursor.close();
                        uploading = 0;
                        LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 2));
                        return;
                    }
                    JSONObject report = ReportPayload.getInstance().buildJson();
                    report.put(
                        HexDecryptUtils.decrypt(new byte[]{}, 62),
                        DeviceInfo.getInstance().getEncodedAppId()
                    );
                    report.put(
                        Base64DecryptUtils.decrypt(new byte[]{}, 134),
                        DeviceInfo.getInstance().getOperatorName()
                    );
                    report.put(
                        HexDecryptUtils.decrypt(new byte[]{}, 134),
                        TrustedClock.getInstance().currentDate().getTime()
                    );
                    // The batch records how many rows were read, so the count always matches the
                    // number of records appended below.
                    report.put(
                        Base64DecryptUtils.decrypt(new byte[]{}, 59),
                        count
                    );
                    
                    JSONArray records = report.getJSONArray(
                        HexDecryptUtils.decrypt(new byte[]{}, 164)
                    );
                    
                    // Each row adds its stored id to eventIds and its parsed event to records.
                    // parseEvent may also rewrite timestamps and strip fields first.
                    while (cursor.moveToNext()) {
                        int logId = cursor.getInt(cursor.getColumnIndex(
                            Base64DecryptUtils.decrypt(new byte[]{}, 131)
                        ));
                        String eventData = cursor.getString(cursor.getColumnIndex(
                            Base64DecryptUtils.decrypt(new byte[]{}, 92)
                        ));
                        JSONObject event = parseEvent(eventData);
                        records.put(event);
                        // Each id is followed by a decoded separator. With a one-character
                        // separator s, ids 3, 7 and 9 build "3s7s9s".
                        eventIds.append(logId + Base64DecryptUtils.decrypt(new byte[]{}, 22));
                    }
                    cursor.close();
                    
                    // Dropping the last character trims that trailing separator ("3s7s9s" becomes
                    // "3s7s9"). It removes the whole separator only when the separator is one
                    // character long.
                    if (eventIds.length() > 0) {
                        eventIds.deleteCharAt(eventIds.length() - 1);
                    }
                    // Rows are deleted before the network call. From here on the only copy is the
                    // in-memory records array, which every failure path must restore.
                    EventReporter.this.deleteEvents(eventIds.toString());
                    // Setting unsent after the delete makes the catch block reinsert the records
                    // only once they have left the database.
                    unsent = records;
                    
                    final String jsonStr = report.toString();
                    LogHelper.logMessage(
                        Base64DecryptUtils.decrypt(new byte[]{}, 63),
                        Base64DecryptUtils.decrypt(new byte[]{}, 218) + jsonStr
                    );
                    byte[] compressed = ConfigManager.getInstance().gzipCompress(jsonStr);
                    String uploadUrl = ConfigManager.getInstance().getAppChannel();
                    HttpResponse resp = HttpClientManager.getInstance().executeBinary(uploadUrl, compressed);
                    String respBody = resp.getBody();
                    LogHelper.logMessage(
                        Base64DecryptUtils.decrypt(new byte[]{}, 201),
                        HexDecryptUtils.decrypt(new byte[]{}, 33) + 
                        uploadUrl + 
                        Base64DecryptUtils.decrypt(new byte[]{}, 55) + respBody
                    );
                    // Same two-level check as reportEvent: the HTTP status text first, then the
                    // status field in the JSON body.
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 70).equals("" + resp.getStatusCode())) {
                        JSONObject respJson = new JSONObject(respBody);
                        int status = respJson.optInt(
                            HexDecryptUtils.decrypt(new byte[]{}, 171)
                        );
                        String message = respJson.optString(
                            HexDecryptUtils.decrypt(new byte[]{}, 243)
                        );
                        // Clearing unsent first means a throw inside saveServerConfig resets the
                        // flag in the catch block but does not restore records that were already
                        // delivered.
                        if (status == 200) {
                            unsent = null;
                            EventReporter.this.saveServerConfig(respJson);
                            uploading = 0;
                            LogHelper.logMessage(
                                HexDecryptUtils.decrypt(new byte[]{}, 201),
                                Base64DecryptUtils.decrypt(new byte[]{}, 11) + 
                                status + 
                                HexDecryptUtils.decrypt(new byte[]{}, 57) + 
                                message
                            );
                        } else {
                            // A non-200 application status retries the same compressed bytes
                            // through sendBatch, which clears the flag and restores the records if
                            // that also fails.
                            EventReporter.this.sendBatch(compressed, records);
                        }
                    } else {
                        // An unexpected HTTP status takes the same retry path.
                        EventReporter.this.sendBatch(compressed, records);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any throw ends the batch, so the flag is cleared and the next
                    // uploadCachedEvents call can run.
                    uploading = 0;
                    if (null != cursor) {
                        cursor.close();
                    }
                    // unsent is null when the throw came before the delete or after a confirmed
                    // success, so records are reinserted only when they would otherwise be lost.
                    if (null != unsent) {
                        EventReporter.this.restoreEvents(unsent);
                    }
                    LogHelper.logStatus(
                        HexDecryptUtils.decrypt(new byte[]{}, 74), 
                        Base64DecryptUtils.decrypt(new byte[]{}, 21) + e);
                }
            }
        });
    }
    
    /** 保存服务器配置 */
    public void saveServerConfig(JSONObject respJson) {
        LogHelper.logMessage(
            HexDecryptUtils.decrypt(new byte[]{}, 180), 
            HexDecryptUtils.decrypt(new byte[]{}, 30)
        );
        String KEY_SDK_TOKEN = StringTable.KEY_SDK_TOKEN;
        // Each of the three stored values is written only while still empty. The first non-empty
        // value from a reply is kept, and later replies never replace it.
        if (TextUtils.isEmpty(MmkvStore.getString(KEY_SDK_TOKEN, ""))) {
            String id = respJson.optString(
                HexDecryptUtils.decrypt(new byte[]{}, 36)
            );
            if (!TextUtils.isEmpty(id)) {
                MmkvStore.putString(KEY_SDK_TOKEN, id);
                LogHelper.logMessage(
                    HexDecryptUtils.decrypt(new byte[]{}, 69), 
                    HexDecryptUtils.decrypt(new byte[]{}, 247) + id
                );
            }
        }
        String KEY_ADS_ID = StringTable.KEY_ADS_ID;
        if (TextUtils.isEmpty(MmkvStore.getString(KEY_ADS_ID, ""))) {
            String adsId = respJson.optString(
                Base64DecryptUtils.decrypt(new byte[]{}, 139)
            );
            if (!TextUtils.isEmpty(adsId)) {
                MmkvStore.putString(KEY_ADS_ID, adsId);
                LogHelper.logMessage(
                    HexDecryptUtils.decrypt(new byte[]{}, 172), 
                    Base64DecryptUtils.decrypt(new byte[]{}, 210) + adsId
                );
            }
        }
        String KEY_SDK_TOKEN_EXT = StringTable.KEY_SDK_TOKEN_EXT;
        if (TextUtils.isEmpty(MmkvStore.getString(KEY_SDK_TOKEN_EXT, ""))) {
            String token = respJson.optString(
                HexDecryptUtils.decrypt(new byte[]{}, 224)
            );
            if (!TextUtils.isEmpty(token)) {
                MmkvStore.putString(KEY_SDK_TOKEN_EXT, token);
                LogHelper.logMessage(
                    HexDecryptUtils.decrypt(new byte[]{}, 152), 
                    HexDecryptUtils.decrypt(new byte[]{}, 228) + token
                );
            }
        }
        // Promotion data is read only while the ConfigManager flag is off, and only when both the
        // link and the image URL are non-empty.
        if (!ConfigManager.getInstance().isFlagEnabled()) {
            String promotionUrl = respJson.optString(
                Base64DecryptUtils.decrypt(new byte[]{}, 182)
            );
            String promotionImgUrl = respJson.optString(
                HexDecryptUtils.decrypt(new byte[]{}, 18)
            );
            if (!TextUtils.isEmpty(promotionUrl) && !TextUtils.isEmpty(promotionImgUrl)) {
                MmkvStore.putInt(
                    HexDecryptUtils.decrypt(new byte[]{}, 117), 
                    1
                );
                // The promotion is handed to ActivityHolder with a third argument of 0, and two
                // stored markers (an int 1 and a boolean true) are set with it.
                ActivityHolder.getInstance().trackActivity(promotionUrl, promotionImgUrl, 0);
                MmkvStore.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 55), true);
                LogHelper.logMessage(
                    HexDecryptUtils.decrypt(new byte[]{}, 251), 
                    HexDecryptUtils.decrypt(new byte[]{}, 244) + 
                    promotionImgUrl + 
                    HexDecryptUtils.decrypt(new byte[]{}, 182) + 
                    promotionUrl
                );
            }
        }
    }
    
    /** 插入信息 */
    public void insertEvent(String event, String eventData) {
        LogHelper.logMessage(
            Base64DecryptUtils.decrypt(new byte[]{}, 82), 
            HexDecryptUtils.decrypt(new byte[]{}, 28) + event
        );
        // With no helper the event is logged and dropped, so events reported before init are lost.
        SQLiteOpenHelper dbHelper = this.dbHelper;
        if (null == dbHelper) {
            LogHelper.logMessage(
                Base64DecryptUtils.decrypt(new byte[]{}, 116), 
                HexDecryptUtils.decrypt(new byte[]{}, 250)
            );
            return;
        }
        try {
            // Event name and data are passed as bind arguments rather than joined into the SQL
            // text. A failure is only logged, and the event is lost.
            dbHelper.getWritableDatabase().execSQL(
                HexDecryptUtils.decrypt(new byte[]{}, 239), 
                new String[]{event, eventData}
            );
        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 131), e.getMessage());
        }
    }
    
    /** 删除已上报记录 */
    public void deleteEvents(String id) {
        // Same guard as insertEvent: with no helper nothing is deleted.
        SQLiteOpenHelper dbHelper = this.dbHelper;
        if (null == dbHelper) {
            LogHelper.logMessage(
                HexDecryptUtils.decrypt(new byte[]{}, 147), 
                Base64DecryptUtils.decrypt(new byte[]{}, 72)
            );
            return;
        }
        try {
            // The id list is joined directly into the statement between a decoded prefix and
            // suffix. It is built only from integer column values and separators in
            // uploadCachedEvents.
            dbHelper.getWritableDatabase().execSQL(
                Base64DecryptUtils.decrypt(new byte[]{}, 146) + 
                id + 
                Base64DecryptUtils.decrypt(new byte[]{}, 202)
            );
            LogHelper.logMessage(
                HexDecryptUtils.decrypt(new byte[]{}, 191), 
                HexDecryptUtils.decrypt(new byte[]{}, 85) + 
                id + 
                HexDecryptUtils.decrypt(new byte[]{}, 212)
            );
        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.logStatus(
                Base64DecryptUtils.decrypt(new byte[]{}, 68), 
                e.getMessage()
            );
        }
    }
    
    /** 恢复事件数据 */
    public void restoreEvents(JSONArray eventData) {
        LogHelper.logMessage(
            Base64DecryptUtils.decrypt(new byte[]{}, 239), 
            HexDecryptUtils.decrypt(new byte[]{}, 76)
        );
        try {
            // The try wraps the whole loop, so the first record that fails to read stops the
            // restore, and records after it are not reinserted.
            for (int i = 0; i < eventData.length(); i++) {
                JSONObject event = eventData.getJSONObject(i);
                // Every restored record gets the same decoded event name. The name used when the
                // event was first queued is not kept in the records array.
                insertEvent(HexDecryptUtils.decrypt(new byte[]{}, 0), event.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.logMessage(
                Base64DecryptUtils.decrypt(new byte[]{}, 185), 
                Base64DecryptUtils.decrypt(new byte[]{}, 74) + e
            );
        }
    }
    
    /** 返回 true 表示当前不能上报 */
    public boolean canUpload() {
        // Checks run in a fixed order and the first hit skips the round. The order is: batch
        // already in flight, no network, clock not synced, device info missing.
        if (1 == uploading) {
            LogHelper.logMessage(
                HexDecryptUtils.decrypt(new byte[]{}, 75), 
                Base64DecryptUtils.decrypt(new byte[]{}, 98)
            );
            return true;
        }
        boolean networkAvailable = ConfigManager.getInstance().isNetworkAvailable(
            AnalyticsManager.getInstance().context
        );
        if (!networkAvailable) { // 判断网络是否可用
            LogHelper.logMessage(
                Base64DecryptUtils.decrypt(new byte[]{}, 37), 
                Base64DecryptUtils.decrypt(new byte[]{}, 186)
            );
            return true;
        }
        // An unsynced clock starts a sync and still skips this round, so the next call may pass
        // once the sync has finished.
        if (!TrustedClock.getInstance().synced) { // 判断服务器时间是否同步成功
            TrustedClock.getInstance().syncTime();
            LogHelper.logMessage(
                HexDecryptUtils.decrypt(new byte[]{}, 101), 
                Base64DecryptUtils.decrypt(new byte[]{}, 57)
            );
            return true;
        }
        long curTime = System.currentTimeMillis();
        // A startTime of 0 with either device value empty skips the round at once. With both
        // values present, curTime minus 0 far exceeds 60000, so the next check passes.
        long startTime = SessionState.getInstance().startTime;
        // 设备信息不全时暂不上报
        if (0 == startTime && (TextUtils.isEmpty(DeviceInfo.getInstance().getOperatorName())
                || TextUtils.isEmpty(DeviceInfo.getInstance().getEncodedAppId()))) {
            LogHelper.logMessage(
                Base64DecryptUtils.decrypt(new byte[]{}, 173), 
                HexDecryptUtils.decrypt(new byte[]{}, 185) + 
                startTime + 
                HexDecryptUtils.decrypt(new byte[]{}, 127)
            );
            return true;
        }
        // This is a one-minute grace period. With startTime 1,000,000 and curTime 1,030,000 the
        // gap is 30,000 ms, within 60,000, so an empty operator name or app id still blocks the
        // upload.
        if (curTime - startTime <= 60 * 1000 && (TextUtils.isEmpty(DeviceInfo.getInstance().getOperatorName())
                || TextUtils.isEmpty(DeviceInfo.getInstance().getEncodedAppId()))) {
            LogHelper.logMessage(
                HexDecryptUtils.decrypt(new byte[]{}, 155), 
                HexDecryptUtils.decrypt(new byte[]{}, 41)
            );
            return true;
        }
        // This is checked last, so the flag is never set without a helper to read from.
        if (null == dbHelper) {
            LogHelper.logMessage(
                Base64DecryptUtils.decrypt(new byte[]{}, 30), 
                HexDecryptUtils.decrypt(new byte[]{}, 69)
            );
            return true;
        }
        return false;
    }
    
    /** 发送一次上报 */
    public void sendBatch(byte[] compressed, JSONArray records) {
        try {
            HttpClientManager client = HttpClientManager.getInstance();
            // The retry posts to getServerUrl, not the getAppChannel URL used by the first
            // attempt.
            String url = ConfigManager.getInstance().getServerUrl();
            HttpResponse response = client.executeBinary(url, compressed);
            int responseCode = response.getStatusCode();
            // Here only the raw HTTP code is checked; the response body is not parsed for an
            // application status.
            if (responseCode == 200) {
                uploading = 0;
                LogHelper.logMessage(
                    HexDecryptUtils.decrypt(new byte[]{}, 45), 
                    HexDecryptUtils.decrypt(new byte[]{}, 208)
                );
            } else {
                LogHelper.logMessage(
                    Base64DecryptUtils.decrypt(new byte[]{}, 164), 
                    Base64DecryptUtils.decrypt(new byte[]{}, 224) + 
                    responseCode + 
                    HexDecryptUtils.decrypt(new byte[]{}, 200) + 
                    response.getStatusMessage()
                );
                // Every ending of sendBatch clears the flag, whether it succeeds, fails or throws.
                uploading = 0;
                restoreEvents(records);
            }
        } catch (Throwable e) {
            // A throw during the retry is handled like a non-200 reply: the flag is cleared and
            // the records are reinserted.
            uploading = 0;
            restoreEvents(records);
            e.printStackTrace();
            LogHelper.logMessage(
                HexDecryptUtils.decrypt(new byte[]{}, 199), 
                HexDecryptUtils.decrypt(new byte[]{}, 195) + e
            );
        }
    }
    
    /**
     * Returns the parsed event, possibly rewritten. It returns null when the stored text is not
     * valid JSON, and that null is then put into the batch array.
     */
    public JSONObject parseEvent(String eventData) {
        JSONObject event = null;
        try {
            event = new JSONObject(eventData);
            // optInt returns 0 when the key is missing, so events without this field also get
            // their time rebuilt.
            if (event.optInt(HexDecryptUtils.decrypt(new byte[]{}, 135)) == 0) {
                long baseTime = event.optLong(HexDecryptUtils.decrypt(new byte[]{}, 153));
                long uptime = SystemClock.elapsedRealtime();
                // The stored base time is compared with SystemClock.elapsedRealtime(), so it is
                // rebuilt only when it lies between 0 and the current uptime. A value recorded
                // before a reboot can exceed the uptime and is left alone.
                if (baseTime > 0 && baseTime < uptime) {
                    // The trusted current time is moved back by the elapsed gap. With uptime
                    // 500,000 and baseTime 200,000, eventTime is the trusted time minus 300,000
                    // ms.
                    long eventTime = TrustedClock.getInstance().currentDate().getTime() - (uptime - baseTime);
                    event.put(
                        Base64DecryptUtils.decrypt(new byte[]{}, 225),
                        eventTime
                    );
                }
            }
            // Two decoded keys are removed from every event, whether or not its time was rebuilt.
            event.remove(Base64DecryptUtils.decrypt(new byte[]{}, 165));
            event.remove(HexDecryptUtils.decrypt(new byte[]{}, 249));
        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.logStatus(
                Base64DecryptUtils.decrypt(new byte[]{}, 174), 
                HexDecryptUtils.decrypt(new byte[]{}, 77) + e
            );
        }
        return event;
    }
    
    /**
     * Returns the integer in the first column of the first row of a decoded query. It returns -1
     * on any failure, including a null helper, whose NullPointerException the catch block handles.
     */
    public synchronized int countEvents() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The query is expected to return at least one row. If it returns none, getInt throws
            // and the method returns -1.
            cursor = db.rawQuery(HexDecryptUtils.decrypt(new byte[]{}, 122), null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            return count;
        } catch (Throwable e) {
            LogHelper.logStatus(
                HexDecryptUtils.decrypt(new byte[]{}, 201), 
                HexDecryptUtils.decrypt(new byte[]{}, 17) + e.getMessage()
            );
            return -1;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }
}
