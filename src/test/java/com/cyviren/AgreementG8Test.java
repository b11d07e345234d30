package com.cyviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.core.ConsentChecker;

@RunWith(RobolectricTestRunner.class)
public class AgreementG8Test {

    @Test
    public void theConsentGateOpensTheAgreementScreenWhichStopsAtItsHiddenColours() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] ran = {false};
        ConsentChecker.scheduler(host).check(host, new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        }, null);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(ran[0]);
        try {
            Robolectric.buildActivity(AgreementActivity.class, started).setup();
            fail("the agreement text's link colours are hidden strings");
        } catch (StringIndexOutOfBoundsException e) {
            // Color.parseColor("") in createSpannableString: the screen runs up to its agreement text
            String trace = java.util.Arrays.toString(e.getStackTrace());
            assertTrue(trace.contains("Color.parseColor") && trace.contains("AgreementActivity.createSpannableString"));
        }
    }
}
