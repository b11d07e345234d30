/*
 * Fans analytics calls out to adapter classes that are named in asset configuration entries and
 * created by reflection, and mirrors key events to a separate event tracker.
 * applicationAttachBaseContext must run first, because it fills the shared adapter list that the
 * dispatch methods iterate in load order. init then initializes each adapter once and sends
 * startup events. Event, level and player-level calls also pass an event name to sendKeyBehavior,
 * which probes EventFacade once and afterwards forwards only if that probe succeeded.
 */
package com.garsanix.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import analytics.event.EventFacade;
import analytics.adapter.AnalyticsAdapter;
import app.asset.loader.AssetLoader;
import app.asset.loader.MmkvStore;
import app.asset.loader.SessionTimer;
import app.sdk.base.Singleton;
import sdk.report.facade.TrackingFacade;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AnalyticsDispatcher extends Singleton {
    /**
     * Adapters in the order their class names were first seen in the config. It is filled only by
     * loadPlugin, and each loadPlugins call appends to it rather than replacing it.
     */
    private final List<AnalyticsAdapter> plugins = new ArrayList<>();
    /**
     * -1 means EventFacade has not been probed yet, 0 means the probe threw and will not be
     * retried, and 1 means events are forwarded.
     */
    private int trackerState = -1;
    /**
     * Makes the body of init run once per instance, so adapters are not initialized twice and the
     * startup events are not sent twice.
     */
    private boolean initialized = false;

    /**
     * 加载插件adapter（指用于统计上报的三方sdk，反射加载，解耦）
     */
    private void loadPlugins(Context context) {
        // Local list of class names that shadows the field; duplicates are dropped so a class
        // named in two entries is instantiated once.
        List<String> plugins = new ArrayList<>();
        try {
            String configKey = Base64DecryptUtils.decrypt(new byte[]{}, 172);
            List<String> stringList = AssetLoader.loadEntries(context,
                    TrackingFacade.shared().getText(configKey));

            // With no entries the method returns before any adapter is loaded, leaving the field
            // list unchanged.
            if (stringList == null || stringList.size() == 0) {
                return;
            }
            for (String configString : stringList) {
                // 将xml字符串转变成Element元素
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(configString.getBytes()));
                Element element = doc.getDocumentElement();
                if (element == null) {
                    continue;
                }
                // Only the first element with this tag counts, and its text content is taken as
                // the fully qualified class name.
                Element classNameElement = (Element) element.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 155)).item(0);
                if (classNameElement == null) {
                    continue;
                }
                if (!plugins.contains(classNameElement.getTextContent())) {
                    plugins.add(classNameElement.getTextContent());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // Runs after the try, so if entry 3 of 5 fails to parse, the names from entries 1 and 2
        // are still instantiated.
        for (String plugin : plugins) {
            loadPlugin(plugin, context);
        }
    }

    /**
     * 加载插件adapter（反射加载）
     */
    private void loadPlugin(String plugin, Context context) {
        if (plugin == null) {
            return;
        }
        ClassLoader classLoader = this.getClass().getClassLoader();
        try {
            // Resolved with this class's loader and built through its no-argument constructor. A
            // class that is not an AnalyticsAdapter is skipped, and any exception (unknown class,
            // constructor failure) is swallowed, so a bad name just yields no adapter.
            Class<?> clazz = classLoader.loadClass(plugin);
            if (AnalyticsAdapter.class.isAssignableFrom(clazz)) {
                AnalyticsAdapter adapter = (AnalyticsAdapter) clazz.newInstance();
                plugins.add(adapter);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Looks up the shared instance by class in the base Singleton and casts it to this type.
     */
    public static AnalyticsDispatcher getInstance() {
        return (AnalyticsDispatcher) Singleton.getInstance(AnalyticsDispatcher.class);
    }

    public void sendKeyBehavior(String trackContent, HashMap<String, String> trackCustomParameter) {
        // Touching EventFacade.getInstance is the probe: if it throws, trackerState stays 0 and
        // every later call skips forwarding.
        if (trackerState == -1) {
            trackerState = 0;
            try {
                EventFacade.getInstance();
                trackerState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (trackerState == 1) {
            EventFacade.getInstance().forwardEvent(trackContent, trackCustomParameter);
        }
    }

    /**
     * The lifecycle callbacks forward unchanged to each adapter and never reach the tracker.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.onResume(activity);
        }
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        // Adapters must exist before they are told about attachBaseContext, so loading happens
        // here first; the base context argument itself is not passed on.
        loadPlugins(application);
        for (AnalyticsAdapter plugin : plugins) {
            plugin.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.applicationOnCreate(application);
        }
    }

    /**
     * Currency, purchase and payment calls go to adapters only, with no tracker event.
     */
    public void bonus(double currencyAmount, int virtualCurrencyAmount) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.bonus(currencyAmount, virtualCurrencyAmount);
        }
    }

    public void bonus(String virtualCurrencyName, int virtualCurrencyAmount, double paymentType, int currencyType) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.bonus(virtualCurrencyName, virtualCurrencyAmount, paymentType, currencyType);
        }
    }

    public void buy(String item, int itemCount, double itemPrice) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.buy(item, itemCount, itemPrice);
        }
    }

    public void event(Context context, String eventID) {
        // Only a non-empty ID with this prefix gets session-timing parameters; any other ID goes
        // to the plain branch below.
        if (!TextUtils.isEmpty(eventID) && eventID.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 5))) {
            HashMap<String, String> customParameter = new HashMap<>();
            int secondsSinceSessionStart = SessionTimer.sharedInstance().secondsSinceSessionStart();
            // The reported time is capped at 40. At 55 seconds, "40" goes under one key and an
            // extra fixed value under another; at 12 seconds only "12" goes under a third key.
            if (secondsSinceSessionStart > 40) {
                String eventValue = "" + 40;
                customParameter.put(HexDecryptUtils.decrypt(new byte[]{}, 172), eventValue);
                String extraValue = Base64DecryptUtils.decrypt(new byte[]{}, 152);
                customParameter.put(HexDecryptUtils.decrypt(new byte[]{}, 239), extraValue);
            } else {
                String eventValue = "" + secondsSinceSessionStart;
                customParameter.put(Base64DecryptUtils.decrypt(new byte[]{}, 170), eventValue);
            }
            // The uncapped seconds are always added too, so the 55-second case also carries "55".
            String eventValue = "" + secondsSinceSessionStart;
            customParameter.put(Base64DecryptUtils.decrypt(new byte[]{}, 21), eventValue);
            // Routed through the map overload, so adapters receive the three-argument map form
            // instead of the two-argument event.
            event(context, eventID, customParameter);
        } else {
            // Plain events reach each adapter as-is and go to the tracker with no parameters.
            for (AnalyticsAdapter plugin : plugins) {
                plugin.event(context, eventID);
            }
            sendKeyBehavior(eventID, null);
        }
    }

    public void event(Context context, String eventID, String paramKey) {
        if (paramKey == null) {// 如果自定义参数为null，则直接调用2参数event函数
            event(context, eventID);
            return;
        }
        for (AnalyticsAdapter plugin : plugins) {
            plugin.event(context, eventID, paramKey);
        }

        // The tracker gets a one-entry map keyed by the event ID itself, so event(ctx, "shop",
        // "open") sends {"shop": "open"}.
        HashMap<String, String> customParameter = new HashMap<>(1);
        customParameter.put(eventID, paramKey);
        sendKeyBehavior(eventID, customParameter);
    }

    public void event(Context context, String eventID, HashMap<String, String> customParameter) {
        try {
            // A null map makes this copy throw, which the catch absorbs, so nothing is sent to
            // adapters or to the tracker.
            HashMap<String, String> map = new HashMap<>(customParameter);
            for (AnalyticsAdapter plugin : plugins) {
                // Each adapter and the tracker get their own copy, so one receiver changing its
                // map cannot affect the others.
                plugin.event(context, eventID, new HashMap<>(map));
            }
            sendKeyBehavior(eventID, new HashMap<>(map));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only adapters receive this call; the tracker is not informed.
     */
    public void eventValue(Context context, String eventID, HashMap<String, String> attributes, int value) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.eventValue(context, eventID, attributes, value);
        }
    }

    public void failLevel(String level, String score) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.failLevel(level, score);
        }
        // The tracker gets the prefix joined to the level, e.g. level "3" becomes prefix + "3";
        // the score is not sent to it.
        String prefix = Base64DecryptUtils.decrypt(new byte[]{}, 41);
        sendKeyBehavior(prefix + level, null);
    }

    public void finishLevel(String level, String score) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.finishLevel(level, score);
        }
        // Same pattern as failLevel with a different prefix; the score goes to adapters only.
        String prefix = HexDecryptUtils.decrypt(new byte[]{}, 24);
        sendKeyBehavior(prefix + level, null);
    }

    /**
     * 初始化（初始化各插件，首次调用时额外上报一次事件）
     */
    public void init(Context context) {
        if (!initialized) {
            initialized = true;

            // Adapters are initialized before the startup events below, so they are ready to
            // receive them.
            for (AnalyticsAdapter plugin : plugins) {
                plugin.init(context);
            }
            // 标记为0时只上报一次，然后置为1
            String key = Base64DecryptUtils.decrypt(new byte[]{}, 147);
            // Reads a stored int and, when it is 0, stores 1 under the key from a separate decrypt
            // call and sends one event. The event after this block is sent whenever this body
            // runs.
            if (MmkvStore.getInt(key, 0) == 0) {
                MmkvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 165), 1);
                String eventName = HexDecryptUtils.decrypt(new byte[]{}, 145);
                event(context, eventName);
            }
            String eventName = HexDecryptUtils.decrypt(new byte[]{}, 163);
            event(context, eventName);
        }
    }

    public void limitedEvent(Context context, String eventID, HashMap<String, String> customParameter) {
        // A non-null caller map is changed in place: the four entries below are added to the
        // caller's own object.
        HashMap<String, String> hashMap = customParameter;
        if (customParameter == null)
            hashMap = new HashMap<String, String>();
        String str = az.tOtJpfnSyDI();
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 149), str);
        str = az.sTPGAOSFE() + "";
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 110), str);
        str = az.iGibrfWSOEj() + "";
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 212), str);
        str = az.unelZgtBbqkNJDV() + "";
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 216), str);
        // Every adapter gets the same map instance, unlike the copying map overload of event, and
        // nothing is sent to the tracker.
        Iterator<AnalyticsAdapter> iterator = this.plugins.iterator();
        while (iterator.hasNext())
            iterator.next().event(context, eventID, hashMap);
    }

    /**
     * Page start and end calls are forwarded to adapters only.
     */
    public void onPageEnd(String page) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.onPageEnd(page);
        }
    }

    public void onPageStart(String page) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.onPageStart(page);
        }
    }

    public void pay(double cash, double virtualCurrency, int payChannel) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.pay(cash, virtualCurrency, payChannel);
        }
    }

    public void pay(double cash, String item, int itemNumber, double itemPrice, int payChannel) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.pay(cash, item, itemNumber, itemPrice, payChannel);
        }
    }

    /**
     * Sign-in, sign-off and account calls are forwarded to adapters only.
     */
    public void profileSignIn(String userId) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.profileSignIn(userId);
        }
    }

    public void profileSignIn(String provider, String userId) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.profileSignIn(provider, userId);
        }
    }

    public void profileSignOff() {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.profileSignOff();
        }
    }

    public void setAccountId(String accountId) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.setAccountId(accountId);
        }
    }

    /**
     * The caller's list is handed to each adapter without copying.
     */
    public void setFirstLaunchEvent(Context context, List<String> eventList) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.setFirstLaunchEvent(context, eventList);
        }
    }

    /**
     * The GL handle is passed straight through to every adapter.
     */
    public void setOpenGLContext(GL10 gl) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.setOpenGLContext(gl);
        }
    }

    /**
     * The int level is joined as text to the prefix, so 7 becomes prefix + "7" for the tracker.
     */
    public void setPlayerLevel(int level) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.setPlayerLevel(level);
        }
        String prefix = Base64DecryptUtils.decrypt(new byte[]{}, 221);
        sendKeyBehavior(prefix + level, null);
    }

    /**
     * Level start reaches adapters, then the tracker under its own prefix.
     */
    public void startLevel(String level) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.startLevel(level);
        }
        String prefix = HexDecryptUtils.decrypt(new byte[]{}, 44);
        sendKeyBehavior(prefix + level, null);
    }

    /**
     * The parameter map is shared as-is among all adapters.
     */
    public void trackCommonParameter(Map<String, Object> parameterMap) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.trackCommonParameter(parameterMap);
        }
    }

    public void trackCustomParameter(String parameters) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.trackCustomParameter(parameters);
        }
    }

    /**
     * Item use is forwarded to adapters only.
     */
    public void use(String item, int amount, double price) {
        for (AnalyticsAdapter plugin : plugins) {
            plugin.use(item, amount, price);
        }
    }
}
