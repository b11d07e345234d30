package ad.manager.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.channel.ChannelHelper;

import app.asset.loader.PrefsHelper;
import app.stats.ActivityHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigManagerTest {

    // the app has no channel in its settings, so the stored one is used (its file and key are hidden: "")
    @Test
    public void theSplashOverlayGateOpensOnceAChannelIsKnown() {
        ChannelHelper.setChannel("");
        PrefsHelper.putString3("", "", "");
        assertFalse(AppConfigManager.getInstance2().reportIfEnabled());
        assertEquals("", ChannelHelper.resolveChannel("splash"));

        PrefsHelper.putString3("", "", "ch7");
        ActivityHolder.getInstance().init(); // the SDK is up, as after the game's init call
        assertTrue(AppConfigManager.getInstance2().reportIfEnabled());
        assertEquals("ch7", ChannelHelper.resolveChannel("splash"));
    }
}
