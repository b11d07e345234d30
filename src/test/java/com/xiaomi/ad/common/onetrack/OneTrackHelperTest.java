package com.xiaomi.ad.common.onetrack;

import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.xiaomi.onetrack.OneTrackTestSupport;
import com.xiaomi.onetrack.util.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OneTrackHelperTest {

    @After
    public void tearDown() {
        DeviceInfo.privacyAccepted = false;
    }

    // init() accepts the privacy policy, so track() records at once; the event reaches the database's insert,
    // which refuses it as invalid: the helper's app id is a hidden string ("").
    @Test
    public void initAndTrackReachTheInsertWhichRefusesTheHiddenAppId() throws Exception {
        ShadowLog.clear();
        OneTrackHelper helper = OneTrackHelper.getInstance();
        helper.init(RuntimeEnvironment.getApplication());
        assertTrue(DeviceInfo.privacyAccepted);

        helper.track("ad_view", Collections.<String, Object>singletonMap("slot", 2));

        assertTrue("the event never reached EventDatabase.doInsert", OneTrackTestSupport.await(() ->
                OneTrackTestSupport.logs().stream().anyMatch(item -> item.type == Log.WARN && "ad_view".equals(item.msg)), 5000));
    }
}
