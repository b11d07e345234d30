/*
 * Checks under Robolectric that the device info collected for the current app holds a single
 * entry, and that this entry is the app's version code.
 */
package device.info;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.device.ids.DeviceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {

    @Test
    public void packageInfoOfTheAdRequestCarriesTheAppsVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject info = DeviceInfoCollector.collectDeviceInfo(app);
        // all its keys are the hidden "": the last value written stands
        assertEquals(1, info.length());
        // The expected value is the version code looked up for the app's own package name.
        assertEquals(DeviceUtils.getAppVersionCode(app, app.getPackageName()), info.getInt(""));
    }
}
