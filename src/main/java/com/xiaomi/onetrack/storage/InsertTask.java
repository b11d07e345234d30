/*
 * Runnable that hands a list of items to ConfigManager2.saveEntriesOf for one instance, logging
 * the items first.
 */
package com.xiaomi.onetrack.storage;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class InsertTask implements Runnable {

    public final ConfigManager2 database;
    public final ArrayList items;

    public InsertTask(ConfigManager2 database, ArrayList items) {
        this.database = database;
        this.items = items;
    }

    @Override
    public void run() {

        // The check skips building the log string of the whole list when logging is off.
        if (Logger.enabled) {
            Logger.d(Base64DecryptUtils.decrypt(new byte[0], 119), Base64DecryptUtils.decrypt(new byte[0], 192) + items);
        }

        ConfigManager2.saveEntriesOf(database, items);

    }

}
