/*
 * Checks TrackingFacade's text lookups against the app's string resources, and that SdkConfig
 * keeps its default mode.
 */
package sdk.report.facade;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dw.hcdpp.mi.R;
import sdk.report.setup.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackingFacadeTest {

    @Test
    public void textsAreLookedUpInTheAppsTable() {
        Application app = RuntimeEnvironment.getApplication();
        TrackingFacade facade = TrackingFacade.shared();
        assertEquals(app.getString(R.string.app_name), facade.getText("app_name"));
        // A missing name gives an empty string from getText and from getTextFor. getTextWithFlag
        // with true gives the name itself back instead.
        assertEquals("", facade.getText("no_such_text"));
        assertEquals("no_such_text", facade.getTextWithFlag("no_such_text", true));
        assertEquals("", facade.getTextFor("no_such_group", "x"));

        // the tracking config file's name is hidden: no file is read and no mode is set
        assertEquals(-1, SdkConfig.getInstance().getMode());
    }
}
