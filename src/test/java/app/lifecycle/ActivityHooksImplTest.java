/*
 * Checks that ClassHolder finds exactly one ActivityHooks service, and that it is
 * ActivityHooksImpl. The create, resume and pause events then pass through ServiceHooks for a real
 * activity. SocialManager ends with no default agent and no login result, since no agent joins.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import app.common.sdk.core.services.hooks.ActivityHooks;

import com.app.modules.ServiceHooks;
import com.common.holder.ClassHolder;
import com.garsavel.social.SocialManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityHooksImplTest {

    @Test
    public void registeredHooksCarryTheActivityEventsToSocialManager() {
        List<ActivityHooks> hooks = ClassHolder.getServices(ActivityHooks.class);
        assertEquals(1, hooks.size());
        assertEquals(ActivityHooksImpl.class, hooks.get(0).getClass());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The events are sent in lifecycle order (create, resume, pause), as a running activity
        // would send them.
        ServiceHooks.activityOnCreate(activity);
        ServiceHooks.activityOnResume(activity);
        ServiceHooks.activityOnPause(activity);
        // SocialManager's agent list comes from an asset of hidden name: no agent joins
        assertNull(SocialManager.getInstance().getDefaultAgent());
        // A login result is looked up for 1, and none is held.
        assertNull(SocialManager.getInstance().getLoginResult(1));
    }
}
