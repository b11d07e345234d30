/*
 * Answer handler for the loginType 0 path of UpdateUserInfoTask: it copies a non-null
 * RequestParams into a new HashMap through setValues and delivers the map to the task's callback,
 * or delivers null.
 */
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
        HashMap<String, String> map = new HashMap<String, String>();
        if (params != null) {
            params.setValues(map);
        }
        if (task.callback != null) {
            task.callback.onValues(params != null ? map : null);
        }
    }
}
