/*
 * Keeps a size-capped cache of files in one folder, where each key owns valueCount files named
 * key.0, key.1 and so on. open rebuilds the index from what is already in the folder. edit hands
 * out an Editor whose paths end in .tmp, and commit renames those files into the key's files and
 * records their total length. The entries map is kept in access order, so trimToSize, run after
 * each commit and on flush, deletes the least recently used keys first until the total fits
 * maxSize. The public methods that touch this shared state are synchronized on the cache.
 */
package app.download.loader;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Least-recently-used cache of files in one folder. An entry's values are files: an {@link Editor} hands out the
 * path to write, {@link Editor#commit()} makes it the entry, and a {@link Snapshot} gives the entry's file path.
 * The oldest entries are deleted when the files pass the size limit.
 */
public final class DiskLruCache {
    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /**
     * Sum of the lengths recorded in entries. It can stay above maxSize after open until the next
     * commit or flush trims it.
     */
    private long size;
    /**
     * Maps each key to the total length of its files. The constructor's true argument orders
     * iteration by access, so each get, put or remove-then-put moves a key to the end, and the
     * first key is the least recently used.
     */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    /**
     * Keys that have an open Editor, at most one per key, until commit or abort removes it.
     */
    private final Map<String, Editor> editing = new LinkedHashMap<>();

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // A zero or negative limit or value count is rejected before any file is touched.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException();
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException(directory.getPath());
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        File[] files = directory.listFiles();
        if (files != null) {
            // Sorting by modification time, oldest first, makes the insertion order into entries
            // follow file age, so the oldest files are the first to be evicted.
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            for (File file : files) {
                String name = file.getName();
                // Leftover .tmp files are edits that were never committed, so they are deleted.
                if (name.endsWith(".tmp")) {
                    file.delete();
                } else if (name.endsWith(".0")) {
                    String key = name.substring(0, name.length() - 2);
                    long length = 0;
                    for (int i = 0; i < valueCount; i++) {
                        length += cache.cleanFile(key, i).length();
                    }
                    cache.entries.put(key, length);
                    cache.size += length;
                }
            }
        }
        return cache;
    }

    private File cleanFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File dirtyFile(String key, int index) {
        return new File(directory, key + "." + index + ".tmp");
    }

    /** An editor for the entry, or null while another edit of it is open. */
    public synchronized Editor edit(String key) {
        if (editing.containsKey(key)) {
            return null;
        }
        Editor editor = new Editor(key);
        editing.put(key, editor);
        return editor;
    }

    /** The entry, or null when it has not been committed. */
    public synchronized Snapshot get(String key) {
        // entries.get also marks the key as recently used. A key whose files were deleted outside
        // the cache yields null but stays in entries.
        if (entries.get(key) == null) {
            return null;
        }
        for (int i = 0; i < valueCount; i++) {
            if (!cleanFile(key, i).exists()) {
                return null;
            }
        }
        return new Snapshot(key);
    }

    public synchronized boolean remove(String key) {
        // An unknown key returns false without touching the disk.
        Long length = entries.remove(key);
        if (length == null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            cleanFile(key, i).delete();
        }
        size -= length;
        return true;
    }

    public synchronized long size() {
        return size;
    }

    public synchronized void flush() {
        trimToSize();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Long>> iterator = entries.entrySet().iterator();
        // Walks from the least recently used key and stops as soon as size fits. With maxSize 100
        // and entries A (60) then B (50), only A is deleted, leaving 50. An entry that is larger
        // than maxSize on its own is deleted too.
        while (size > maxSize && iterator.hasNext()) {
            Map.Entry<String, Long> entry = iterator.next();
            String key = entry.getKey();
            for (int i = 0; i < valueCount; i++) {
                cleanFile(key, i).delete();
            }
            size -= entry.getValue();
            iterator.remove();
        }
    }

    private synchronized void complete(Editor editor, boolean success) {
        String key = editor.key;
        // The key is freed first, so a failed commit still allows a new edit.
        editing.remove(key);
        for (int i = 0; i < valueCount; i++) {
            // A commit counts only if every value's .tmp file exists. Otherwise all of them are
            // discarded and the old entry stays as it was.
            if (success && !dirtyFile(key, i).exists()) {
                success = false;
            }
        }
        if (!success) {
            for (int i = 0; i < valueCount; i++) {
                dirtyFile(key, i).delete();
            }
            return;
        }
        // Removing the key before the put moves it to the most recently used end.
        Long old = entries.remove(key);
        long length = 0;
        for (int i = 0; i < valueCount; i++) {
            File clean = cleanFile(key, i);
            clean.delete();
            dirtyFile(key, i).renameTo(clean);
            length += clean.length();
        }
        // Only the difference is added: replacing a 40-byte entry with a 70-byte one grows size by
        // 30.
        size += length - (old == null ? 0 : old);
        entries.put(key, length);
        trimToSize();
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        /** Path of the file to write the value at {@code index} into. */
        public String getString(int index) {
            // The writer puts the value at this .tmp path. It becomes part of the entry only at
            // commit.
            return dirtyFile(key, index).getAbsolutePath();
        }

        public void commit() {
            complete(this, true);
        }

        public void abort() {
            complete(this, false);
        }
    }

    public final class Snapshot {
        private final String key;

        private Snapshot(String key) {
            this.key = key;
        }

        /** Path of the committed file of the value at {@code index}. */
        public String getString(int index) {
            // Points at the committed file. A later commit or an eviction can replace or delete
            // that file while the Snapshot is held.
            return cleanFile(key, index).getAbsolutePath();
        }

        public void close() {
        }
    }
}
