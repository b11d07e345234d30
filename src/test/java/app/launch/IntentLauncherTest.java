/*
 * Checks two ways of opening pages. IntentLauncher.openUrl starts the ad SDK's WebViewActivity
 * from the application context and passes along the integer given to it.
 * ActivityLauncher.launchShareItem starts WebViewActivity2 from the given activity with a
 * ShareItem extra that holds the link.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;
import com.webshell.WebViewActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.launch3.ActivityLauncher;
import app.launch3.ShareItem;
import app.util.AppContext;

@RunWith(RobolectricTestRunner.class)
public class IntentLauncherTest {

    @Test
    public void urlsAndSharedItemsOpenTheirPages() {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext is initialised first because openUrl is called without any context argument.
        AppContext.init(app);

        // The 7 comes back below as an int extra of the started intent.
        assertTrue(IntentLauncher.openUrl("https://example.com/page", false, 7));

        // The page is started from the application, so it is recorded on the application's shadow
        // rather than on an activity's.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("", 0));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.getLauncher().launchShareItem(activity, "https://example.com/share", "t");
        // Runs the main looper so that the share launch has taken effect before the activity's
        // started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity2.class.getName(), share.getComponent().getClassName());
        // The ShareItem travels as a Parcelable extra, and its link equals the URL passed in.
        assertEquals("https://example.com/share", ((ShareItem) share.getParcelableExtra("")).link);
    }
}
