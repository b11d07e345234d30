/*
 * Checks the two activation popups against one DownloadRecord. Style B builds its floating view
 * and tracks the top activity, but sends no listener events. A ListenerRegistry notification with
 * true then drops the view. Style A throws a NullPointerException inside show, and its dialog is
 * left not showing.
 */
package app.popup.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import ads.install.tracker.DownloadRecord;
import scheduler.ListenerRegistry;
import scheduler.TopActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivatePopupDialogTest {

    @Test
    public void popupsStopAtHiddenServiceNamesAndTheRegistryDismissesThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        // Each callback appends one word, so the event list shows which callbacks ran and in what
        // order.
        ActivatePopupCallback.Listener listener = new ActivatePopupCallback.Listener() {
            public void onOpenClick(View v) { events.add("open"); }
            public void onCancelClick(View v) { events.add("cancel"); }
            public void onShow() { events.add("show"); }
            public void onDismiss() { events.add("dismiss"); }
        };
        DownloadRecord record = new DownloadRecord();
        record.setBrand("Acme");
        record.setPopExposedTime("1");

        // style B: the floating view is made, but the window service name is hidden, so it never attaches
        ActivatePopupDialogB popupB = new ActivatePopupDialogB();
        popupB.show(record, listener);
        assertNotNull(popupB.floatingView);
        // TopActivityTracker already reports the activity built above as the top one.
        assertEquals(activity, TopActivityTracker.getInstance().getTopActivity());
        // No show or other callback has run, since the view was never attached.
        assertTrue(events.isEmpty());
        // Notifying with true clears popupB's floating view.
        ListenerRegistry.getInstance().notifyListeners(true);
        assertNull(popupB.floatingView);

        // style A: the width is taken from a screen service of hidden name before the dialog shows
        final ActivatePopupDialog popupA = new ActivatePopupDialog();
        assertThrows(NullPointerException.class, () -> popupA.show(record, listener));
        // The dialog object exists but is not showing, because show failed before it was
        // displayed.
        assertTrue(!popupA.dialog.isShowing());
    }
}
