/*
 * Checks DBDebugActivity's password gate and settings fields, and CommonDialog's flag checkbox,
 * reading stored values back through az's static methods. DBUtil.isInputPass is static and decides
 * whether the page asks for the password, so each test that opens the page sets it first.
 */
package com.vi.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dw.hcdpp.mi.R;
import com.reyun.tracking.utils.az;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DBDebugTest {

    @Test
    public void theDebugPageOpensWithItsPasswordAndSavesItsSettings() {
        // Clears the flag so that openDB starts a locked page.
        DBUtil.isInputPass = false;
        DBUtil.openDB(RuntimeEnvironment.getApplication());
        // openDB starts the activity from the application context, and the recorded intent is used
        // to build it here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DBDebugActivity activity = Robolectric.buildActivity(DBDebugActivity.class, started).setup().get();

        View page = activity.findViewById(R.id.lik);
        // The page stays INVISIBLE until the password dialog is accepted.
        assertEquals(View.INVISIBLE, page.getVisibility());
        // the password is today's date in a hidden format after a hidden prefix: both "", so "" unlocks
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting runs through the main looper, so it is idled before the flag and the page's
        // visibility are checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DBUtil.isInputPass);
        assertEquals(View.VISIBLE, page.getVisibility());

        ((EditText) activity.findViewById(R.id.g2n)).setText("campaign-7");
        // Clicking R.id.ums saves the text of R.id.g2n, which az.xHemOvjKTK then returns.
        activity.findViewById(R.id.ums).performClick();
        assertEquals("campaign-7", az.xHemOvjKTK());
    }

    @Test
    public void theStoredKeyStaysInItsFieldWhenThePageIsLaidOut() {
        DBUtil.isInputPass = true;
        // Stores the key before the activity is built; after layout, R.id.tpk still shows it.
        az.iI1i1Ii("key-42");
        DBDebugActivity activity = Robolectric.buildActivity(DBDebugActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("key-42", ((EditText) activity.findViewById(R.id.tpk)).getText().toString());
    }

    @Test
    public void theDebugFlagDialogSavesTheCheckedFlag() {
        // Starts from 0 so that the final 1 can only come from this dialog.
        az.HsGjrkqYDSphWed(0);
        CommonDialog dialog = new CommonDialog(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        ((CheckBox) dialog.findViewById(R.id.xag)).setChecked(true);
        // Clicking R.id.zi4 saves the checked state of R.id.xag, with true stored as 1.
        dialog.findViewById(R.id.zi4).performClick();

        assertEquals(1, az.kszWthIdVq());
    }
}
