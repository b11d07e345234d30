/*
 * Starts AgreementActivity with an explicit Intent and checks how far its setup gets. Setup is
 * expected to throw StringIndexOutOfBoundsException, and the stack trace must show
 * Color.parseColor called from createSpannableString.
 */
package com.cyviren;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @Test
    public void theAgreementScreenStopsAtItsHiddenColours() {
        Intent started = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class);
        try {
            Robolectric.buildActivity(AgreementActivity.class, started).setup();
            // Reaching this line means setup finished without the expected exception.
            fail("the agreement text's link colours are hidden strings");
        } catch (StringIndexOutOfBoundsException e) {
            // Color.parseColor("") in createSpannableString: the screen runs up to its agreement text
            String trace = java.util.Arrays.toString(e.getStackTrace());
            // Arrays.toString joins every frame into one string of class and method names, so a
            // single contains call can match each expected frame.
            assertTrue(trace.contains("Color.parseColor") && trace.contains("AgreementActivity.createSpannableString"));
        }
    }
}
