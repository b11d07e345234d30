/*
 * Plays the host app's lifecycle into AdServiceImpl through the AppLifecycleCallbacks interface,
 * in the order create, init, activity resume. It then reads the shared AdSessionManager to see
 * that it is initialised, keeps the application, and holds the resumed activity as its top
 * activity.
 */
package app.ads.provider;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import ad.manager.core.AdSessionManager;
import app.ads.common.core.service.lifecycle.AppLifecycleCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdServiceImplTest {

    @Test
    public void lifecycleServiceDrivesTheAdSession() {
        Application app = RuntimeEnvironment.getApplication();
        AppLifecycleCallbacks service = new AdServiceImpl();
        service.onApplicationCreate(app);
        service.onInit(app);
        // The activity is fully created and resumed before its resume is reported to the service.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.onActivityResume(activity);

        AdSessionManager session = AdSessionManager.getShared();
        assertTrue(session.initialized);
        assertSame(app, session.getApplication());
        // topActivity is a holder read with get(), and it must return the very instance that was
        // resumed.
        assertSame(activity, session.topActivity.get());
    }
}
