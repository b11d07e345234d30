package com.dornetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.app.ads.AbstractAdAdapter;
import com.game.GameActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config2.SplashConfig;
import app.dialog.view.ConfigBundle;
import app.dialog.view.GameSdkManager;
import app.sdk.bridge.SdkFacade;

/**
 * The channel's pay plugin as the game reaches it: SdkFacade's init starts it, the game's orders go to it, it signs
 * the player in with the channel first, and an order is paid (waits unshipped, is reported delivered) only when
 * the channel says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterG8cTest {

    @After
    public void signOut() {
        MiCommplatform.getInstance().signIn(null);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void ordersNeedTheChannelSignInAndArePaidOnlyWhenTheChannelSaysSo() {
        Robolectric.buildActivity(GameActivity.class).setup();
        idle(3000);
        SdkFacade facade = SdkFacade.getInstance();
        AbstractAdAdapter channel = GameSdkManager.getSdkManager().getPluginById(106);
        assertTrue(channel instanceof ChannelAdapter && channel.isStarted());
        // other tests' plugins may stand in the shared registry: orders go to the first
        GameSdkManager.getSdkManager().plugins.remove(channel);
        GameSdkManager.getSdkManager().plugins.add(0, channel);
        List<ConfigBundle> results = new CopyOnWriteArrayList<>();
        channel.setListener(results::add);
        MiCommplatform mi = MiCommplatform.getInstance();

        facade.orderPay(5);
        idle(2000);
        mi.signIn(new MiAccountInfo("u1", "Ann", "s1"));
        facade.orderPay(5);
        idle(2000);
        assertEquals(2, results.size());
        assertEquals(1, results.get(0).getCode());
        assertEquals(1, results.get(1).getCode());
        assertEquals("[]", facade.getUnshippedOrderList());
        assertTrue(mi.getReportedOrders().isEmpty());

        mi.setNextPayCode(MiCommplatform.CODE_SUCCESS);
        facade.orderPay(6);
        idle(2000);
        assertEquals(0, results.get(2).getCode());
        String orderId = results.get(2).getSummary();
        assertEquals("[\"" + orderId + "\"]", facade.getUnshippedOrderList());
        MiReportOrder reported = mi.getReportedOrders().get(0);
        assertEquals(orderId, reported.getCpOrderId());
        assertTrue(reported.isDelivery());
        assertEquals(orderId, facade.consumePayOrder(orderId));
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
