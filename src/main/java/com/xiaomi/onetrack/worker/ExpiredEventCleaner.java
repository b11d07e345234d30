/*
 * Deletes rows older than a cutoff from the event table, then sets UploadConfig's enabled flag
 * from the number of rows left. All of this runs while holding the lock of the storage helper
 * object, so it cannot interleave with other code that synchronizes on the same helper.
 */
package com.xiaomi.onetrack.worker;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.storage.UploadConfig;
import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

public class ExpiredEventCleaner implements Runnable {
    public final EventDatabase storage;

    public ExpiredEventCleaner(EventDatabase storage) {
        this.storage = storage;
    }

    @Override
    public void run() {
        // The helper is fetched again inside the block for the database, so locking and querying
        // use the same object.
        synchronized (EventDatabase.getHelper(storage)) {
            Cursor c = null;
            try {
                SQLiteDatabase db = EventDatabase.getHelper(storage).getWritableDatabase();

                // Events older than the start of the day seven days ago are expired
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // The Calendar is lenient, so this crosses year boundaries. For example, day 3
                // becomes day -4, which resolves to December 27 of the previous year. Hour, minute
                // and second are then zeroed, but MILLISECOND is left as it was.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long expired = calendar.getTimeInMillis();
                String whereStr = HexDecryptUtils.decrypt(new byte[]{}, 195);
                String[] whereVal = {Long.toString(expired)};
                // This query only checks whether any row matches the cutoff before deleting. The
                // empty column array means no row data is read.
                c = db.query(HexDecryptUtils.decrypt(new byte[]{}, 10), new String[]{}, whereStr, whereVal, null, null,
                        Base64DecryptUtils.decrypt(new byte[]{}, 160));
                // When nothing is older than the cutoff, no delete runs, but the count and the
                // flag below are still updated.
                if (c.getCount() != 0) {
                    int deletes = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 8), whereStr, whereVal);
                    Logger.d(Base64DecryptUtils.decrypt(new byte[]{0x68, 0x66, 0x4f, 0x57, 0x2b, 0x49, 0x7a, 0x42, 0x6f, 0x4d, 0x36, 0x76, 0x79, 0x4b, 0x33, 0x66, 0x0a}, 192),
                            Base64DecryptUtils.decrypt(new byte[]{}, 115) + deletes);
                }
                // The rows are counted through EventDatabase.getInstance(), not through the
                // storage field. UploadConfig is enabled only when that count is zero, for example
                // 0 rows gives true and 12 rows gives false.
                long totalRows = EventDatabase.getInstance().count();
                UploadConfig.setEnabled(totalRows == 0);
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 180) + totalRows);
            } catch (Exception e) {
                // Failures are only logged. The finally block still closes the cursor whenever the
                // query returned one.
                Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 184) + e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }
}
