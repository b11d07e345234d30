package com.garsavel.social;

import app.lifecycle.ParamsCallback;
import app.lifecycle.RequestParams;

import java.util.HashMap;

public class UserInfoCallback implements ParamsCallback {
    public final UpdateUserInfoTask task;

    public UserInfoCallback(UpdateUserInfoTask task) {
        this.task = task;
    }

    @Override
    public void onParams(RequestParams params) {
        params.setValues(new HashMap<String, String>());
        throw null;
    }
}
