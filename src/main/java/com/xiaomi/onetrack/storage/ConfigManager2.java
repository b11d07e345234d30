/*
 * Keeps a per-key cache of configuration records that are stored in a SQLite table, and gives
 * typed lookups over each record's JSON config. Reads go through getEntry or findItem. These call
 * loadEntry when a key has no cached record or is flagged dirty, and loadEntry runs
 * RecordQueryTask on WorkThread and waits for it. Writes go through saveEntries, which upserts
 * rows in one transaction and flags each written key dirty so the next read reloads it. DeleteTask
 * removes a key's rows and its cached record. The two maps, entries and dirty, are the only state
 * shared between the caller threads and the worker.
 */
package com.xiaomi.onetrack.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.worker.WorkThread;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance that is reached only through getInstance, because the constructor is
 * private.
 */
public class ConfigManager2 {
    private static final String TAG = null;

    /**
     * Serves as the default for three things: the percent read by parsePercent, the quota returned
     * by getQuota, and the stored quota value -1 in RecordQueryTask.
     */
    private static final int DEFAULT_PERCENT = 100;

    private DatabaseHelper dbHelper;

    /**
     * Cached record per key. Only loadEntry adds to it, after a successful query, and only
     * DeleteTask removes from it.
     */
    private ConcurrentHashMap<String, EventRecord> entries = new ConcurrentHashMap<>();
    /**
     * A value of true means the cached record is stale. saveEntries sets it and loadEntry clears
     * it. A key with no entry here counts as clean.
     */
    private ConcurrentHashMap<String, Boolean> dirty = new ConcurrentHashMap<>();

