package app.dialog.view;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    @Test
    public void bothDialogsStopAtTheirHiddenLayoutNames() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the layouts are looked up by hidden names and no id is found (0): the message dialog is built without it
        MessageDialog message = new MessageDialog(activity);
        message.show();
        assertTrue(message.isShowing());
        // the progress dialog's second layout is inflated unchecked: id 0 fails
        Resources.NotFoundException progress = assertThrows(Resources.NotFoundException.class,
                () -> new ProgressDialog2(activity, 40, "m"));
        assertTrue(progress.getMessage(), progress.getMessage().contains("0x0"));
    }
}
