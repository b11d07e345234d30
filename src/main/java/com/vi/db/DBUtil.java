package com.vi.db;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Opens the debug page; once its password was given, it stays open for the process. */
public class DBUtil {
    public static boolean isInputPass = false;

    public static void openDB(Context context) {
        Intent intent = new Intent(context, DBDebugActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
