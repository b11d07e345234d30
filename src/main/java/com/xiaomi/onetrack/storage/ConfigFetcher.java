/*
 * Fetches per-event configuration from a remote config endpoint and stores the results locally
 * through ConfigManager2. fetchConfig first checks whether the stored entry is missing or outside
 * its validity window, while fetchConfigs always requests. Both reach requestConfigs, which lets
 * one HTTP request run at a time, sends device and app parameters plus a JSON list of event names,
 * and passes the reply to parseConfigResponse. A reply with status 0 records a 30-minute window
 * per name in throttleTimes, stores each returned item by weight and type, and may store default
 * records for requested names the reply omits. A main-looper handler takes string results and
 * hands them to a ConfigResultTask.
 */
package com.xiaomi.onetrack.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.net.HttpUtils;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.UrlManager;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {
    /**
     * Used both as the success code checked in parseConfigResponse and as the weight given when an
     * item object is null.
     */
    private static final int DEFAULT_STATUS = 0;
    /**
     * Upper bound for weights; parseWeight clamps out-of-range values to it.
     */
    private static final int MAX_WEIGHT = 100;

    /**
     * 48 h is 172,800,000 ms. In needsRefresh a stored expiry further ahead than this counts as
     * outdated, for example after the device clock moved back.
     */
    private static final long MAX_AGE_MS = 48 * 60 * 60 * 1000;
    /**
     * 30 min is 1,800,000 ms. markThrottled sets each window end to now plus this, and
     * isInThrottleWindow treats an end further ahead than this as void.
     */
    private static final long RETRY_INTERVAL_MS = 30 * 60 * 1000;

    /**
     * Guard for requestConfigs, set while a request runs and reset in its finally block. A call
     * arriving meanwhile returns without requesting, and its names are not queued.
     */
    private static AtomicBoolean fetching = new AtomicBoolean(false);

    /**
     * Maps event name to the time in ms when its window after a successful reply ends; written
     * only by markThrottled.
     */
    private static ConcurrentHashMap<String, Long> throttleTimes = new ConcurrentHashMap<>();

    /**
     * Created on the main looper when the class loads, so handleMessage runs on the main thread.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());

    /**
     * Shared by reference through getFlagMap; nothing in this class reads or writes its entries.
     */
    private static ConcurrentHashMap<String, Boolean> flagMap = new ConcurrentHashMap<>();

    public static ConcurrentHashMap<String, Boolean> getFlagMap() {
        return flagMap;
    }
    /**
     * Each string is decoded once when the class loads; the public ones are also reachable from
     * other classes.
     */
    private static final String BASE64_TEXT_169 = Base64DecryptUtils.decrypt(new byte[]{}, 169);

    public static final String BASE64_TEXT_72 = Base64DecryptUtils.decrypt(new byte[]{}, 72);
    public static final String HEX_TEXT_51 = HexDecryptUtils.decrypt(new byte[]{}, 51);
    public static final String HEX_TEXT_197 = HexDecryptUtils.decrypt(new byte[]{}, 197);
    public static final String BASE64_TEXT_85 = Base64DecryptUtils.decrypt(new byte[]{}, 85);
    public static final String BASE64_TEXT_232 = Base64DecryptUtils.decrypt(new byte[]{}, 232);
    public static final String HEX_TEXT_82 = HexDecryptUtils.decrypt(new byte[]{}, 82);
    public static final String BASE64_TEXT_62 = Base64DecryptUtils.decrypt(new byte[]{}, 62);
    private static final String HEX_TEXT_4 = HexDecryptUtils.decrypt(new byte[]{}, 4);
    private static final String BASE64_TEXT_10 = Base64DecryptUtils.decrypt(new byte[]{}, 10);
    private static final String HEX_TEXT_154 = HexDecryptUtils.decrypt(new byte[]{}, 154);
    public static final String HEX_TEXT_190 = HexDecryptUtils.decrypt(new byte[]{}, 190);
    private static final String BASE64_TEXT_206 = Base64DecryptUtils.decrypt(new byte[]{}, 206);
    private static final String HEX_TEXT_249 = HexDecryptUtils.decrypt(new byte[]{}, 249);
    private static final String BASE64_TEXT_86 = Base64DecryptUtils.decrypt(new byte[]{}, 86);
    private static final String BASE64_TEXT_93 = Base64DecryptUtils.decrypt(new byte[]{}, 93);

    /**
     * Item types read in handleConfigItem: 0 and 1 store the full object, 2 merges with the stored
     * config, and any other value is only logged. A missing type field reads as 0 through optInt.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_SIMPLE = 1;
    private static final int TYPE_BLOCK = 2;

    /**
     * Returns true when no window is recorded, when it has ended, or when its end lies more than
     * 30 min ahead. It returns false only while a recorded window is still running and ends within
     * 30 min.
     */
    public static boolean isThrottled(String eventName) {
        return isInThrottleWindow(eventName);
    }

    /**
     * Example: offline gives false and no stored entry gives true. An expiry 10 min ago gives
     * true, an expiry 60 h ahead gives true because it is above 48 h, and an expiry 20 h ahead
     * gives false.
     */
    private static boolean needsRefresh(String eventName) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 63));
            return false;
        }

        EventRecord EventRecord2 = ConfigManager2.getInstance().getEntry(eventName);
        if (EventRecord2 == null) {
            return true;
        }
        long expireTime = EventRecord2.expireTime;
        return expireTime < System.currentTimeMillis() || expireTime - System.currentTimeMillis() > MAX_AGE_MS;
    }

    private static boolean isInThrottleWindow(String eventName) {
        Long throttleEnd = throttleTimes.get(eventName);
        return throttleEnd == null
                || (throttleEnd - System.currentTimeMillis()) < 0
                || (throttleEnd - System.currentTimeMillis()) > RETRY_INTERVAL_MS;
    }

    /**
     * Requests the whole list without the needsRefresh check; each element is used as an event
     * name string.
     */
    public static void fetchConfigs(List messages) {
        requestConfigs(messages);
    }

    /**
     * Wraps a single name in a list so it shares requestConfigs with the batch path. Nothing is
     * sent when offline or while the stored entry is still valid.
     */
    public static void fetchConfig(String eventName) {
        if (needsRefresh(eventName)) {
            ArrayList eventList = new ArrayList();
            eventList.add(eventName);
            requestConfigs(eventList);
        } else {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 12));
        }
    }

    /**
     * Builds one JSON object per name holding the name and its stored extra from ConfigManager2.
     * An exception ends the loop, and the objects built so far are still returned.
     */
    private static String buildRequestJson(List<String> names) {
        JSONArray jsonArray = new JSONArray();

        try {
            for (int i = 0; i < names.size(); i++) {
                JSONObject json = new JSONObject();
                String name = names.get(i);
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 71), name);
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 152), ConfigManager2.getInstance().getExtra(name));
                jsonArray.put(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    public static void submitConfigTask(String eventName) {
        TaskExecutor.execute(new FetchTask(eventName));
    }

    /**
     * Only status code 0 is acted on. Any other code, an empty result or a parse error leaves
     * storage and throttle windows unchanged, and exceptions are logged, not thrown. Windows are
     * recorded before items are handled, so they stand even if item handling then fails.
     */
    public static void parseConfigResponse(String result, List<String> eventNames) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            int code = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 18));
            if (code == DEFAULT_STATUS) {
                markThrottled(eventNames);
                JSONObject dataObj = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 199));
                JSONArray eventArray = dataObj.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 71));
                handleConfigItems(eventArray, eventNames);
            }
        } catch (Exception e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 39) + e.toString());
        }
    }

    /**
     * A reply at time t sets each name's window end to t + 1,800,000 ms, overwriting any earlier
     * end for the same name.
     */
    private static void markThrottled(List<String> eventNames) {
        if (eventNames == null || eventNames.size() == 0) {
            return;
        }

        for (int i = 0; i < eventNames.size(); i++) {
            throttleTimes.put(eventNames.get(i), System.currentTimeMillis() + RETRY_INTERVAL_MS);
        }
    }

    /**
     * Returns without any request when DeviceInfo.isDisabled reports the given flag.
     */
    private static void requestConfigs(List names) {
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 65) + names.toString());
        if (DeviceInfo.isDisabled(Base64DecryptUtils.decrypt(new byte[]{}, 19))) {
            return;
        }
        // Only the caller that flips the flag from false to true sends a request; other callers
        // fall through and their names are dropped.
        if (fetching.compareAndSet(false, true)) {
            Map map = new HashMap();
            try {
                Context context = AppContext.getContext();
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 85), OaidManager.getInstance().getOaid(context));
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 232), DeviceInfo.getOsVersion());
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 188), DeviceInfo.getRegion());
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 221), DeviceInfo.isInternational() ? HexDecryptUtils.decrypt(new byte[]{}, 227) : Base64DecryptUtils.decrypt(new byte[]{}, 50));
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 111));
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 120), AppContext.getAppId());
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 61), DeviceInfo.getLanguage());
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 242), DeviceUtil.getFirstDeviceId(context));
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 203), DeviceInfo.getRomVersion());
                // The event list goes as one parameter holding the JSON array text from
                // buildRequestJson.
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 178), buildRequestJson(names));
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 7), AppContext.getAppVersion());
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 190));
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 121), HexDecryptUtils.decrypt(new byte[]{}, 202));
                String url = UrlManager.getInstance().getConfigUrl();
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 255) + url);
                // The reply is parsed against the same names list, which removeStaleConfigs may
                // later shorten in place.
                String result = HttpUtils.get(url, map, true);
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 238) + result);
                parseConfigResponse(result, names);
            } catch (Exception e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 197) + e.getMessage());
            } finally {
                // Reset in finally so a thrown exception cannot leave later requests blocked.
                fetching.set(false);
            }
        }
    }

    /**
     * Each item with a non-empty name is handled on its own and its name collected.
     * removeStaleConfigs then stores default records for requested names missing from the reply.
     * An absent or empty array stores every requested name as a default record.
     */
    private static void handleConfigItems(JSONArray eventArray, List<String> eventNames) throws JSONException {
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 224));
        // expires between one and two days from now
        long expireTime = System.currentTimeMillis();
        expireTime += 24 * 60 * 60 * 1000;
        // nextInt(86,400,000) yields 0 to 86,399,999, so expiry lands between now plus one day and
        // just under now plus two days. One value is shared by all items in this reply.
        expireTime += new Random().nextInt(24 * 60 * 60 * 1000);

        if (eventArray == null || eventArray.length() <= 0) {
            storeConfigList(eventNames, expireTime);
            return;
        }
        List<String> existingEventList = new ArrayList<>();
        for (int i = 0; i < eventArray.length(); i++) {
            JSONObject eventObj = eventArray.optJSONObject(i);

            // Null entries and entries without a name are skipped and not counted as returned.
            String eventName = "";
            if (eventObj == null) {
                eventName = "";
            } else {
                eventName = eventObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 174));
            }
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 172) + eventName);

            if (!TextUtils.isEmpty(eventName)) {
                existingEventList.add(eventName);
                handleConfigItem(eventName, eventObj, expireTime);
            }
        }
        removeStaleConfigs(eventNames, expireTime, existingEventList);
    }

    /**
     * Examples: stored weight 50 and new 80 replaces the entry by type, while stored 50 and new 30
     * only refreshes expiry through storeConfig. A stored weight of 0 or less is always replaced.
     * A null object gives weight 0 and type -1, so it reaches only a log branch or an empty
     * storeConfig.
     */
    private static void handleConfigItem(String eventName, JSONObject eventObj, long expireTime) throws JSONException {
        int newWeight = 0;
        if (eventObj == null) {
            newWeight = DEFAULT_STATUS;
        } else {
            newWeight = eventObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 255));
        }
        int oldWeight = ConfigManager2.getInstance().getInt(eventName);
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 7) + oldWeight + HexDecryptUtils.decrypt(new byte[]{}, 0) + newWeight);

        if (oldWeight <= 0 || newWeight > oldWeight) {
            int type = -1;
            if (eventObj != null) {
                type = eventObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 132));
            }
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 149) + type);

            if (type != TYPE_NONE && type != TYPE_SIMPLE) {
                if (type == TYPE_BLOCK) {
                    storeBlockConfig(eventObj, expireTime);
                } else {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 81));
                }
            } else {
                storeConfigWithWeight(eventObj, expireTime, newWeight);
            }
        } else {
            // Keeps the stored entry's content by saving only the name with the new expiry.
            storeConfig(eventObj, expireTime);
        }
    }

    /**
     * Saves only when the object has the required field. Its config is the merged result from
     * mergeExtraConfig, which is null if merging threw.
     */
    private static void storeBlockConfig(JSONObject eventObj, long expireTime) {
        ArrayList eventList = new ArrayList();
        if (eventObj != null && eventObj.has(Base64DecryptUtils.decrypt(new byte[]{}, 98))) {
            EventRecord ConfigObject = new EventRecord();
            ConfigObject.tag = eventObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 100));
            String eventName = ConfigObject.name = eventObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 6));
            ConfigObject.weight = parseWeight(eventObj);
            ConfigObject.expireTime = expireTime;
            ConfigObject.config = mergeExtraConfig(eventName, eventObj);
            eventList.add(ConfigObject);
        } else {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 192));
        }
        if (eventList.isEmpty()) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 198));
        } else {
            ConfigManager2.getInstance().saveEntriesAsync(eventList);
        }
    }

    /**
     * Saves a record carrying only name and expiry; a null object saves nothing and is only
     * logged.
     */
    private static void storeConfig(JSONObject eventObj, long expireTime) {
        ArrayList eventList = new ArrayList();
        if (eventObj != null) {
            EventRecord ConfigObject = new EventRecord();
            ConfigObject.name = eventObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 60));
            ConfigObject.expireTime = expireTime;
            eventList.add(ConfigObject);
        }
        if (eventList.isEmpty()) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 19));
        } else {
            ConfigManager2.getInstance().saveEntriesAsync(eventList);
        }
    }

    /**
     * Stores the item object itself as the config, after possibly copying an array from the stored
     * entry into it, so eventObj is changed in place.
     */
    private static void storeConfigWithWeight(JSONObject eventObj, long expireTime, int weight) throws JSONException {
        ArrayList eventList = new ArrayList();
        EventRecord ConfigObject;
        if (eventObj != null) {
            ConfigObject = new EventRecord();
            ConfigObject.tag = eventObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 174));
            ConfigObject.name = eventObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 234));
            ConfigObject.weight = parseWeight(eventObj);
            ConfigObject.expireTime = expireTime;
            // When the item lacks this field, an array from the previously stored config is
            // carried into the new object so replacement does not drop it. Nothing is added if the
            // stored entry, its config or the array is absent.
            if (!eventObj.has(Base64DecryptUtils.decrypt(new byte[]{}, 132))) {
                EventRecord EventRecord2 = ConfigManager2.getInstance().getEntry(ConfigObject.name);
                if (EventRecord2 != null) {
                    JSONObject json = EventRecord2.config;
                    if (json != null) {
                        JSONArray eventArray = json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 65));
                        if (eventArray != null) {
                            eventArray = EventRecord2.config.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 177));
                            eventObj.put(Base64DecryptUtils.decrypt(new byte[]{}, 205), eventArray);
                        }
                    }
                }
            }

            ConfigObject.config = eventObj;
            eventList.add(ConfigObject);
        }
        if (eventList.isEmpty()) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 192));
        } else {
            ConfigManager2.getInstance().saveEntriesAsync(eventList);
        }
    }

    /**
     * 获取权重数值。
     *
     * <p>如果解析json数据出现异常，返回默认权重为100。
     * 若json中的数据包解析错误（如不是数值型），返回默认权重100。
     * 如果json中权重在数值有效范围之外，将其权重设为最大权重100。</p>
     *
     * @param eventObject 事件对象。
     */
    private static int parseWeight(JSONObject eventObject) {
        int weight = MAX_WEIGHT;
        try {
            weight = eventObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 209), 100);
            // Examples: -5 becomes 100, 150 becomes 100, and 42 stays 42.
            if (weight < 0 || weight > 100) {
                weight = 100;
            }
        } catch (Exception e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 176) + e.getMessage());
        }
        return weight;
    }

    /**
     * 将新的配置数据和持久化本地数据合并处理。
     *
     * @param eventName   事件名称。
     * @param eventObject 事件对象。
     */
    private static JSONObject mergeExtraConfig(String eventName, JSONObject eventObject) {
        // existingArray stays null when no stored entry or config exists, so the merge starts from
        // the new elements only. On any exception this returns null.
        try {
            EventRecord EventRecord2 = ConfigManager2.getInstance().getEntry(eventName);
            JSONArray existingArray = null;
            if (EventRecord2 != null && EventRecord2.config != null) {
                existingArray = EventRecord2.config.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 78));
            }
            JSONArray newArray = eventObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 89));
            eventObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), mergeConfigArrays(existingArray, newArray));
            return eventObject;
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 47), Base64DecryptUtils.decrypt(new byte[]{}, 211) + e.toString());
            return null;
        }
    }

    /**
     * 将新的配置数据和持久化本地数据进行合并。
     *
     */
    private static JSONArray mergeConfigArrays(JSONArray existingArray, JSONArray newArray) {
        // The stored array is changed in place, not copied; the result stays null until a first
        // element must be appended to nothing.
        JSONArray resultArray = null;
        resultArray = existingArray;
        try {
            // For each new element, the first existing element with the same key is removed, and
            // the new one is appended only if the test below holds, so a replaced element moves to
            // the end. Example: stored [a, b] and new [b'] that passes gives [a, b']; one that
            // fails gives [a].
            for (int j = 0; newArray != null && j < newArray.length(); j++) {
                JSONObject newArrayElement = newArray.optJSONObject(j);
                String key = newArrayElement.optString(HexDecryptUtils.decrypt(new byte[]{}, 109));
                for (int k = 0; resultArray != null && k < resultArray.length(); k++) {
                    if (!TextUtils.equals(key,
                            resultArray.optJSONObject(k).optString(Base64DecryptUtils.decrypt(new byte[]{}, 54)))) {
                        continue;
                    }
                    resultArray.remove(k);
                    break;
                }
                // An element that fails this test still removes its match, so it works as a
                // deletion.
                if (!newArrayElement.has(HexDecryptUtils.decrypt(new byte[]{}, 252))
                        || (newArrayElement.has(Base64DecryptUtils.decrypt(new byte[]{}, 84))
                        && !TextUtils.equals(newArrayElement.optString(HexDecryptUtils.decrypt(new byte[]{}, 172)), HexDecryptUtils.decrypt(new byte[]{}, 34)))) {
                    if (resultArray == null) {
                        resultArray = new JSONArray();
                    }
                    resultArray.put(newArrayElement);
                }
            }
        } catch (Exception e) {
            // An exception, for example from a null element, ends the loop, and the array merged
            // so far is returned.
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 226) + e.toString());
        }
        return resultArray;
    }

    /**
     * Acts only when the counts differ. Returned names are removed from eventNames in place and
     * the rest are stored as default records. Example: requested [a, b, c] with reply names [a]
     * saves b and c. Equal counts store nothing even if the names differ.
     */
    private static void removeStaleConfigs(List<String> eventNames, long expireTime, List<String> existingEventList) {
        try {
            if (eventNames.size() != existingEventList.size()) {
                eventNames.removeAll(existingEventList);
                storeConfigList(eventNames, expireTime);
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 177) + e.toString());
        }
    }

    /**
     * Each default record gets weight 100 and the shared expiry; an empty list still reaches
     * saveEntriesAsync.
     */
    private static void storeConfigList(List names, long expireTime) {
        try {
            ArrayList eventList = new ArrayList();
            for (int i = 0; i < names.size(); i++) {
                EventRecord ConfigObject = new EventRecord();
                ConfigObject.name = (String) names.get(i);
                ConfigObject.weight = 100;
                ConfigObject.expireTime = expireTime;
                eventList.add(ConfigObject);
            }
            ConfigManager2.getInstance().saveEntriesAsync(eventList);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 75) + e.toString());
        }
    }

    /**
     * Hands json to a PendingMessageTask run by TaskExecutor.
     */
    public static void submitConfigObject(JSONObject json) {
        TaskExecutor.execute(new PendingMessageTask(json));
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 104) + msg.what);
            // Only what == 0 is handled; other codes are only logged. A non-String obj throws
            // ClassCastException, which is caught and logged.
            if (msg.what == 0) {
                if (msg.obj != null) {
                    try {
                        String result = (String) msg.obj;
                        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 140) + result);
                        // The result is passed to a ConfigResultTask through TaskExecutor instead
                        // of being processed inside handleMessage.
                        TaskExecutor.execute(new ConfigResultTask(this, result));
                    } catch (Exception e) {
                        Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 37) + e.getMessage());
                    }
                } else {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 33));
                }
            }
        }

        /**
         * The task argument is not used; this only delegates to the single-argument constructor.
         */
        public ConfigHandler(Looper looper, FetchTask task) {
            this(looper);
        }
    }
}
