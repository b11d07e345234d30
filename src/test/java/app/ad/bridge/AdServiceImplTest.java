/*
 * Checks that AdServiceImpl passes lifecycle calls on to the shared AdSessionManager. After
 * onApplicationCreate the session holds that application, and after onActivityCreateCompat the
 * newly created activity is the one it finds on top.
 */
package app.ad.bridge;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.manager.core.AdSessionManager;

@RunWith(RobolectricTestRunner.class)
public class AdServiceImplTest {

    @Test
    public void lifecycleReachesTheAdSession() {
        AdServiceImpl service = new AdServiceImpl();
        service.onApplicationCreate(RuntimeEnvironment.getApplication());
        assertSame(RuntimeEnvironment.getApplication(), AdSessionManager.getShared().getApplication());

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        service.onActivityCreateCompat(activity);
        assertSame(activity, AdSessionManager.getShared().findTopActivity());
    }
}
