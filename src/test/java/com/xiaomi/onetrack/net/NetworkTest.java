package com.xiaomi.onetrack.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.onetrack.OneTrackTestSupport;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    // With Wi-Fi up, the network checks still say "not connected"/UNKNOWN (the service name is hidden),
    // and every request stops at its hidden method name: the local server sees none of them.
    @Test
    public void networkStateAndRequestsStopAtHiddenNames() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppContext.init(app, OneTrackTestSupport.config());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        assertFalse(NetworkUtils.isNetworkConnected());
        assertEquals(OneTrack.NetType.UNKNOWN, NetworkUtils.getNetType(app));

        try (OneTrackTestSupport.LocalServer server = new OneTrackTestSupport.LocalServer()) {
            String url = server.url() + "/report";
            assertNull(HttpUtils.get(url, Collections.singletonMap("k", "v")));
            assertNull(HttpUtils.postBytes(url, new byte[]{1}));
            // The upload of one record (the app id that EventBatch gives) is posted to the upload server
            ServerConfig.setHost(server.url());
            Logger.enabled = true;
            assertFalse(HttpUtils.upload("31000000001"));
            assertTrue(OneTrackTestSupport.logs().stream().anyMatch(item -> item.msg.contains(server.url() + "/track")));
            assertEquals(0, server.hits.get());
        } finally {
            ServerConfig.setHost("");
            Logger.enabled = false;
        }
    }
}
