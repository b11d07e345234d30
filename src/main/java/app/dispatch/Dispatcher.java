package app.dispatch;

import org.greenrobot.eventbus.EventBus;

import app.download.listener.message.Tag;

public class Dispatcher {

    public static Dispatcher instance;

    public static Dispatcher getInstance() {
        if (null == instance) {
            synchronized (Dispatcher.class) {
                instance = new Dispatcher();
            }
        }
        return instance;
    }

    public void dispatch(Tag tag) {
        // Hands the payload (the signed-in user) on to the game, which subscribes on EventBus.
        Payload payload = (Payload) tag;
        EventBus.getDefault().post(payload);
    }
}
