/*
 * Registers a plain subscriber on the default EventBus and sends one Payload through the
 * Dispatcher singleton. It checks that exactly that payload arrives, with its user id and nickname
 * intact.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Dispatcher hands the signed-in user's payload on to the game's EventBus subscriber. */
public class DispatcherTest {

    public static class Game {
        final List<Payload> got = new ArrayList<>();

        @Subscribe
        public void onPayload(Payload payload) {
            got.add(payload);
        }
    }

    @Test
    public void dispatchPostsTheUserPayload() {
        Game game = new Game();
        // The default bus is shared by the whole process, so the subscriber is unregistered in
        // finally and cannot catch Payloads posted by later tests.
        EventBus.getDefault().register(game);
        try {
            Payload user = new Payload();
            user.setUserId("u-42");
            user.setNickname("Ann");
            Dispatcher.getInstance().dispatch(user);
            // The count is checked right after dispatch returns, which relies on EventBus
            // delivering a @Subscribe method on the posting thread.
            assertEquals(1, game.got.size());
            assertEquals("u-42", game.got.get(0).userId);
            assertEquals("Ann", game.got.get(0).nickname);
        } finally {
            EventBus.getDefault().unregister(game);
        }
    }
}
