/*
 * Stores analytics event payloads in a local SQLite table, with each event's params AES-encrypted,
 * and reads them back in batches for upload. A lazily created singleton owns one DatabaseHelper.
 * Its monitor is the lock shared by doInsert and deleteByIds. add hands inserts to WorkThread, and
 * construction also posts an expiry-cleaning task. queryEvents turns stored rows into a
 * PendingBatch of decrypted JSON objects plus their row ids, which deleteByIds can later remove. A
 * successful insert calls UploadConfig.setEnabled(false), and a deletion calls
 * UploadConfig.setEnabled(true) only when the table is left empty.
 */
package com.xiaomi.onetrack.worker;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.AesCipher;
import com.xiaomi.onetrack.config.CodecUtils;
import com.xiaomi.onetrack.config.HashUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.event3.EventPayload;
import com.xiaomi.onetrack.storage.UploadConfig;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * sql 操作类
 */
public class EventDatabase {
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 0x74);
    private static final String MODULE = HexDecryptUtils.decrypt(new byte[]{}, 0x11);
    private static final boolean DEBUG = false;
    /**
     * doInsert drops any event whose encrypted params exceed 204800 bytes; that event is logged
     * and never stored.
     */
    private static final int MAX_BLOB_BYTES = 200 * 1024;
    private static final int MAX_BATCH_CHARS = 300 * 1024;
    private static final int CACHE_LIMIT = 300;

    private DatabaseHelper helper;
    private static EventDatabase instance;
    /**
     * A single static receiver shared by every caller; init registers it with the context it is
     * given on every call, even when the singleton already exists.
     */
    private static BroadcastReceiver receiver = new StateReceiver();

    private static final int EXPIRE_DAYS = 7;

    /**
     * Uses the application context from AppContext rather than the context passed to init, and
     * queues expired-row cleaning as soon as the instance exists.
     */
    private EventDatabase() {
        Context context = AppContext.getApplicationContext();
        helper = new DatabaseHelper(context);
        scheduleClear();
    }

    /**
     * Exposes the helper to code outside the instance; its monitor is the lock that doInsert and
     * deleteByIds hold while writing.
     */
    public static DatabaseHelper getHelper(EventDatabase eventDatabase) {
        return eventDatabase.helper;
    }

    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 0x97));
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 0x53));
        context.registerReceiver(receiver, filter);
    }

    /**
     * Deletes every row, since the where clause is null; failures are printed, not thrown.
     * queryEvents calls it when a row is too big to read.
     */
    private void clearAll() {
        try {
            helper.getWritableDatabase().delete(Base64DecryptUtils.decrypt(new byte[]{}, 0x49), null, null);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 0x78), HexDecryptUtils.decrypt(new byte[]{}, 0x77));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows without taking the helper lock, so the result can race with concurrent inserts
     * or deletes.
     */
    public long count() {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), HexDecryptUtils.decrypt(new byte[]{}, 0xe7));
    }

    /**
     * Runs the insert synchronously on the calling thread, unlike add, which posts it to
     * WorkThread.
     */
    public static void insertEvent(EventDatabase eventDatabase, EventPayload payload) {
        eventDatabase.doInsert(payload);
    }

    /**
     * Creates the singleton on first use with AppContext.getContext(); init rechecks under a class
     * lock, so racing callers still get one instance.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    private void doInsert(EventPayload payload) {
        synchronized (helper) {
            // Invalid payloads are logged with their event name and never written.
            if (!payload.isValid()) {
                Logger.warn(HexDecryptUtils.decrypt(new byte[]{}, 0xce), HexDecryptUtils.decrypt(new byte[]{}, 0x41) + payload.getEventName());
                return;
            }
            SQLiteDatabase database = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xd7), payload.getAppId());
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 0x3e), payload.getEventId());
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x16), payload.getEventName());
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 0x7c), payload.getEventType());
            // The stored time is the wall clock at insert, not a time carried by the payload.
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 0x5e), System.currentTimeMillis());

            byte[] encrypt = encrypt(payload.getParams().toString());
            if (encrypt.length > MAX_BLOB_BYTES) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 0x6d));
                return;
            }

            values.put(HexDecryptUtils.decrypt(new byte[]{}, 0xcb), encrypt);
            // insert returns -1 on failure, in which case none of the follow-up steps below run.
            long insertId = database.insert(Base64DecryptUtils.decrypt(new byte[]{}, 0x28), null, values);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 0xac), HexDecryptUtils.decrypt(new byte[]{}, 0x1e) + insertId);
            if (insertId != -1) {
                if (Logger.debugEnabled) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 0x52), Base64DecryptUtils.decrypt(new byte[]{}, 0xa1) + count());
                }
                long time = System.currentTimeMillis();
                // Only events with one specific name also record their time through
                // AppInfo.saveEventTime.
                if (Base64DecryptUtils.decrypt(new byte[]{}, 0xc4).equals(payload.getEventName())) {
                    AppInfo.saveEventTime(time);
                }
                UploadConfig.setEnabled(false);
            }
        }
    }


    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
        registerReceiver(context);
    }

    /**
     * Returns at once; the write happens later on WorkThread through an EventSaveTask.
     */
    public synchronized void add(EventPayload payload) {
        WorkThread.post(new EventSaveTask(this, payload));
    }

    /**
     * Returns null when there are no rows, when the first row's type is above fetchSeq, or on any
     * error. Otherwise it returns the rows read so far, their ids and whether reading stopped at
     * the end or at a higher type.
     */
    public PendingBatch queryEvents(int fetchSeq) {
        Cursor cursor = null;
        int batchCount = 0;
        JSONArray array = null;
        try {
            // The last argument is the ORDER BY clause, which decides which row the first-row type
            // check below sees.
            cursor = helper.getReadableDatabase().query(HexDecryptUtils.decrypt(new byte[]{}, 0xfd), null, null, null, null, null, HexDecryptUtils.decrypt(new byte[]{}, 0x0f));

            int idIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 0xef));
            int appIdIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 0xd0));
            int eventIdIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 0x25));
            int eventNameIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 0xdb));
            int eventTypeIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 0xd9));
            int paramsIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 0xe6));
            int timestampIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 0x09));

            array = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            int totalChars = 0;
            boolean first = true;

            while (true) {
                if (!cursor.moveToNext()) {
                    break;
                }
                long id = cursor.getLong(idIndex);
                long timestamp = cursor.getLong(timestampIndex);
                String appId = cursor.getString(appIdIndex);
                byte[] paramsBlob = cursor.getBlob(paramsIndex);
                String params = null;

                if (paramsBlob != null) {
                    params = decrypt(paramsBlob);
                }
                // 第一条记录的类型大于 fetchSeq 时不返回数据
                if (first) {
                    // Only the first row is compared. For example, with fetchSeq 1, a first row of
                    // type 2 returns null and a first row of type 1 lets the batch start. Later
                    // rows are added whatever their type.
                    int seq = cursor.getInt(eventTypeIndex);
                    if (seq <= fetchSeq) {
                        first = false;
                    } else {
                        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 0x87),
                                HexDecryptUtils.decrypt(new byte[]{}, 0xf4)
                                        + fetchSeq + HexDecryptUtils.decrypt(new byte[]{}, 0x81) + seq);
                        return null;
                    }
                }
                JSONObject payloadJson = new JSONObject(params);
                // If put fails, the id is not recorded, so that row is not deleted with the batch,
                // but its length still counts toward the budget below.
                try {
                    array.put(payloadJson);
                    ids.add(id);
                    batchCount++;
                } catch (Exception e) {
                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 0x2a), Base64DecryptUtils.decrypt(new byte[]{}, 0xb4), e);
                }
                // The budget check runs after the row is added, so the row that crosses it is
                // included. With rows of 100000 characters, three rows total 300000 < 307200, and
                // the fourth brings the total to 400000, is kept, and ends the loop.
                totalChars += params.length();
                if (totalChars >= MAX_BATCH_CHARS) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{},
                            0xd2), HexDecryptUtils.decrypt(new byte[]{}, 0x08)
                            + totalChars);
                    break;
                }
            }
            if (ids.size() > 0) {
                boolean reachedEnd;
                // After an exhausted loop, moveToNext has left the cursor past the last row. After
                // a budget break, the cursor still sits on the last included row, and reachedEnd
                // is true only if that row's type exceeds fetchSeq.
                if (cursor.isAfterLast()) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 0x27),
                            HexDecryptUtils.decrypt(new byte[]{},
                                    0x78));
                    reachedEnd = true;
                } else {
                    reachedEnd = cursor.getInt(eventTypeIndex) > fetchSeq;
                }
                return new PendingBatch(array, batchCount, ids, reachedEnd);
            }
            return null;
        } catch (SQLiteBlobTooBigException e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{},
                    0xde), Base64DecryptUtils.decrypt(new byte[]{}, 0x9a), e);
            clearAll();
            return null;
        } catch (Exception e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 0x14), "", e);
            return null;
        } finally {
            // Runs on every path, including the early null returns inside the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void scheduleClear() {
        WorkThread.post(new ExpiredEventCleaner(this));
    }

    /**
     * Builds the where clause by concatenating literal ids instead of bind arguments. Null or
     * empty input returns 0 without touching the database.
     */
    public int deleteByIds(ArrayList<Long> ids) {
        synchronized (helper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase database = helper.getWritableDatabase();
                // This is only a capacity hint based on the first id's digit count. With 3 ids and
                // a first id of 12345, it is 3 * 6 = 18, plus 16 gives 34; the builder grows if
                // later ids are longer.
                int limit = (ids.size() * (1+(Long.toString(ids.get(0)).length())));
                StringBuilder sb = new StringBuilder(16 + limit);
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 0x10)).append(HexDecryptUtils.decrypt(new byte[]{}, 0x54)).append(ids.get(0));
                int i = 1;
                while (i < ids.size()) {
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 0x41)).append(ids.get(i));
                    i++;
                }
                String whereClause =    sb.append(HexDecryptUtils.decrypt(new byte[]{},
                                0xc1)).toString();

                int result = database.delete(Base64DecryptUtils.decrypt(new byte[]{},
                        0xd9), whereClause, null);
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 0x9c), HexDecryptUtils.decrypt(new byte[]{}, 0x63) + result);
                // Counts through the singleton rather than this, then sets UploadConfig.setEnabled
                // to true only when no rows remain.
                long count = getInstance().count();
                UploadConfig.setEnabled(count == 0);
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{104, 47, 71, 85, 43, 111, 55, 68, 111, 115, 121, 116, 121, 113, 47, 100, 10}, 0xc2), Base64DecryptUtils.decrypt(new byte[]{}, 0x46) + count);

                return result;
            } catch (Exception e) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 0x29), HexDecryptUtils.decrypt(new byte[]{}, 0xb0) + e);
            }
            return 0;
        }
    }

    /**
     * 加密
     */
    public static byte[] encrypt(String params) {
        // The key is the hex form of CodecUtils.getKeySeed(); decrypt must derive the same seed.
        // Both methods use the platform default charset for the string/byte conversion.
        String seed = HashUtils.toHexString(CodecUtils.getKeySeed(), true);
        return AesCipher.encrypt(params.getBytes(), seed.getBytes());
    }

    /**
     * 解密
     */
    public static String decrypt(byte[] text) {
        String seed = HashUtils.toHexString(CodecUtils.getKeySeed(), true);
        byte[] decrypt = AesCipher.decrypt(text, seed.getBytes());
        return new String(decrypt);
    }

    /**
     * Schema version is fixed at 1. onCreate runs a single creation statement when the database
     * file is first created, and onUpgrade does nothing, so raising DB_VERSION would leave an
     * existing table unchanged.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String TABLE_NAME = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_APP_ID = null;
        public static final String COLUMN_EVENT_ID = null;
        public static final String COLUMN_EVENT_NAME = null;
        public static final String COLUMN_EVENT_TYPE = null;
        public static final String COLUMN_CREATED_TIME = null;
        public static final String COLUMN_PARAMS = null;
        public static final String DATABASE_NAME = null;
        private static final int DB_VERSION = 1;
        private static final String CREATE_TABLE_SQL = null;

        public DatabaseHelper(Context context) {
            super(context,  Base64DecryptUtils.decrypt(new byte[]{}, 0x6b), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(HexDecryptUtils.decrypt(new byte[]{},
                    0xa6))
             ;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
