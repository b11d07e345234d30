/*
 * Runs DialogWorker the way WorkManager would, then checks that it shows a dialog over the
 * Activity that ActivityHolder marks as current. The test first registers a set-up Activity with
 * ActivityHolder. It then has the default WorkerFactory build the worker from its class name,
 * waits on the startWork future, and drains the main looper before it inspects the latest dialog.
 * The steps must run in this order, because the dialog needs a current Activity and has to be
 * shown before it is looked up.
 */
package app.worker.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.dw.hcdpp.mi.R;

import app.stats.ActivityHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DialogWorkerTest {

    @Test
    public void workShowsTheExitNoticeOverTheCurrentScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.getInstance().setCurrent(activity);

        // as WorkManager runs it: made by name by the default factory, started on the parameters' executor
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null);
        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(activity.getApplicationContext(), DialogWorker.class.getName(), params);
        // get() does not block on another thread, because the parameters give Runnable::run as the
        // executor, and that runs the work on the calling thread.
        ListenableWorker.Result result = worker.startWork().get();
        // Idling the main looper runs whatever the worker posted to the main thread, so that work
        // has finished before the dialog and its text are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ListenableWorker.Result.success(), result);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.sgc), ((TextView) dialog.findViewById(R.id.q8)).getText().toString());
        // the unit words are hidden strings: only the figures remain
        assertEquals("125", TimeFormatter.formatDuration(3725));
    }
}
