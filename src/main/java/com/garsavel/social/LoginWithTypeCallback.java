package com.garsavel.social;

import app.lifecycle.ParamsCallback;
import app.lifecycle.RequestParams;

import java.util.HashMap;

public class LoginWithTypeCallback implements ParamsCallback {
    public final LoginWithTypeTask task;

    public LoginWithTypeCallback(LoginWithTypeTask task) {
        this.task = task;
    }

    @Override
    public void onParams(RequestParams params) {
        params.setValues(new HashMap<String, String>());
        throw null;
    }
}
