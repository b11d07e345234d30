package app.remote.config;

import java.util.ArrayList;
import java.util.List;

/** Holds the log lines that wait for upload, oldest first. */
public class LogUploader {
    private static final LogUploader INSTANCE = new LogUploader();
    private static final int MAX = 200;
    private final List<String> pending = new ArrayList<>();

    public static LogUploader obtain() {
        return INSTANCE;
    }

    public synchronized void enqueue(String line) {
        if (line == null) {
            return;
        }
        if (pending.size() >= MAX) {
            pending.remove(0);
        }
        pending.add(line);
    }

    /** Takes the waiting lines out of the queue. */
    public synchronized List<String> drain() {
        List<String> lines = new ArrayList<>(pending);
        pending.clear();
        return lines;
    }
}
