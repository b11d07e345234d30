package com.dornetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.game.GameActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.config2.SplashConfig;
import app.dialog.view.GameSdkManager;

/**
 * The channel's pay plugin signs the player in with the channel on the game's screen when sign-in is required. Its
 * orders, as the game places them, are run by SdkFacadeJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {

    @After
    public void signOut() {
        MiCommplatform.getInstance().signIn(null);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** With sign-in required, a screen's lifecycle makes the plugin sign the player in on the game's own screen. */
    @Test
    public void requiredSignInHappensOnTheGamesScreen() throws Exception {
        Bundle settings = SplashConfig.getInstance().getValues();
        settings.putString(SplashConfig.KEY_LOGIN_REQUIRED, "true");
        settings.putString(SplashConfig.KEY_MAIN_ACTIVITY, GameActivity.class.getName());
        MiCommplatform.getInstance().signIn(new MiAccountInfo("u2", "Bo", "s2"));
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        ChannelAdapter channel = new ChannelAdapter();
        try {
            assertTrue(channel.checkEnvironment(game.get()));
            game.pause().resume();
            for (int i = 0; i < 50 && !channel.sessionReady; i++) {
                Thread.sleep(20);
                idle(100);
            }
            assertTrue(channel.sessionReady);
            assertEquals("u2", channel.userId);
        } finally {
            GameSdkManager.getSdkManager().plugins.remove(channel);
            settings.remove(SplashConfig.KEY_LOGIN_REQUIRED);
            settings.remove(SplashConfig.KEY_MAIN_ACTIVITY);
        }
    }
}
