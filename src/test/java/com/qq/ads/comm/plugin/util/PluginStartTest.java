/*
 * Covers the plug-in's start-up, crash capture, lifecycle tracking and Activity-side helpers under
 * Robolectric. setUp reloads SdkContext with empty settings. tearDown clears LifecycleTracker's
 * listeners and resets its state, because that singleton keeps both across tests. Tests that start
 * background work wait on the plug-in's own executors, or poll, before asserting.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.monitor.MonitorManager;
import com.qq.e.comm.plugin.player.PlayerHolder;
import com.qq.e.comm.plugin.task.TaskScheduler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The plug-in's start, crash capture, lifecycle tracking and ad-Activity control. */
@RunWith(RobolectricTestRunner.class)
public class PluginStartTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SdkContext.getInstance().init(app, new JSONObject());
    }

    @After
    public void tearDown() {
        LifecycleTracker.getInstance().listeners.clear();
        LifecycleTracker.getInstance().state = LifecycleTracker.AppState.STATE_UNKNOWN;
    }

    @Test
    public void bootstrapStartsComponentsAndUploadsDeviceInfo() throws Exception {
        final BlockingQueue<String> hits = new ArrayBlockingQueue<>(4);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.add(ex.getRequestURI().getPath());
            // A 204 with length -1 sends no body; the server only records the request path.
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/device";
            // The main looper is idled right after, so any work initWithConfig posts there runs
            // before the device upload is awaited.
            SdkInitializer.initWithConfig(app, new JSONObject().put("requestUrl", url));
            ShadowLooper.idleMainLooper();
            assertEquals("/device", hits.poll(5, TimeUnit.SECONDS));
            assertTrue(TaskScheduler.getInstance().started);
            assertSame(app, LifecycleTracker.getInstance().context);
            ThreadPools.cachedExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);
            // MonitorManager starts in the background, so its flag is polled for up to 50 rounds
            // of 100 ms.
            for (int i = 0; i < 50 && !MonitorManager.getInstance().started; i++) {
                Thread.sleep(100);
            }
            assertTrue(MonitorManager.getInstance().started);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void crashHandlerCountsEarlyCrashAndChainsToPreviousHandler() throws Exception {
        SdkContext.getInstance().init(app, new JSONObject().put("", 1));
        final Throwable[] seen = new Throwable[1];
        // The current default handler is saved and replaced by one that records the throwable, so
        // installCrashHandler finds it as the handler to chain to.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen[0] = e);
        try {
            CrashHandler.scheduleCrashCheck();
            CrashHandler.installCrashHandler();
            RuntimeException crash = new RuntimeException("boom");
            // The crash passes through the plug-in's handler, which counts it in shared
            // preferences (1 after one crash) and hands the same throwable on to the recording
            // handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, seen[0]);
            assertEquals(1, app.getSharedPreferences("", 0).getInt("", 0));
        } finally {
            // the check scheduled above installs the handler again about a second later, on the plug-in's single
            // scheduler thread: wait for it there before the previous handler comes back
            ThreadPools.scheduledExecutor.schedule(() -> { }, 1000, TimeUnit.MILLISECONDS).get(5, TimeUnit.SECONDS);
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void lifecycleTrackerFollowsForegroundAndDropsListeners() {
        LifecycleTracker tracker = LifecycleTracker.getInstance();
        // attach hooks the tracker to the application, so the Activity set up next makes it report
        // foreground.
        tracker.attach(app);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(tracker.isForeground());
        final boolean[] timedOut = new boolean[1];
        LifecycleTracker.TimeoutListener listener = new LifecycleTracker.TimeoutListener() {
            public boolean shouldRemoveOnForeground() { return false; }
            public boolean shouldRemoveOnBackground() { return true; }
            public void onTimeout() { timedOut[0] = true; }
        };
        // The main looper is idled before the listener list is checked, so anything the add queued
        // there has run.
        assertTrue(tracker.addListenerWithTimeout(listener));
        ShadowLooper.idleMainLooper();
        assertTrue(tracker.listeners.contains(listener));
        // Stopping the only Activity moves the tracker to background, and the listener asks to be
        // removed on background, so the list empties.
        controller.pause().stop();
        ShadowLooper.idleMainLooper();
        assertEquals(LifecycleTracker.AppState.STATE_BACKGROUND, tracker.state);
        assertTrue(tracker.listeners.isEmpty());
        // Removal does not cancel the timeout: running the looper 2 s ahead still calls onTimeout.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(timedOut[0]);
    }

    @Test
    public void activityTrackerMarksActivityStartedOverStoppedOne() throws Exception {
        SdkContext.getInstance().init(app, new JSONObject().put("", 1));
        SdkInitializer.registerLifecycle(app);
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
        // The first Activity is stopped before the second starts, so the top hash must come from
        // the started one; once the second is destroyed no Activity is on top and the hash reads
        // 0.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(second.get().hashCode(), tracker.getTopActivityHash());
        second.pause().stop().destroy();
        assertEquals(0, tracker.getTopActivityHash());
    }

    @Test
    public void fullScreenAndOrientationControlOfAdActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Playback is started so the test can see fullscreen pause it and restoring the saved
        // flags resume it.
        new PlayerHolder(activity).getController().play();
        // The flags are read before fullscreen is entered so that applyFullScreenFlags can put
        // them back, which clears FLAG_FULLSCREEN again.
        int saved = FullScreenUtil.getFullScreenFlags(activity);
        FullScreenUtil.enterFullScreen(activity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(!PlayerHolder.from(activity).getController().isPlaying());
        FullScreenUtil.applyFullScreenFlags(activity, saved);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue(PlayerHolder.from(activity).getController().isPlaying());

        ActivityOrientationLock lock = new ActivityOrientationLock();
        // In this setup, locking requests portrait, and restoring returns the request to
        // unspecified, the value it had before.
        lock.lockOrientationSafely(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        lock.restoreOrientationSafely();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        OrientationHelper helper = new OrientationHelper(activity);
        // From the starting orientation, one toggle requests landscape; release is called once the
        // helper is done with.
        helper.toggleOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        helper.release();
    }

    @Test
    public void activityIsFoundBehindALaterChildGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context plain = app;
        // Views built on the application context carry no Activity, so getActivityFromGroup has to
        // search past the first child into the later holder, whose view was made with the
        // Activity.
        FrameLayout root = new FrameLayout(plain);
        root.addView(new FrameLayout(plain));
        FrameLayout holder = new FrameLayout(plain);
        holder.addView(new View(activity));
        root.addView(holder);
        assertSame(activity, ActivityUtil.getActivityFromGroup(root));
        assertNotNull(ActivityUtil.getActivity(activity));
    }
}
