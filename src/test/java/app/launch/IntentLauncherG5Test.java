package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppContext;

@RunWith(RobolectricTestRunner.class)
public class IntentLauncherG5Test {

    @Test
    public void openUrlStartsTheLandingPageOnceTheAppHasStarted() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);

        assertTrue(IntentLauncher.openUrl("https://example.com/page", false, 7));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("", 0));
    }
}
