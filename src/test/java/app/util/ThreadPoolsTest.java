/*
 * Checks that both shared executors of ThreadPools run submitted work, and that StringUtils treats
 * null as empty.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThreadPoolsTest {

    @Test
    public void poolsRunTasksAndStringsAreNullSafe() throws Exception {
        // The latch counts two, one per executor, and the await is bounded at 5 seconds, so an
        // executor that never runs its task fails the test instead of hanging it.
        CountDownLatch done = new CountDownLatch(2);
        ThreadPools.workerExecutor.execute(done::countDown);
        ThreadPools.scheduledExecutor.schedule(done::countDown, 10, TimeUnit.MILLISECONDS);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertEquals("", StringUtils.nullToEmpty(null));
        assertTrue(StringUtils.isEmpty(null) && !StringUtils.isNotEmpty(""));
    }
}
