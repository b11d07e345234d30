package app.dispatch;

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
        // The cast is the only work done here; other tag types throw.
        Payload payload = (Payload) tag;
    }
}
