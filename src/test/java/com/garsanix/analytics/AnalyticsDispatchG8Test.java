package com.garsanix.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.event.EventFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsDispatchG8Test {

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
    public void theUmengPlugInsHandTheirCallsToUmeng() {
        Application app = RuntimeEnvironment.getApplication();
        MobclickAgent.CALLS.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("item", "sword");

        new com.xn.analytics.AnalyticsAdapter().event(app, "buy", params);
        // pay types 1..29 go to Umeng as 21..49, 100..149 as 50..99, the rest as 1
        new com.xn.analytics.AnalyticsAdapter().pay(6.0, 60.0, 5);
        new com.xn.analytics.AnalyticsAdapter().pay(6.0, 60.0, 120);
        new com.xn.analytics.AnalyticsAdapter().pay(6.0, 60.0, 77);
        new com.telvatro.AnalyticsAdapter().event(app, "open", new HashMap<String, String>());

        assertEquals(Arrays.<Object>asList("onEventObject", "buy", params), MobclickAgent.CALLS.get(0));
        assertEquals(25, MobclickAgent.CALLS.get(1).get(3));
        assertEquals(70, MobclickAgent.CALLS.get(2).get(3));
        assertEquals(1, MobclickAgent.CALLS.get(3).get(3));
        assertEquals("open", MobclickAgent.CALLS.get(4).get(1));
    }
}
