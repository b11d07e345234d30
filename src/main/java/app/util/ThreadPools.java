/*
 * Creates two shared executors once, at class load: a bounded worker pool sized from the CPU count
 * and a single-threaded scheduler whose tasks run one at a time.
 */
package app.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
    public static final ExecutorService workerExecutor;
    public static final ScheduledExecutorService scheduledExecutor;

    static {
        //core thread num is : cpu core num +1,
        int cpuNum = Runtime.getRuntime().availableProcessors();
        // A floor of 4 gives 5 core and 9 maximum threads on a 2-core device; 8 cores give 9 and
        // 17.
        if (cpuNum < 4) {
            //at least 4 core
            cpuNum = 4;
        }
        int coreThreadNum = cpuNum + 1;
        int maxSize = (2 * cpuNum) + 1;
        ThreadFactory threadFactory = new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // Each worker name is a fixed prefix plus a counter starting at 1, so the first is
                // prefix+"1".
                Thread thread = new Thread(r, Base64DecryptUtils.decrypt(new byte[]{}, 76) + threadNumber.getAndIncrement());
                // NORM_PRIORITY + 2 gives priority 7, above ordinary threads.
                thread.setPriority(Thread.NORM_PRIORITY + 2);
                return thread;
            }
        };

        // Threads beyond the core count start only once the 256-slot queue is full; with all
        // maximum threads busy and the queue full, DiscardPolicy silently drops new tasks, and
        // idle extra threads exit after 1 second.
        workerExecutor = new ThreadPoolExecutor(coreThreadNum, maxSize, 1L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(256), threadFactory, new ThreadPoolExecutor.DiscardPolicy());

        scheduledExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, Base64DecryptUtils.decrypt(new byte[]{}, 122));
                // Lowest priority, so scheduled work yields to the worker pool and other threads.
                thread.setPriority(Thread.MIN_PRIORITY);
                return thread;
            }
        });
    }


}
