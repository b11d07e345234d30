/*
 * Deletes stored event rows older than a date cut-off, then logs how many rows were removed and,
 * when logging is on, how many events remain. It holds the EventStore's database helper as a lock,
 * so it never overlaps with other code that locks that same helper object. A query with the same
 * selection and arguments as the delete acts as a presence check, and the delete runs only when
 * that query finds rows.
 */
package com.xiaomi.onetrack.cleanup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

public class RecordCleanupTask implements Runnable {
    public final EventStore eventStore;

    public RecordCleanupTask(EventStore eventStore) {
        this.eventStore = eventStore;
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (EventStore.getDbHelper(this.eventStore)) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                try {
                    database = EventStore.getDbHelper(this.eventStore).getWritableDatabase();
                    // Cut-off time: midnight seven days ago.
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(System.currentTimeMillis());
                    // Calendar field 6 is DAY_OF_YEAR, and the default lenient Calendar normalizes
                    // out-of-range days: on day 3 of a year the value becomes -4, which rolls back
                    // into late December of the previous year.
                    instance.set(6, instance.get(6) - 7);
                    // Fields 11, 12 and 13 are hour of day, minute and second; milliseconds keep
                    // their value from the current time, so the cut-off can sit up to 999 ms past
                    // midnight.
                    instance.set(11, 0);
                    instance.set(12, 0);
                    instance.set(13, 0);
                    long timeInMillis = instance.getTimeInMillis();
                    String selection = Base64DecryptUtils.decrypt(new byte[]{}, 183);
                    String[] selectionArgs = {Long.toString(timeInMillis)};
                    String tableName = HexDecryptUtils.decrypt(new byte[]{}, 151);
                    String orderBy = HexDecryptUtils.decrypt(new byte[]{}, 197);
                    cursor = database.query(tableName, new String[]{}, selection, selectionArgs, null, null, orderBy);
                    // The cursor is used only for its row count, and its contents are never read.
                    if (cursor.getCount() != 0) {
                        int delete = database.delete(Base64DecryptUtils.decrypt(new byte[]{}, 204), selection, selectionArgs);
                        Logger.i(Base64DecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 4) + delete);
                    }
                    // getEventCount is called only when logging is enabled, so the extra count is
                    // skipped otherwise.
                    if (Logger.enabled) {
                        String countTag = Base64DecryptUtils.decrypt(new byte[]{}, 33);
                        StringBuilder sb = new StringBuilder();
                        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 153));
                        sb.append(this.eventStore.getEventCount());
                        Logger.i(countTag, sb.toString());
                    }
                    if (cursor == null) {
                        return;
                    }
                } catch (Exception e) {
                    Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 149), Base64DecryptUtils.decrypt(new byte[]{}, 190) + e);
                    if (cursor == null) {
                        return;
                    }
                }
                cursor.close();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    cursor.close();
                }
                throw throwable;
            }
        }
    }
}
