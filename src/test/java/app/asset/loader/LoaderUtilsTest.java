/*
 * Exercises two helpers. PermissionUtils is checked against permissions granted or denied on the
 * Robolectric application shadow, and its request is made from a real activity.
 * MainThreadRunner.runOnUiThread is called from a plain worker thread and must hand its runnable
 * to the main looper.
 */
package app.asset.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoaderUtilsTest {

    @Test
    public void permissionsAreCheckedAndRequested() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtils.isPermissionGranted(app, Manifest.permission.INTERNET));
        // One denied permission makes areAllGranted false, even though INTERNET is granted.
        assertFalse(PermissionUtils.areAllGranted(app, Manifest.permission.INTERNET, Manifest.permission.CAMERA));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtils.requestPermissions(activity, Manifest.permission.CAMERA);
        // The activity shadow records the last permission request, so the exact array passed can
        // be compared.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void workFromAnotherThreadRunsOnTheMainThread() throws Exception {
        final List<Boolean> onMain = new ArrayList<>();
        // A separate thread is used because posting from the main thread would not show whether
        // the runner switches threads.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                MainThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onMain.add(Looper.myLooper() == Looper.getMainLooper());
                    }
                });
            }
        });
        worker.start();
        // join makes sure the post has been made before the looper is drained.
        worker.join();
        // Robolectric's main looper is paused, so the posted runnable runs only when idle() drains
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        // A single true means the runnable ran once, on the main looper.
        assertEquals("[true]", onMain.toString());
    }
}
