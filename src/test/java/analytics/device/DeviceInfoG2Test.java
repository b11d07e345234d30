package analytics.device;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import app.analytics.report.AnalyticsManager;
import app.asset.loader.MmkvStore;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoG2Test {

    @Test
    public void collectsTheDeviceFieldsOfAnalyticsReports() {
        MmkvStore.init(RuntimeEnvironment.getApplication());
        DeviceInfo info = DeviceInfo.getInstance();
        info.collectDeviceInfo();

        assertEquals(Build.BRAND, info.brand);
        assertEquals(Build.MODEL, info.model);
        assertEquals(Build.VERSION.RELEASE, info.osVersion);
        assertEquals(Locale.getDefault().getCountry(), info.country);
        assertEquals(AnalyticsManager.getInstance().getDayStatus(), info.channelId);
    }
}
