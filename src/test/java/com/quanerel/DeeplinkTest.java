/*
 * Starts DeeplinkActivity under Robolectric with two kinds of MAIN intent and checks where it
 * sends them. A fresh launch hands its extras to SdkFacade, starts the game activity named in the
 * manifest with those extras and finishes. A relaunch flagged FLAG_ACTIVITY_BROUGHT_TO_FRONT
 * starts nothing and only finishes.
 */
package com.quanerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.sdk.bridge.SdkFacade;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkTest {

    @Test
    public void theLauncherHandsItsIntentToTheSdkAndOpensTheGame() {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("room", "42");
        // setup() runs create, start and resume, so the forwarding has happened before any
        // assertion.
        DeeplinkActivity activity = Robolectric.buildActivity(DeeplinkActivity.class, launch).setup().get();

        assertEquals("42", SdkFacade.getInstance().getDeeplinkParams().get("room"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // the game's main Activity named by the manifest's main_activity meta-data, with the launch's extras
        assertEquals("com.game.GameActivity", next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("room"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRelaunchFromTheIconOnlyClosesTheLauncher() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks a task that is already running and is brought
        // forward, as when the icon is tapped again.
        Intent relaunch = new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        DeeplinkActivity activity = Robolectric.buildActivity(DeeplinkActivity.class, relaunch).setup().get();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
