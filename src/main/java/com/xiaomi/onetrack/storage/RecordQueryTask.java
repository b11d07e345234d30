/*
 * Looks up one row by key through ConfigManager2's database helper and converts it into an
 * EventRecord. The class implements Callable so it can be handed to an executor, and call simply
 * delegates to queryRecord. The lookup yields null when no row matches or when any Exception
 * occurs. Any other Throwable is rethrown after the cursor is closed.
 */
package com.xiaomi.onetrack.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordQueryTask implements Callable {
    public final String recordKey;
    public final ConfigManager2 dbHelper;

    public RecordQueryTask(ConfigManager2 dbHelper, String key) {
        this.dbHelper = dbHelper;
        this.recordKey = key;
    }

    /**
     * Only the first matching row is read; any further rows with the same key are ignored.
     */
    public EventRecord queryRecord() throws Exception {
        Cursor cursor = null;
        EventRecord record = null;
        try {
            String whereClause = Base64DecryptUtils.decrypt(new byte[]{}, 47);
            // Opening the database may throw, and that failure is caught below and turned into a
            // null result.
            SQLiteDatabase db = ConfigManager2.getDbHelper(this.dbHelper).getWritableDatabase();
            String tableName = HexDecryptUtils.decrypt(new byte[]{}, 137);
            cursor = db.query(tableName, null, whereClause, new String[]{this.recordKey}
                    , null, null, null);
            // All column indexes are resolved once, before moving the cursor; getColumnIndex gives
            // -1 for a column the table lacks.
            int keyIdx = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 172))
                    ;
            int extrasIdx = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 29))
                    ;
            int dataIdx = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 195))
                    ;
            int seqIdx = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 129));
            if (cursor.moveToNext()) {
                record = new EventRecord();
                record.key = cursor.getString(keyIdx);
                String extrasStr = cursor.getString(extrasIdx);
                if (!TextUtils.isEmpty(extrasStr)) {
                    // Malformed JSON throws here, so the whole lookup returns null instead of a
                    // partial record.
                    record.extras = new JSONObject(extrasStr);
                }
                // Must run after extras is parsed, because the timestamp is derived from extras;
                // with empty extras readPercent receives null.
                record.timestamp = ConfigManager2.readPercent(record.extras);
                record.data = cursor.getString(dataIdx);
                record.sequence = cursor.getLong(seqIdx);
            }
        } catch (Exception e) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 161), e.getMessage());
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 254),
                            HexDecryptUtils.decrypt(new byte[]{}, 17));
                }
            }
            return null;
        } catch (Throwable t) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 182),
                            HexDecryptUtils.decrypt(new byte[]{}, 196));
                }
            }
            throw t;
        }
        // Each exit path closes the cursor and logs its own message when closing fails
        if (record != null) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 2),
                            HexDecryptUtils.decrypt(new byte[]{}, 44));
                }
            }
            return record;
        }
        // Reached when the query matched no row, so record is still null.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e2) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 213),
                        Base64DecryptUtils.decrypt(new byte[]{}, 8));
            }
        }
        return null;
    }

    @Override
    public Object call() throws Exception {
        // Because Callable is raw here, the EventRecord or null comes back typed as Object.
        return queryRecord();
    }
}
