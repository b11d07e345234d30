/*
 * Keeps analytics event records in a local SQLite table and hands them out in batches for upload.
 * Callers reach one lazily built store through getInstance or init, and its constructor opens the
 * helper and posts a cleanup task to the background executor. New events arrive through submit,
 * which posts an insert task, or through the static insert, which calls insertEvent. loadEvents
 * keeps the rows that shouldSend allows, up to 100 per call, and deleteEvents and markUploaded
 * then act on lists of row ids. The database methods, apart from getEventCount and clearTable,
 * lock on dbHelper, so their reads and writes never overlap.
 */
package com.xiaomi.onetrack.cleanup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.executor.BackgroundExecutor;
import com.xiaomi.onetrack.schedule.EventBatch;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.event3.EventPayload;
import com.xiaomi.onetrack.storage.UploadConfig;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class EventStore {
    private static final String TAG = null;
    private static final int MAX_DB_SIZE = 200 * 1024;
    /**
     * Caps how many records one loadEvents call collects; rows that shouldSend rejects do not
     * count toward it.
     */
    private static final int MAX_QUERY_COUNT = 100;
    /**
     * Retry count at which shouldSend stops letting a row through; deleteExpired also passes it as
     * its where argument.
     */
    private static final int MAX_RETRY_LEVEL = 4;
    private static final int CLEANUP_INTERVAL = 300;
    private static final String LOG_PREFIX = null;

    /**
     * The helper's monitor is the lock shared by every locked method here, so inserts, loads,
     * deletes and updates run one at a time.
     */
    private final DatabaseHelper dbHelper;

    private static final int MAX_AGE_DAYS = 7;

    /**
     * Opens the database at version 1 under a name from Base64DecryptUtils and creates its table
     * from one statement run in onCreate.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String LOG_TAG = null;
        private static final int DATABASE_VERSION = 1;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_TAG = null;
        public static final String COLUMN_SIZE = null;

        public DatabaseHelper(Context context) {
            super(context, Base64DecryptUtils.decrypt(new byte[]{}, 149), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String CREATE_TABLE = HexDecryptUtils.decrypt(new byte[]{}, 33);
            db.execSQL(CREATE_TABLE);
        }

        /**
         * Empty body, so raising DATABASE_VERSION would keep the existing table and its rows
         * without changing the schema.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Single shared store, set once by init; getInstance builds it on first use.
     */
    private static EventStore instance = null;

    /**
     * Private so that stores come only from init; registerCallback here means the first build also
     * queues one cleanup task.
     */
    private EventStore() {
        Context context = AppContext.getContext();

        dbHelper = new DatabaseHelper(context);

        registerCallback();
    }

    /**
     * Static bridge to the private insertEvent, returning the new row id or -1.
     */
    public static long insert(EventStore eventStore, EventRecord record) {
        return eventStore.insertEvent(record);
    }

    /**
     * Deletes every row (null where clause) and logs; failures are printed, not thrown. It takes
     * no lock itself and is called from loadEvents while that lock is held.
     */
    private void clearTable() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(HexDecryptUtils.decrypt(new byte[]{}, 234), null, null);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 114),
                    Base64DecryptUtils.decrypt(new byte[]{}, 42));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an EventBatch of the count, the records and whether the scan reached the end, or
     * null when anything fails. A row too large to read empties the whole table, so later loads no
     * longer hit that row.
     */
    public EventBatch loadEvents() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                String tableName = Base64DecryptUtils.decrypt(new byte[]{}, 39);
                String orderBy = HexDecryptUtils.decrypt(new byte[]{}, 77);
                // All columns and all rows are read in the given order; choosing which rows to
                // send happens in Java through shouldSend.
                cursor = db.query(tableName, null, null, null, null, null, orderBy);

                ArrayList<EventRecord> recordList = new ArrayList<>();
                // Taken once, so every row in this scan is judged against the same moment.
                long currentTime = System.currentTimeMillis();
                int eventCount = 0;

                int typeIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 141));
                int contentIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 8));
                int extraIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 35));
                int payloadIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 232));
                int timeIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 50));
                int nameIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 23));
                int statusIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{
                                (byte) 0x73, (byte) 0x16, (byte) 0x78, (byte) 0x1c, (byte) 0x43, (byte) 0x20,
                                (byte) 0x4f, (byte) 0x3a, (byte) 0x54, (byte) 0x20
                },0));

                // Collect at most MAX_QUERY_COUNT records that are due for sending
                while (cursor.moveToNext()) {
                    // The status column doubles as the retry count for shouldSend and is kept on
                    // the record as its flags.
                    int status = cursor.getInt(statusIndex);
                    long time = cursor.getLong(timeIndex);

                    if (shouldSend(currentTime, time, status)) {
                        int type = cursor.getInt(typeIndex);
                        String name = cursor.getString(nameIndex);

                        EventRecord record = new EventRecord();
                        record.setName(name);
                        record.setType(type);
                        record.setTimestamp(time);
                        record.setFlags(status);
                        // the row's key (no type column is written) and the values insertEvent() stored
                        record.setId(type);
                        record.setContent(cursor.getString(contentIndex));
                        record.setExtra(cursor.getString(extraIndex));
                        record.setPayload(cursor.getString(payloadIndex));
                        recordList.add(record);

                        // Only accepted rows count, so a long run of held-back rows can make the
                        // loop walk the whole table before reaching the cap.
                        eventCount++;
                        if (eventCount >= MAX_QUERY_COUNT) {
                            break;
                        }
                    }
                }

                // Stays true when nothing was collected. Otherwise isAfterLast is true when the
                // loop ran out of rows and false when it broke at the cap; e.g. 100 accepted out
                // of 250 rows leaves the cursor inside the table and gives false.
                boolean reachedEnd = true;
                if (recordList.size() > 0) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 87),
                            HexDecryptUtils.decrypt(new byte[]{}, 207) + recordList.size());
                    reachedEnd = cursor.isAfterLast();
                    if (reachedEnd) {
                        Logger.debug(HexDecryptUtils.decrypt(new byte[]{
                                        (byte) 0x5f, (byte) 0x3b, (byte) 0x76, (byte) 0x19, (byte) 0x77, (byte) 0x1e, (byte) 0x6a, (byte) 0x05,
                                        (byte) 0x77, (byte) 0x3a, (byte) 0x5b, (byte) 0x35, (byte) 0x54, (byte) 0x33, (byte) 0x56, (byte) 0x24
                                },30),
                                Base64DecryptUtils.decrypt(new byte[]{}, 21));
                    }
                }

                // eventCount always equals recordList.size(), since both grow together.
                return new EventBatch(eventCount, recordList, reachedEnd);
            } catch (SQLiteBlobTooBigException e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 185),
                        HexDecryptUtils.decrypt(new byte[]{}, 158), e);
                // Empties the table while the load lock is still held, so no insert can slip in
                // between.
                clearTable();
            } catch (Exception e) {
                // Any other failure is only logged, and the method falls through to return null.
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 221),
                        "", e);
            } finally {
                // Runs on every path, including the early return inside try, so the cursor never
                // stays open.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
    }

    /**
     * Posts a RecordCleanupTask holding this store; the constructor calls it once, and each
     * further call queues another task.
     */
    public void registerCallback() {
        BackgroundExecutor.post(new RecordCleanupTask(this));
    }

    /**
     * Counts matching rows with a query first and deletes with the same clause and argument only
     * when that query finds any; errors are logged at info level and swallowed.
     */
    public void deleteExpired() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                String where = HexDecryptUtils.decrypt(new byte[]{}, 248);
                String[] whereArgs = new String[]{Long.toString(MAX_RETRY_LEVEL)};
                cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 79), new String[]{}, where, whereArgs, null, null,
                        Base64DecryptUtils.decrypt(new byte[]{}, 112));
                if (cursor.getCount() != 0) {
                    int expiredCount = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 96), where, whereArgs);

                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 196),
                            Base64DecryptUtils.decrypt(new byte[]{}, 38) + expiredCount);
                }

                // Counting the table costs an extra query, so it runs only while debug logging is
                // on.
                if (Logger.debugEnabled) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 68),
                            Base64DecryptUtils.decrypt(new byte[]{}, 125) + getEventCount());
                }
            } catch (Exception e) {
                Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 163),
                        HexDecryptUtils.decrypt(new byte[]{}, 99) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Counts rows with DatabaseUtils.queryNumEntries; it takes no lock and is called for debug
     * logs from methods that already hold it.
     */
    public long getEventCount() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(),
                HexDecryptUtils.decrypt(new byte[]{}, 35));
    }

    /**
     * Static accessor for the helper, whose monitor is the store's lock.
     */
    public static DatabaseHelper getDbHelper(EventStore eventStore) {
        return eventStore.dbHelper;
    }

    /**
     * Builds the store through init on first call, then returns the same object.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Double-checked: the outer test skips the lock once the store exists, and the inner one stops
     * two threads that both saw null from each building a store.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
    }

    /**
     * Queues an InsertEventTask and returns at once; a failure to post is logged and dropped, so
     * the caller never learns of it.
     */
    public void submit(EventPayload payload) {
        try {
            BackgroundExecutor.post(new InsertEventTask(this, payload));
        } catch (Throwable e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 48),
                    HexDecryptUtils.decrypt(new byte[]{}, 146)
                            + e.getMessage());
        }
    }

    /**
     * Writes content, extra, payload, timestamp and name of a valid record as one row and returns
     * the new row id. An invalid record or any Throwable gives -1, and SQLiteDatabase.insert also
     * returns -1 on a failed insert.
     */
    private long insertEvent(EventRecord record) {
        synchronized (dbHelper) {
            try {
                if (!record.isValid()) {
                    Logger.warn(HexDecryptUtils.decrypt(new byte[]{}, 91),
                            HexDecryptUtils.decrypt(new byte[]{}, 227)
                                    + record.getPayload());
                    return -1;
                }

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 123),
                        record.getContent());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 119),
                        record.getExtra());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 53),
                        record.getPayload());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 116),
                        Long.valueOf(record.getTimestamp()));
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 163),
                        record.getName());

                long row = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 118), null, values);

                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 49),
                        Base64DecryptUtils.decrypt(new byte[]{}, 135)
                                + row);
                if (Logger.debugEnabled) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 105),
                            Base64DecryptUtils.decrypt(new byte[]{}, 126)
                                    + getEventCount());
                }
                return row;
            } catch (Throwable e) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 182),
                        HexDecryptUtils.decrypt(new byte[]{}, 65)
                                + e.getMessage());
                return -1;
            }
        }
    }

    /**
     * Deletes the rows whose ids are listed, using one where clause built from them; returns the
     * count removed, or 0 for a null or empty list or on error.
     */
    public int deleteEvents(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Only sizes the builder: digits of the first id plus one separator, times the
                // count, plus 16. E.g. ids [42, 7, 13] give (2+1)*3+16 = 25; longer ids just make
                // the builder grow.
                int initialCapacity = (Long.toString(ids.get(0).intValue()).length() + 1) * ids.size() + 16;
                StringBuilder builder = new StringBuilder(initialCapacity);
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 108));
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 158));
                // The first id goes in before the loop, so the separator is added only between
                // ids, never before the first.
                builder.append(ids.get(0));

                int size = ids.size();
                for (int i = 1; i < size; i++) {
                    builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 41));
                    builder.append(ids.get(i));
                }
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 227));

                // whereArgs is null because the integer ids are written straight into the clause.
                int deletedCount = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 164), builder.toString(), null);

                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 224),
                        HexDecryptUtils.decrypt(new byte[]{}, 198)
                                + deletedCount);

                if (Logger.debugEnabled) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 31),
                            Base64DecryptUtils.decrypt(new byte[]{}, 234)
                                    + getEventCount());
                }
                return deletedCount;
            } catch (Exception e) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 254),
                        Base64DecryptUtils.decrypt(new byte[]{}, 248)
                                + e);
            }
        }
        // Reached only after the delete threw.
        return 0;
    }

    /**
     * Runs one formatted SQL statement per id in a single transaction, so the updates commit
     * together or roll back together; a null or empty list returns at once.
     */
    public void markUploaded(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            try {
                if (ids == null || ids.size() <= 0) {
                    return;
                }
                HexDecryptUtils.decrypt(new byte[]{}, 16);
                SQLiteDatabase db = null;
                try {
                    db = dbHelper.getWritableDatabase();
                    db.beginTransaction();
                    for (int id : ids) {
                        // The template takes four strings and the int id, so each id enters the
                        // SQL as plain digits.
                        String sql = String.format(HexDecryptUtils.decrypt(new byte[]{}, 147),
                                Base64DecryptUtils.decrypt(new byte[]{}, 63),
                                HexDecryptUtils.decrypt(new byte[]{}, 189),
                                HexDecryptUtils.decrypt(new byte[]{}, 147),
                                Base64DecryptUtils.decrypt(new byte[]{}, 108), id);
                        db.execSQL(sql);
                    }
                    // Marks the work to be committed; the later endTransaction then commits it.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    // An Exception ends the transaction without the success mark, which rolls back
                    // every statement run so far, then closes the database and returns.
                    Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 156),
                            HexDecryptUtils.decrypt(new byte[]{}, 38)
                                    + e.getMessage());
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception closeError) {
                            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 116),
                                    HexDecryptUtils.decrypt(new byte[]{}, 2)
                                            + closeError.getMessage());
                        }
                    }
                    return;
                } catch (Throwable e) {
                    // Any other Throwable gets the same rollback and close and is then rethrown to
                    // the outer catch, which logs it.
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception closeError) {
                            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 8),
                                    HexDecryptUtils.decrypt(new byte[]{}, 189)
                                            + closeError.getMessage());
                        }
                    }
                    throw e;
                }
                try {
                    // Success path: commits, then closes the database; getWritableDatabase reopens
                    // it on the next call.
                    db.endTransaction();
                    db.close();
                } catch (Exception e) {
                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 30),
                            HexDecryptUtils.decrypt(new byte[]{}, 150)
                                    + e.getMessage());
                }
            } catch (Throwable e) {
                // Outer catch: anything that escaped, including the rethrown Throwable, is only
                // logged at debug level.
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 163),
                        Base64DecryptUtils.decrypt(new byte[]{}, 159)
                                + e.getMessage());
            }
        }
    }

    // Records that were retried before are held back until their backoff interval has passed
    public boolean shouldSend(long currentTime, long createTime, int retryCount) {
        // Retry count 0 or less always passes. Counts 1 to 3 use the interval UploadConfig gives
        // for count minus one and pass once the row's age reaches it, and 4 or more never pass.
        // E.g. count 2 reads getUploadInterval(1); if that were 60000 and the row is 30000 ms old,
        // the result is false. Math.abs means a create time ahead of now is also judged by its
        // distance.
        boolean shouldSend = true;
        if (retryCount <= 0) {
            shouldSend = true;
        } else if (retryCount < MAX_RETRY_LEVEL) {
            int retryState = UploadConfig.getUploadInterval(retryCount - 1);
            if (Math.abs(currentTime - createTime) < retryState) {
                shouldSend = false;
            } else {
                shouldSend = true;
            }
        } else {
            shouldSend = false;
        }
        return shouldSend;
    }
}
