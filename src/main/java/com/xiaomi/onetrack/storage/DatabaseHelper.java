/*
 * Opens the app's SQLite database at schema version 1 and creates its schema with one SQL
 * statement the first time the file is made. onUpgrade is empty, so existing tables stay as they
 * are.
 */
package com.xiaomi.onetrack.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String COLUMN_ID = null;
    public static final String COLUMN_APP_ID = null;
    public static final String COLUMN_EVENT = null;
    public static final String COLUMN_COUNT = null;
    public static final String COLUMN_TYPE = null;
    public static final String COLUMN_DATA = null;
    public static final String COLUMN_TIMESTAMP = null;
    public static final String COLUMN_EXTRA = null;

    private static final String TAG = null;
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, Base64DecryptUtils.decrypt(new byte[0], 18), null, DB_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file does not exist yet.
        db.execSQL(Base64DecryptUtils.decrypt(new byte[0], 93));
        Log.d(HexDecryptUtils.decrypt(new byte[0], 125), Base64DecryptUtils.decrypt(new byte[0], 162));
    }

    /**
     * With DB_VERSION at 1 this is never called. Raising the version without adding migration code
     * here would leave old tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