    /**
     * Runs once, when InstanceHolder is first initialized. It needs AppContext to already hold a
     * context, because the helper is built from it.
     */
    private ConfigManager2() {
        final Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * The holder idiom. The JVM initializes INSTANCE the first time InstanceHolder is touched, and
     * class initialization runs only once.
     */
    public static class InstanceHolder {
        private static final ConfigManager2 INSTANCE = new ConfigManager2();

        public static ConfigManager2 getInstance() {
            return INSTANCE;
        }

        private InstanceHolder() {
        }
    }

    public static ConfigManager2 getInstance() {
        return ConfigManager2.InstanceHolder.getInstance();
    }

    /**
     * Static accessor so that code outside an instance can reach the helper.
     */
    public static DatabaseHelper getDbHelper(ConfigManager2 manager) {
        return manager.dbHelper;
    }

    /**
     * Static bridge that runs saveEntries on the caller's thread. saveEntriesAsync runs the same
     * work on WorkThread instead.
     */
    public static void saveEntriesOf(ConfigManager2 manager, ArrayList<EventRecord> records) {
        manager.saveEntries(records);
    }

    /**
     * Returns at once. InsertTask keeps a reference to the same list and reads it later on the
     * worker, so the caller should not change the list after posting it.
     */
    public void saveEntriesAsync(ArrayList<EventRecord> records) {
        WorkThread.post(new InsertTask(records));
    }

    /**
     * Upserts each record inside one transaction. If any step throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back every row in the batch. Records handled before the
     * failure will already have been flagged dirty.
     */
    private void saveEntries(ArrayList<EventRecord> records) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // Built once and used by both the count and the update, with record.name as its only
            // bound argument.
            String selection = HexDecryptUtils.decrypt(new byte[]{}, 187);
            for (EventRecord record : records) {
                ContentValues values = new ContentValues();
                values.
                        put(HexDecryptUtils.decrypt(new byte[]{}, 177),
                                record.name);
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 174), record.timestamp);
                // config and extra are put only when they are non-null. An update then leaves
                // those columns as they were, and an insert leaves them at the table's column
                // default.
                if (record.config != null) {
                    values.
                            put(Base64DecryptUtils.decrypt(new byte[]{}, 192),
                                    record.config.toString());
                }
                if (record.extra != null) {
                    values.
                            put(HexDecryptUtils.decrypt(new byte[]{}, 190),
                                    record.extra);
                }
                // Counts the existing rows for this name to choose between update and insert.
                long count = DatabaseUtils.
                        queryNumEntries(db,
                                Base64DecryptUtils.decrypt(new byte[]{}, 229),
                                selection, new String[]{record.name});
                // Example: a count of 1 updates that row, and a count of 0 inserts a new one. A
                // count above 1 updates every matching row, since the update uses the same
                // selection.
                if (count > 0) {
                    int affectCount =
                            db.update(Base64DecryptUtils.decrypt(new byte[]{}, 14),
                                    values,
                                    selection,
                                    new String[]{record.name});
                    Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 12),
                            HexDecryptUtils.decrypt(new byte[]{}, 246)
                                    + affectCount);
                } else {
                    long rowId = db.insert(
                            HexDecryptUtils.decrypt(new byte[]{}, 142), null, values);
                    Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 18),
                            HexDecryptUtils.decrypt(new byte[]{}, 96)
                                    + rowId);
                }
                // Mark the record so that the next read reloads it from the database.
                dirty.put(record.name, true);
            }
            // Reached only when every record was written. endTransaction then commits instead of
            // rolling back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 249),
                    Base64DecryptUtils.decrypt(new byte[]{}, 107), e);
        } finally {
            // db stays null when getWritableDatabase threw. In that case no transaction was begun,
            // so none is ended.
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 230),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 22) + e);
                }
            }
        }
    }

    /**
     * Wraps DeleteTask in a FutureTask with a null result and blocks until the worker has run it.
     * There is no timeout here, unlike loadEntry. Any exception is printed and swallowed.
     */
    public void refreshSync(String eventName) {
        FutureTask<String> task = new FutureTask<>(new DeleteTask(eventName), null);
        WorkThread.post(task);
        try {
            task.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" only when no record exists. A record whose stored extra is null yields null.
     */
    public String getExtra(final String projectName) {
        final EventRecord record = getEntry(projectName);
        if (record == null) {
            return "";
        }
        return record.extra;
    }

    /**
     * optInt gives 0 when the key is absent or its value is not numeric, which is the same as the
     * result when there is no record or no config.
     */
    public int getInt(final String projectName) {
        EventRecord record = getEntry(projectName);
        if (record != null && record.config != null) {
            return record.config.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 107));
        }
        return 0;
    }

    /**
     * optString gives "" for an absent key, so both miss paths return "".
     */
    public String getText(String projectName) {
        EventRecord record = getEntry(projectName);
        if (record != null && record.config != null) {
            return record.config.optString(Base64DecryptUtils.decrypt(new byte[]{}, 100));
        }
        return "";
    }

    /**
     * The default is returned when there is no matching item. It is also returned when
     * item.getBoolean throws because the key is missing or not a boolean, since that JSONException
     * is caught below.
     */
    public boolean getBoolean(String projectName, String eventName, String key, boolean
            defaultValue) {
        try {
            JSONObject item = findItem(projectName, eventName);
            if (item == null) {
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 2),
                        Base64DecryptUtils.decrypt(new byte[]{}, 45));
                return defaultValue;
            }
            return item.getBoolean(key);
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 86),
                    HexDecryptUtils.decrypt(new byte[]{}, 225) +
                            e.toString());
        }
        return defaultValue;
    }

    /**
     * result starts at defaultValue, so the exception path at the end returns the default.
     */
    public String getString(String projectName, String eventName, String key, String
            defaultValue) {
        String result = defaultValue;
        try {
            JSONObject item = findItem(projectName, eventName);
            if (item == null) {
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 191),
                        Base64DecryptUtils.decrypt(new byte[]{}, 127));
                return defaultValue;
            }
            result = item.getString(key);

        } catch (Exception e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 42),
                    HexDecryptUtils.decrypt(new byte[]{}, 237) +
                            e.toString());
        }
        return result;
    }

    /**
     * Same pattern as getBoolean. getQuota relies on this method, passing -1 as the default to
     * detect a missing item or key.
     */
    public int getInt(String projectName, String eventName, String key, int
            defaultValue) {
        try {
            JSONObject item = findItem(projectName, eventName);
            if (item == null) {
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 159),
                        HexDecryptUtils.decrypt(new byte[]{}, 200));
                return defaultValue;
            }
            return item.getInt(key);
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 140),
                    Base64DecryptUtils.decrypt(new byte[]{}, 138) + e.toString());
        }
        return defaultValue;
    }

    /**
     * Same pattern as getInt, with the item value read as a long.
     */
    public long getLong(String projectName, String eventName, String key, long
            defaultValue) {
        try {
            JSONObject item = findItem(projectName, eventName);
            if (item == null) {
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 124),
                        Base64DecryptUtils.decrypt(new byte[]{}, 212));
                return defaultValue;
            }
            return item.getLong(key);
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 101),
                    HexDecryptUtils.decrypt(new byte[]{}, 205) +
                            e.toString());
        }
        return defaultValue;
    }

    /**
     * Same pattern as getInt, with the item value read as a double.
     */
    public double getDouble(String projectName, String eventName, String key, double
            defaultValue) {
        try {
            JSONObject item = findItem(projectName, eventName);
            if (item == null) {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{89, 65, 57, 104, 66, 50, 52, 74,
                                84, 83, 57, 105, 65, 50, 48, 77, 97, 119, 53, 56, 10},
                        35),
                        HexDecryptUtils.decrypt(new byte[]{}, 19));
                return defaultValue;
            }
            return item.getDouble(key);
        } catch (Exception e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 194),
                    HexDecryptUtils.decrypt(new byte[]{}, 121) + e.toString());
        }
        return defaultValue;
    }

    /**
     * Public entry point to parsePercent.
     */
    public static int readPercent(JSONObject projectJson) {
        return parsePercent(projectJson);
    }

    /**
     * Reads a percent from the JSON and keeps it only when it lies in 0..100. Example: 30 gives
     * 30, while 150 or -5 give 100. A null projectJson throws inside the try and also gives 100.
     */
    private static int parsePercent(JSONObject projectJson) {
        int percent = DEFAULT_PERCENT;
        try {
            int value = projectJson.
                    optInt(Base64DecryptUtils.decrypt(new byte[]{}, 195), DEFAULT_PERCENT);
            if (value >= 0 && value <= 100) {
                percent = value;
            }
        } catch (Exception e) {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 245),
                    Base64DecryptUtils.decrypt(new byte[]{}, 234) + e.getMessage());
        }
        return percent;
    }

    /**
     * Returns the quota configured for the event, falling back to the quota of the stored
     * record, or 100 when nothing is available.
     */
    public long getQuota(String internationalCode, String eventName) {
        try {
            // An empty or null code skips the cache and returns 100.
            if (TextUtils.isEmpty(internationalCode)) {
                return DEFAULT_PERCENT;
            }
            // Loads only when nothing is cached. Staleness is still handled, because getInt goes
            // through findItem, which reloads dirty keys.
            if (entries.get(internationalCode) == null) {
                loadEntry(internationalCode);
            }
            if (entries.get(internationalCode) != null) {
                // -1 marks "no item or no key", which triggers the fallback to the record's own
                // quota. Example: an item holding 40 returns 40. With no matching item, the result
                // is record.quota, which is 100 when the stored column was -1. An item that
                // literally holds -1 also falls back.
                int value = getInt(internationalCode, eventName,
                        HexDecryptUtils.decrypt(new byte[]{}, 127),
                        -1);
                if (value == -1) {
                    EventRecord record = entries.get(internationalCode);
                    if (record != null) {
                        String tenantKey = HexDecryptUtils.decrypt(new byte[]{}, 37);

                        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 103), tenantKey + record.quota);
                        return record.quota;
                    }
                }
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 229),
                        Base64DecryptUtils.decrypt(new byte[]{}, 184) + value);
                return value;
            }
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 143),
                    Base64DecryptUtils.decrypt(new byte[]{}, 222) + e.toString());
        }
        // Reached when no record could be loaded or an exception was caught.
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 146),
                HexDecryptUtils.decrypt(new byte[]{}, 43));
        return DEFAULT_PERCENT;
    }

    /**
     * Returns null for an empty key. Otherwise it reloads when the key is uncached or dirty, and
     * returns whatever is cached afterwards, which can be a stale record if the reload failed.
     */
    public EventRecord getEntry(String internationalCode) {
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 205),
                HexDecryptUtils.decrypt(new byte[]{}, 40)
                        + internationalCode);
        if (TextUtils.isEmpty(internationalCode)) {
            return null;
        }
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 116),
                Base64DecryptUtils.decrypt(new byte[]{}, 96) + dirty +
                        Base64DecryptUtils.decrypt(new byte[]{}, 245) +
                        entries.get(internationalCode));
        try {
            // The containsKey check comes first so that dirty.get is not unboxed from a null
            // Boolean.
            if (entries.get(internationalCode) == null ||
                    (dirty.containsKey(internationalCode) &&
                            dirty.get(internationalCode))) {
                loadEntry(internationalCode);
            }
        } catch (Exception e) {
            Logger.e(
                    HexDecryptUtils.decrypt(new byte[]{}, 204),
                    HexDecryptUtils.decrypt(new byte[]{}, 75) + e.getMessage());
        }
        return entries.get(internationalCode);
    }

    /**
     * Posts the query to WorkThread and waits at most 5 seconds. On a timeout the wait ends and
     * the cache stays untouched, but get does not cancel the task. A null result, meaning no row,
     * also leaves both maps unchanged, so a dirty key stays dirty and later reads retry the load.
     */
    public void loadEntry(String internationalCode) {
        FutureTask<EventRecord> task = new FutureTask<>(new RecordQueryTask(internationalCode));
        WorkThread.post(task);
        try {
            EventRecord entry = task.get(5, TimeUnit.SECONDS);
            if (entry != null) {
                // The record is stored before the key is flagged clean. A reader that sees a false
                // flag therefore also finds the new record.
                entries.put(internationalCode, entry);
                dirty.put(internationalCode, false);
                if (Logger.debugEnabled) {
                    Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 47),
                            HexDecryptUtils.decrypt(new byte[]{}, 8) + internationalCode +
                                    HexDecryptUtils.decrypt(new byte[]{}, 227) +
                                    entry.toString());
                }
            }
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 188),
                    Base64DecryptUtils.decrypt(new byte[]{}, 126) + e.toString());
        }
    }

    /**
     * The has check makes an absent key return false. So does a missing record or config, or any
     * exception.
     */
    public boolean isEnabled(String internationalCode, String key) {
        try {
            EventRecord record = getEntry(internationalCode);
            if (record != null && record.config != null && record.config.has(key)) {
                return record.config.optBoolean(key);
            }
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 230),
                    HexDecryptUtils.decrypt(new byte[]{}, 87) + e.toString());
        }
        return false;
    }

    /**
     * Returns the first object in the config's array whose name field equals eventName, or null.
     * Empty arguments return null, and so does an array element that is not an object, because
     * getJSONObject throws and the exception is caught. When two items share a name, the earlier
     * one wins.
     */
    private JSONObject findItem(String projectKey, String eventName) {
        if (TextUtils.isEmpty(projectKey) || TextUtils.isEmpty(eventName)) {
            return null;
        }
        try {
            if (entries.get(projectKey) == null ||
                    (dirty.containsKey(projectKey) &&
                            dirty.get(projectKey))) {
                loadEntry(projectKey);
            }
            EventRecord record = entries.get(projectKey);
            if (record != null && record.config != null) {
                JSONArray eventArray =
                        record.config.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 200));
                if (eventArray != null) {
                    for (int index = 0; index < eventArray.length(); index++) {
                        JSONObject item = eventArray.getJSONObject(index);
                        if (TextUtils.equals(eventName, item.optString(Base64DecryptUtils.decrypt(
                                new byte[]{}, 247)))) {
                            // The debug guard skips building the item string when debug logging is
                            // off.
                            if (Logger.debugEnabled) {
                                String itemString = Base64DecryptUtils.decrypt(new byte[]{}, 248) +
                                        (item != null ? item.toString() : "");
                                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 146),
                                        itemString);
                            }
                            return item;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 16),
                    HexDecryptUtils.decrypt(new byte[]{}, 67) +
                            e.toString());
        }
        return null;
    }

    /**
     * Reads at most one row for the code on the worker thread. It returns null for an empty code
     * or an empty result. If a read fails after the record was created, the partly filled record
     * is still returned, and loadEntry caches it.
     */
    private class RecordQueryTask implements Callable<EventRecord> {
        final String internationalCode;

        public RecordQueryTask(String internationalCode) {
            this.internationalCode = internationalCode;
        }

        @Override
        public EventRecord call() throws Exception {
            EventRecord record = null;
            SQLiteDatabase db = null;
            Cursor cursor = null;
            if (TextUtils.isEmpty(internationalCode)) {
                return null;
            }
            try {
                db = dbHelper.getReadableDatabase();
                // Compares one column with the code, which is bound as the only argument. The
                // final query argument "1" limits the result to a single row.
                String selection = HexDecryptUtils.decrypt(new byte[]{64, -93, 59, -3, 49,
                                -110},
                        91)
                        +
                        " = ?";
                //Execute the database query to get the query result Cursor.
                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{-62, 98, 13, 80, -39, -99,
                                -41, -30},
                        66),
                        null,
                        selection, new String[]{internationalCode},
                        null, null, null, "1");
                // Covers both a null cursor and a query with no rows. The finally block still
                // closes a non-null cursor.
                if (cursor == null || !cursor.moveToFirst()) {
                    return null;
                }
                JSONObject jsonCpnfig = null;
                record = new EventRecord();
                //Gets the int type value for the current column in the result set.
                int quota = cursor.getInt(cursor.getColumnIndex(
                        Base64DecryptUtils.decrypt(new byte[]{71, -7, 35, 103, -20, -67, -76,
                                        -47},
                                135)));
                // A stored -1 becomes 100. Example: a column value of -1 gives quota 100, while 25
                // stays 25.
                if (quota == -1) {
                    quota = DEFAULT_PERCENT;
                }
                record.quota = quota;
                //Gets the value of the String type in the result set current column.
                record.name = cursor.getString(cursor.getColumnIndex(
                        HexDecryptUtils.decrypt(new byte[]{52, -67, -80, 18, 120, -2}, 43)));
                long timestamp = cursor.getLong(cursor.getColumnIndex(
                        HexDecryptUtils.decrypt(new byte[]{-98, 101, 62, -127, -114, 74, -25,
                                        -66},
                                214)));
                record.timestamp = timestamp;
                record.extra = cursor.getString(cursor.getColumnIndex(
                        HexDecryptUtils.decrypt(new byte[]{-55, -96, -78, -32, 68, 84, -66, -121},
                                171)));
                // An empty or unparsable rule gives an empty JSONObject, so config is null only
                // when reading stopped before this step.
                String rule = cursor.getString(cursor.getColumnIndex(
                        HexDecryptUtils.decrypt(new byte[]{15, -82, -11, 118, 48, 119, -103, -93},
                                26)));
                try {
                    if (TextUtils.isEmpty(rule)) {
                        record.config = new JSONObject();
                    } else {
                        jsonCpnfig = new JSONObject(rule);
                        record.config = jsonCpnfig;
                    }
                } catch (JSONException e) {
                    record.config = new JSONObject();
                }
            } catch (Exception e) {
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{-91, 114, -123, -112, -34, -60,
                                -52, -6, 59, -26, 96, -88, 25, 38},
                                116),
                        HexDecryptUtils.decrypt(new byte[]{120, -7, 90, -62, -72, -43, -68, 46, 123,
                                        65, -93, 45, -107, 92, -110, -7, 72, -50, -12, -21, 29,
                                        36, 46, 6},
                                56) + e);
            } finally {
                // Runs on every exit from the try, including the early return for an empty result.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return record;
        }
    }

    /**
     * Deletes the stored rows for the name and drops its cached record, but leaves the dirty flag
     * alone. The next getEntry then finds no cache, loadEntry's query returns null, and getEntry
     * returns null.
     */
    private class DeleteTask implements Runnable {
        final String projectName;

        public DeleteTask(String projectName) {
            this.projectName = projectName;
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(projectName)) {
                return;
            }
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                Logger.d(HexDecryptUtils.decrypt(new byte[]{102, -92, -84, 85, -75, 80, 0, 103, 32,
                                -96, -81},
                        201),
                        HexDecryptUtils.decrypt(new byte[]{106, 29, -111, 15, -8, 52, -54, -58, 14,
                                        -65, -116, 59, 23, -24, -72, -90, -5, -7, -52, -51, 58, 47,
                                        36, -24, 2, -9, -116, 20, 123, 58, -40, -91, -126, -16,
                                        -15, 67, -56, -4, 88}, 112) + projectName);
                String whereClause = HexDecryptUtils.decrypt(new byte[]{75, 35, 24, -26, 40, -2},
                        3) + " = ?";
                // deleteSuccess holds the number of rows removed, which is 0 when none matched.
                int deleteSuccess =
                        db.delete(Base64DecryptUtils.decrypt(new byte[]{80, 100, -10, 71, -21, 79,
                                        8},
                                94),
                                whereClause, new String[]{projectName});
                // Reached only when the delete did not throw, so a failed delete keeps the cached
                // record.
                entries.remove(projectName);
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{-111, 76, -60, -79, 115, 22, -6,
                        -41, -4, -22, -77, 40}, 16),
                        HexDecryptUtils.decrypt(new byte[]{-48, 98, -55, -20, 88, -98, -84, 88, 34,
                                        -69, -42}, 95) + deleteSuccess);
            } catch (Exception e) {
                Logger.e(HexDecryptUtils.decrypt(new byte[]{118, -21, -50, -46, -87, 112, -8, 67,
                                47},
                        36),
                        Base64DecryptUtils.decrypt(new byte[]{16, 78, 47, 3, 46, 50, 122, 103, 72,
                                        18, 36, -33, 88},
                                129) + e);
            }
        }
    }


    // Save entries to Database.

    private class InsertTask implements Runnable {
        /**
         * The same list the caller passed in, read only when run executes.
         */
        ArrayList<EventRecord> records;

        public InsertTask(ArrayList<EventRecord> records) {
            this.records = records;
        }

        /**
         * Runs saveEntries on the worker thread, so the transaction and the dirty flags happen
         * there and not on the posting thread.
         */
        @Override
        public void run() {
            saveEntries(records);
        }
    }
}
