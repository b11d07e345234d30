package com.garsavel.social;

import com.eo.an.AdCallback;

public class UpdateUserInfoTask implements Runnable {
    public final int agentId;
    public final int loginType;

    public UpdateUserInfoTask(SocialManager socialManager, int agentId, int loginType) {
        this.agentId = agentId;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        AdCallback agent = SocialManager.getInstance().getAgent(agentId);
        if (agent != null) {
            if (loginType == 0) {
                agent.removeListener(new UserInfoCallback(this));
            } else {
                agent.bindListener(new UserInfoWithTypeCallback(this), loginType);
            }

        }
    }
}
