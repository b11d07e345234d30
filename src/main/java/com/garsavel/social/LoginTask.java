package com.garsavel.social;

import com.eo.an.AdCallback;

public class LoginTask implements Runnable {
    public final int agentId;

    public LoginTask(SocialManager socialManager, int agentId) {
        this.agentId = agentId;
    }

    @Override
    public void run() {
        AdCallback agent = SocialManager.getInstance().getAgent(agentId);
        if (agent != null) {
            agent.setListener(new LoginCallback(this));
        }
    }
}
