/*
 * Checks that initialising StatServiceImpl starts the session timer, and that a key event sent
 * through StatModule raises the facade's count for the name carried in its params while leaving
 * other names at zero.
 */
package analytics.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.asset.loader.MmkvStore;
import app.asset.loader.SessionTimer;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatServiceImplTest {

    @Test
    public void serviceStartsTheSessionClockAndCountsKeyEvents() {
        Application app = RuntimeEnvironment.getApplication();
        MmkvStore.init(app);
        new StatServiceImpl().init(app);
        // Under five seconds since the session start shows that init started the clock just now.
        assertTrue(SessionTimer.sharedInstance().secondsSinceSessionStart() < 5);

        // the key event and its name field are hidden (""): the event names "lvl" there
        HashMap<String, String> params = new HashMap<>();
        params.put("", "lvl");
        StatModule.getInstance().event("", params);
        assertTrue(EventFacade.getInstance().readCount("lvl") > 0);
        assertEquals(0, EventFacade.getInstance().readCount("other"));
    }
}
