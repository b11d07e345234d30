package com.garsavel.social;

import com.eo.an.AdCallback;

public class LoginWithTypeTask implements Runnable {
    public final int agentId;
    public final int loginType;

    public LoginWithTypeTask(SocialManager socialManager, int agentId, int loginType) {
        this.agentId = agentId;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        AdCallback agent = SocialManager.getInstance().getAgent(agentId);
        if (agent != null) {
            agent.onAdShown(loginType, new LoginWithTypeCallback(this));
        }
    }
}
