/*
 * Checks the DeviceUtils screen helpers on a fixed Robolectric device configuration. It also
 * checks the package lookup against the app's own package and a name no package has.
 */
package app.device.ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    @Config(qualifiers = "w400dp-h800dp-xhdpi")
    public void screenAndPackageInfo() {
        Application app = RuntimeEnvironment.getApplication();
        // The xhdpi qualifier gives density 2.0, so 10 dp becomes 20 px.
        assertEquals(20, DeviceUtils.dpToPx(app, 10f));
        // A 400 dp width at density 2 gives 800 px.
        assertEquals(800, DeviceUtils.getScreenWidth(app));
        assertTrue(DeviceUtils.isPackageInstalled(app, app.getPackageName()));
        assertFalse(DeviceUtils.isPackageInstalled(app, "no.such.pkg"));
    }
}
