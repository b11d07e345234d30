/*
 * Runnable that SocialManager.login posts to the main thread: it looks up the agent for agentId
 * and registers a LoginCallback through setListener, or reports null at once to the callback when
 * no agent with that type is registered.
 */
package com.garsavel.social;

import com.eo.an.AdCallback;

public class LoginTask implements Runnable {
    public final int agentId;
    /** Who asked (null: the game, through SdkBridge). */
    public final SocialManager.ValuesCallback callback;

    public LoginTask(SocialManager socialManager, int agentId, SocialManager.ValuesCallback callback) {
        this.agentId = agentId;
        this.callback = callback;
    }

    @Override
    public void run() {
        AdCallback agent = SocialManager.getInstance().getAgent(agentId);
        if (agent != null) {
            agent.setListener(new LoginCallback(this));
        } else if (callback != null) {
            callback.onValues(null);
        }
    }
}
