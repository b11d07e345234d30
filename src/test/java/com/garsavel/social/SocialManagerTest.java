/*
 * Tests SocialManager and SdkFacade's social calls by splicing test Agent objects into
 * SocialManager's private agents list through reflection. Each Agent logs a short word per call
 * and answers from its answer field, so a call list shows which agent got each call and in what
 * order. The first test adds agents of type 1 and 2, drives login, permission, user-info and
 * logout calls, then the game Activity's pause, resume and an activity result, and removes the
 * agents in finally. The other two tests use type 9, which has no agent, and expect the callback
 * to receive null.
 */
package com.garsavel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.eo.an.AdCallback;
import com.garledor.SdkBridge;
import com.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.lifecycle.ParamsCallback;
import app.lifecycle.RequestParams;
import app.sdk.bridge.SdkFacade;

/**
 * The game's social calls reach the sign-in agent of their module, and the game Activity's lifecycle reaches the
 * agents. The agents' class names come from config entries whose names are hidden, so none loads in the app:
 * the test puts its own agent in SocialManager's list.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {

    /** A sign-in agent that records what it is asked. */
    static class Agent implements AdCallback {
        /**
         * Returned by getAdType, and calls are routed by it: calls made for type 2 reach the agent
         * built with 2, and logout(1) reaches only the agent built with 1.
         */
        final int type;
        /**
         * The log, kept in call order, whose toString the first test compares against an expected
         * list.
         */
        final List<String> calls = new ArrayList<>();
        RequestParams answer; // what the agent answers: null, no one signed in

        Agent(int type) {
            this.type = type;
        }

        public int getAdType() { return type; }
        public void initAsync(Context context, Runnable onReady) { onReady.run(); }
        /**
         * The logged words name the game-side call that reaches each method. setListener and
         * removeListener answer at once with answer, while onAdShown and bindListener only log the
         * type they were given.
         */
        public void setListener(ParamsCallback callback) { calls.add("login"); callback.onParams(answer); }
        public void onAdShown(int type, ParamsCallback callback) { calls.add("login " + type); }
        public void removeListener(ParamsCallback callback) { calls.add("userInfo"); callback.onParams(answer); }
        public void bindListener(ParamsCallback callback, int type) { calls.add("userInfo " + type); }
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { calls.add("result " + requestCode); }
        public void onConfigurationChanged(Activity activity, Configuration newConfig) { }
        public void onActivityCreated(Activity activity, Bundle state) { }
        public void onNewIntent(Activity activity, Intent intent) { calls.add("newIntent"); }
        public void onRestart(Activity activity) { calls.add("create"); }
        public void onStart(Activity activity) { }
        public void onStop(Activity activity) { calls.add("pause"); }
        public void onWindowFocusChanged(Activity activity) { }
        public void onGlobalLayout(Activity activity) { calls.add("resume"); }
        public void onRelease(Activity activity) { }
        public void onUserLeave(Activity activity) { }
        /**
         * For askPeopleForSomething(2, {"a", "b"}, "title", "desc", 7, null) this logs "ask 7 2
         * title desc": type 7, two features, then the message and the key.
         */
        public void requestPermissions(int type, String[] features, String message, String key, ParamsCallback callback) {
            calls.add("ask " + type + " " + features.length + " " + message + " " + key);
        }
        public void onAdInfo(HashMap<String, String> params, ParamsCallback callback) { }
        public void requestAd(HashMap<String, String> params, ParamsCallback callback) { calls.add("share"); }
        public void requestAdWithKey(String key, String value, ParamsCallback callback) { }
        public void onKeyValue(String key, String value) { }
        public void onEvent(HashMap<String, String> params) { }
        public RequestParams getAdConfig() { return answer; }
        public RequestParams getAdManager() { return answer; }
        public Boolean isCloseOnClick() { return false; }
        public boolean isLoaded() { return true; }
        public boolean isEnabled() { return false; }
        public boolean isReady() { return true; }
        /**
         * Logs "logout", which the first test expects only from the type 1 agent.
         */
        public void release() { calls.add("logout"); }
        public void clearCache() { }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void callsReachTheAgentOfTheirModule() throws Exception {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        SdkFacade facade = SdkFacade.getInstance();
        // Type 2 must be unsupported until the test adds its own agent below.
        assertFalse(facade.isSupportSocialAgent(2));

        // agents is private, so reflection fetches the SocialManager instance's live list, and
        // adding to it changes what every later call sees until finally removes the agents.
        Field field = SocialManager.class.getDeclaredField("agents");
        field.setAccessible(true);
        List<AdCallback> agents = (List<AdCallback>) field.get(SocialManager.getInstance());
        Agent wx = new Agent(1);
        Agent qq = new Agent(2);
        agents.add(wx);
        agents.add(qq);
        try {
            assertTrue(facade.isSupportSocialAgent(2));
            AtomicReference<String> login = new AtomicReference<>();
            // While answer is null the agent reports that no one is signed in, and the game's
            // callback is expected to get false with an empty message.
            facade.login(2, (success, message) -> login.set(success + ":" + message));
            SocialManager.getInstance().askPeopleForSomething(2, new String[]{"a", "b"}, "title", "desc", 7, null);
            SocialManager.getInstance().updateUserInfo(2, 3);
            SocialManager.getInstance().logout(1);
            // Idling the main looper runs anything these calls posted there before the login
            // result is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("false:", login.get());

            // a signed-in player: the agent's answer reaches the game's callback and the game's getters
            qq.answer = new RequestParams();
            // An answer holding openid o1 plays a signed-in player.
            qq.answer.values.put("openid", "o1");
            AtomicReference<String> userInfo = new AtomicReference<>();
            facade.login(2, (success, message) -> login.set(success + ":" + message));
            facade.getUserInfo(2, (success, message) -> userInfo.set(success + ":" + message));
            shadowOf(Looper.getMainLooper()).idle();
            // The answer's values reach the game's callbacks as JSON text and are kept by type for
            // SdkBridge's getters, so type 2 gives back openid o1.
            assertEquals("true:{\"openid\":\"o1\"}", login.get());
            assertEquals("true:{\"openid\":\"o1\"}", userInfo.get());
            assertEquals("o1", SdkBridge.getLoginResult2(2).get("openid"));
            assertEquals("o1", SdkBridge.getUserInfo2(2).get("openid"));

            // Every agent receives this pause and resume, logged as "pause" and "resume".
            game.pause().resume();
            game.get().startActivityForResult(new Intent("x"), 9);
            // The result for request code 9 is passed back to every agent, each logging "result
            // 9".
            shadowOf(game.get()).receiveResult(new Intent("x"), Activity.RESULT_OK, null);
            // The type 2 agent got, in order: the first login, the permission request, the
            // user-info update for 3, the second login, the user-info request, and then the three
            // lifecycle entries.
            assertEquals("[login, ask 7 2 title desc, userInfo 3, login, userInfo, pause, resume, result 9]", qq.calls.toString());
            // The type 1 agent received only its logout plus the lifecycle calls that go to every
            // agent.
            assertEquals("[logout, pause, resume, result 9]", wx.calls.toString());
        } finally {
            agents.remove(wx);
            agents.remove(qq);
        }
    }

    @Test
    public void aTypedLoginWithoutItsAgentAnswersNothing() {
        AtomicReference<String> got = new AtomicReference<>("none");
        // Type 9 has no agent, so the callback gets null, which String.valueOf turns into "null".
        // The "none" default shows the callback actually ran, and ran before run() returned.
        new LoginWithTypeTask(SocialManager.getInstance(), 9, 1, values -> got.set(String.valueOf(values))).run();
        assertEquals("null", got.get());
    }

    @Test
    public void aPermissionRequestWithoutItsAgentAnswersNull() {
        AtomicReference<String> got = new AtomicReference<>("none");
        // A permission request for a type with no agent behaves the same way: the callback gets
        // null on the calling thread, with no looper idling needed.
        SocialManager.getInstance().askPeopleForSomething(9, new String[]{"a"}, "title", "desc", 7, values -> got.set(String.valueOf(values)));
        assertEquals("null", got.get());
    }
}
