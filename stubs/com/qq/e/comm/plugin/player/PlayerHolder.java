// Stand-in for the Tencent GDT plug-in's player holder (outside code, not served): a player that a caller
// attached to a Context (new PlayerHolder(context)), found again by from(context).
package com.qq.e.comm.plugin.player;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class PlayerHolder {
    static final Map<Context, PlayerHolder> HOLDERS = new WeakHashMap<>();
    final PlayerController controller = new PlayerController();

    public PlayerHolder(Context context) {
        synchronized (HOLDERS) {
            HOLDERS.put(context, this);
        }
    }

    public static PlayerHolder from(Context context) {
        synchronized (HOLDERS) {
            return HOLDERS.get(context);
        }
    }

    public PlayerController getController() {
        return controller;
    }
}
