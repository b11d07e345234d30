// Stand-in for androidx.work.WorkerParameters (WorkManager AAR): the parameters a worker is created with.
package androidx.work;

import java.util.UUID;

public final class WorkerParameters {
    private final UUID id = UUID.randomUUID();

    public UUID getId() {
        return id;
    }
}
