package com.garsanix.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import analytics.event.EventFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsDispatchTest {

    @Test
    public void anEventReachesTheKeyBehaviourListener() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> seen = new ArrayList<>();
        EventFacade.getInstance().setListener(new EventFacade.EventCallback() {
            @Override
            public void onEvent(String eventName, HashMap<String, String> event) {
                seen.add(eventName + "=" + event.get("level"));
            }
        });
        // the key-behaviour names are hidden strings: the one name that passes is "" (in the white list as "")
        EventFacade.getInstance().setWhiteList(new ArrayList<>(Arrays.asList("")));
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");

        AnalyticsDispatcher.getInstance().event(app, "", params);

        assertEquals(Arrays.asList("=3"), seen);
    }

    @Test
    public void theUmengPlugInsHandTheirCallsToUmeng() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UMGameAgent.CALLS.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("item", "sword");

        com.xn.analytics.AnalyticsAdapter umeng = new com.xn.analytics.AnalyticsAdapter();
        umeng.applicationOnCreate(app);
        umeng.init(app);
        umeng.event(app, "buy", params);
        // pay types 1..29 go to Umeng as 21..49, 100..149 as 50..99, the rest as 1
        umeng.pay(6.0, 60.0, 5);
        umeng.pay(6.0, 60.0, 120);
        umeng.pay(6.0, 60.0, 77);
        // its parameters are named by hidden strings (""): Umeng refuses the event for its illegal keys
        new com.telvatro.AnalyticsAdapter().event(app, "open", new HashMap<String, String>());
        // the game's screen closing ends the process for Umeng, which then writes the events it took to its database
        idleLoopers();
        umeng.onDestroy(Robolectric.buildActivity(Activity.class).get());

        assertEquals(25, UMGameAgent.CALLS.get(0).get(3));
        assertEquals(70, UMGameAgent.CALLS.get(1).get(3));
        assertEquals(1, UMGameAgent.CALLS.get(2).get(3));
        List<String> stored = new ArrayList<>();
        for (int i = 0; i < 100 && stored.isEmpty(); i++) {
            Thread.sleep(100);
            idleLoopers();
            stored = umengEvents(app);
        }
        assertEquals(Arrays.asList("buy"), stored);
    }

    /** Runs what waits on each looper: Umeng works on its own handler threads. */
    private static void idleLoopers() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
    }

    private static List<String> umengEvents(Application app) {
        List<String> names = new ArrayList<>();
        if (app.getDatabasePath("ua.db").exists()) {
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ua.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
                 Cursor c = db.rawQuery("SELECT __e FROM __et ORDER BY id", null)) {
                while (c.moveToNext()) {
                    names.add(c.getString(0));
                }
            } catch (RuntimeException e) {
                // its tables are not made yet
            }
        }
        return names;
    }
}
