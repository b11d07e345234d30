/*
 * Main-thread job for SocialManager.login(agent, type): it finds the agent by its getAdType value
 * and calls onAdShown with the login type and a LoginWithTypeCallback, so the answer reaches
 * callback later; with no matching agent, callback gets null at once.
 */
package com.garsavel.social;

import com.eo.an.AdCallback;

public class LoginWithTypeTask implements Runnable {
    public final int agentId;
    public final int loginType;
    /** Who asked (null: the game, through SdkBridge). */
    public final SocialManager.ValuesCallback callback;

    public LoginWithTypeTask(SocialManager socialManager, int agentId, int loginType, SocialManager.ValuesCallback callback) {
        this.agentId = agentId;
        this.loginType = loginType;
        this.callback = callback;
    }

    @Override
    public void run() {
        AdCallback agent = SocialManager.getInstance().getAgent(agentId);
        if (agent != null) {
            agent.onAdShown(loginType, new LoginWithTypeCallback(this));
        } else if (callback != null) {
            callback.onValues(null);
        }
    }
}
