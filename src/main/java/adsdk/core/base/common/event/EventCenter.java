package adsdk.core.base.common.event;

import adsdk.core.base.common.event.handler.EventHandler;

/** Where the handler of the game's ad events is set; none until the host sets one. */
public final class EventCenter {
    public static EventHandler handler;

    private EventCenter() {
    }
}
