/*
 * Checks the launcher that the factory returns: a deeplink starts an activity for that URI in a
 * new task and returns true, while an empty deeplink with a package that isn't installed starts
 * nothing and returns false.
 */
package ad.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntentLauncherTest {

    @Test
    public void launchOpensTheDeeplinkInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(IntentLauncherFactory.createLauncher().launch(app, "myscheme://host/page?x=1", null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("myscheme://host/page?x=1", started.getDataString());
        // A new-task flag is needed because the launch comes from the application context rather
        // than an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void launchWithoutDeeplinkOrInstalledPackageStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(IntentLauncherFactory.createLauncher().launch(app, "", "com.example.absent"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
