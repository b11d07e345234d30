package com.xiaomi.onetrack.storage;

/** Fetches one project's event config when its cached copy is due. */
public class FetchTask implements Runnable {
    public final String project;

    public FetchTask(String project) {
        this.project = project;
    }

    @Override
    public void run() {
        ConfigFetcher.fetchConfig(project);
    }
}
