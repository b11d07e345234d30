/*
 * Keeps the list of DownloadRecords as one Gson JSON string in a single SpHelper store, next to a
 * stored count and a separate last-timestamp value. Each change reads the whole list with
 * loadRecords, edits it in memory, and writes both the JSON and the count back. isNoRecords and
 * removeRecord trust the count before parsing anything. Records are matched by ad id only and kept
 * sorted oldest first, so getFirstRecord returns the oldest surviving entry. All members are
 * static and share one lazily created SpHelper.
 */
package ads.install.tracker;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import app.util.Logger;
import app.util.SpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownloadRecordStore {
    /**
     * Null until getPrefs first runs, so read it only through getPrefs.
     */
    public static SpHelper prefs;

    public static SpHelper getPrefs() {
        if (prefs == null) {
            prefs = new SpHelper(Base64DecryptUtils.decrypt(new byte[]{}, 81));
        }
        return prefs;
    }

    /**
     * Merges list into the stored records and rewrites them; a null or empty list changes nothing.
     * With isAutomatic set, a stored record whose id matches a new one is dropped first, so the
     * new copy replaces it. Without isAutomatic, both copies are kept.
     */
    public static void saveRecords(List<DownloadRecord> list, boolean isAutomatic) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<DownloadRecord> existingRecords = loadRecords();

        if (existingRecords != null) {
            if (isAutomatic) {
                List<DownloadRecord> duplicates = new ArrayList<>();
                for (DownloadRecord newItem : list) {
                    int index = indexOfRecord(existingRecords, newItem);
                    if (index != -1) {
                        duplicates.add(existingRecords.get(index));
                    }
                }
                existingRecords.removeAll(duplicates);
            }
            existingRecords.addAll(list);
            // When nothing is stored yet, the caller's own list is sorted in place and written, so
            // the caller sees its order change.
            list = existingRecords;
        }

        // Compares instead of subtracting, because a long difference cannot be returned as an int.
        // Ascending order keeps the oldest record first.
        Collections.sort(list, new Comparator<DownloadRecord>() {
            @Override
            public int compare(DownloadRecord a, DownloadRecord b) {
                long ta = a.getTimestamp();
                long tb = b.getTimestamp();
                if (ta == tb) return 0;
                return ta < tb ? -1 : 1;
            }
        });

        String newJson = GsonHolder.b().toJson(list);
        getPrefs().putString(Base64DecryptUtils.decrypt(new byte[]{}, 208), newJson);
        // The count has to equal the list size, because isNoRecords reads only the count.
        getPrefs().putInt(HexDecryptUtils.decrypt(new byte[]{}, 253), list.size());
    }

    public static boolean isNoRecords() {
        return getStoredCount() == 0;
    }

    public static int getStoredCount() {
        return getPrefs().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 52), 0);
    }

    /**
     * Returns null rather than an empty list when nothing is stored or the JSON fails to parse.
     * The list may hold null entries, which the other methods skip.
     */
    public static List<DownloadRecord> loadRecords() {
        SpHelper spHelper = getPrefs();
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 128);
        try {
            String json = spHelper.getString(key, null);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            Type listType = new TypeToken<List<DownloadRecord>>() {}.getType();
            return (List<DownloadRecord>) GsonHolder.b().fromJson(json, listType);
        } catch (Exception e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 33), e.getMessage());
            return null;
        }
    }

    /**
     * Skips null entries and returns the first real record, which is the oldest given the sort in
     * saveRecords; returns null when there is none.
     */
    public static DownloadRecord getFirstRecord() {
        List<DownloadRecord> records = loadRecords();
        if (records != null && !records.isEmpty()) {
            int index = -1;
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i) != null) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                return null;
            }
            return records.get(index);
        }
        return null;
    }

    /**
     * Linear search by id alone, returning -1 when absent. Null entries in list are skipped, but
     * record itself must not be null.
     */
    public static int indexOfRecord(List<DownloadRecord> list, DownloadRecord record) {
        for (int i = 0; i < list.size(); i++) {
            DownloadRecord existing = list.get(i);
            if (existing != null && existing.getId() == record.getId()) {
                return i;
            }
        }
        return -1;
    }

    public static void clearRecords() {
        getPrefs().clear();
    }

    /**
     * Returns 0 when no timestamp has been saved yet.
     */
    public static long getLastTimestamp() {
        SpHelper spHelper = getPrefs();
        String key = HexDecryptUtils.decrypt(new byte[0], 172);
        return spHelper.getLong(key, 0L);
    }

    public static void setLastTimestamp(long timestamp) {
        SpHelper spHelper = getPrefs();
        String key = HexDecryptUtils.decrypt(new byte[0], 193);
        spHelper.putLong(key, timestamp);
    }

    public static void removeRecord(DownloadRecord record) {
        // A stored count of 0 returns at once, without parsing any JSON.
        if (isNoRecords()) {
            return;
        }
        List<DownloadRecord> records = loadRecords();
        // A positive count with no readable list means the two disagree, so the count is reset to
        // 0 to match.
        if (records == null || records.isEmpty()) {
            SpHelper spHelper = getPrefs();
            String key = HexDecryptUtils.decrypt(new byte[0], 85);
            spHelper.putInt(key, 0);
            return;
        }
        int index = indexOfRecord(records, record);
        if (index == -1) {
            return;
        }
        // Only the first record with this id is removed. The remaining list stays sorted, so it
        // needs no new sort.
        records.remove(index);
        String json = GsonHolder.b().toJson(records);
        getPrefs().putString(Base64DecryptUtils.decrypt(new byte[]{}, 82), json);
        getPrefs().putInt(HexDecryptUtils.decrypt(new byte[0], 146), records.size());
    }
}
