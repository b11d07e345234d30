package app.worker.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.dw.hcdpp.mi.R;

import app.stats.ActivityHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogWorkerG5Test {

    @Test
    public void workShowsTheExitNoticeOverTheCurrentScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.getInstance().setCurrent(activity);

        ListenableWorker.Result result = new DialogWorker(activity.getApplicationContext(), new WorkerParameters()).doWork();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(result instanceof ListenableWorker.Result.Success);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.sgc), ((TextView) dialog.findViewById(R.id.q8)).getText().toString());
        // the unit words are hidden strings: only the figures remain
        assertEquals("125", TimeFormatter.formatDuration(3725));
    }
}
