/*
 * Checks that an event reported through AnalyticsServiceImpl reaches the listener set on
 * EventFacade, with its attributes intact, once its name is on the white list. MmkvStore is
 * initialised before anything else in the test.
 */
package analytics.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import analytics.event.EventFacade;
import app.asset.loader.MmkvStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsServiceImplTest {

    @Test
    public void serviceEventReachesTheWhiteListedListener() {
        Application app = RuntimeEnvironment.getApplication();
        MmkvStore.init(app);
        final List<String> heard = new ArrayList<>();
        EventFacade.getInstance().setListener(new EventFacade.EventCallback() {
            @Override
            public void onEvent(String eventName, HashMap<String, String> event) {
                // Each heard event is recorded as its name, "=", then its level attribute, so the
                // expected list is one event with level 3 under the white-listed name.
                heard.add(eventName + "=" + event.get("level"));
            }
        });
        // the key event's name is hidden (""): white-list it under that name
        EventFacade.getInstance().setWhiteList(new ArrayList<>(Collections.singletonList("")));

        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("level", "3");
        new AnalyticsServiceImpl().reportEvent(app, "", attributes);

        assertEquals("[=3]", heard.toString());
    }
}
