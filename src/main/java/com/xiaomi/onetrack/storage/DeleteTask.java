/*
 * Runnable that deletes, from one table, the rows matching a given key. It uses the writable
 * database of the helper that belongs to a ConfigManager2 instance.
 */
package com.xiaomi.onetrack.storage;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeleteTask implements Runnable {

    public final ConfigManager2 database;
    public final String key;

    public DeleteTask(ConfigManager2 database, String key) {
        this.database = database;
        this.key = key;
    }

    @Override
    public void run() {
        try {

            SQLiteDatabase db = ConfigManager2.getDbHelper(database).getWritableDatabase();
            String field = Base64DecryptUtils.decrypt(new byte[0], 30);

            // The key is passed as a bound where-argument rather than spliced into the SQL. Any
            // failure is printed and swallowed, so the caller is never told.
            db.delete(HexDecryptUtils.decrypt(new byte[0], 18), field, new String[]{key});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
