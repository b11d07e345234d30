/*
 * Holds one ad request as a map of string values, filled from the game's JSON or a map, and reads
 * it through getters that give "" for a missing key and -1 for a missing or non-numeric number. An
 * int state follows the ad's lifecycle. Many alias methods lead into a few core ones
 * (notifyLoaded, onExposed, onAdClosed, setError), which set the state first and then pass the
 * event to AdSessionManager's shared listeners. Report values go into params, kept apart from the
 * request values in extras.
 */
package ad.manager.core;

import android.app.Activity;
import android.text.TextUtils;

import adsdk.core.ad.manager.AdEntry;
import app.ad.overlay.OverlayAd;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One ad slot/request: the key/value set that the game sends as JSON (or a map), its state, and the
 * events it reports to AdSessionManager's listeners. Other packages import it under several names.
 */
public class AdItem implements AdEntry {
    /**
     * Keys into extras; every getter below looks its value up by one of these names, so they have
     * to match the keys of the game's JSON.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_PLACEMENT = "placement";
    public static final String KEY_NAME = "name";
    public static final String KEY_UNIT_ID = "unit_id";
    public static final String KEY_SLOT_ID = "slot_id";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_POSITION = "position";
    public static final String KEY_GROUP = "group";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_PRIORITY = "priority";
    public static final String KEY_PRICE = "price";
    public static final String KEY_HIDDEN = "hidden";
    public static final String KEY_EXPIRE = "expire_time";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_OFFSET = "offset";
    public static final String KEY_TEMPLATE = "template";
    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_INDEX = "index";
    public static final String KEY_SUB_TYPE = "sub_type";
    public static final String KEY_STYLE = "style";
    public static final String KEY_SCREEN_MODE = "screen_mode";
    public static final String KEY_BANNER_SIZE = "banner_size";
    public static final String KEY_REPORT_TYPE = "report_type";
    public static final String KEY_URL = "url";

    /**
     * Values of state. The setters write them with no check on order, so any state can follow any
     * other.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_SHOWN = 3;
    public static final int STATE_CLOSED = 4;
    public static final int STATE_EXPIRED = 5;
    public static final int STATE_FAILED = 6;

    /**
     * Event codes passed as the int to AdSessionManager.notifyTick, so listeners can tell show,
     * click, close, error and reward apart.
     */
    public static final int EVENT_LOAD = 1;
    public static final int EVENT_SHOW = 2;
    public static final int EVENT_CLICK = 3;
    public static final int EVENT_CLOSE = 4;
    public static final int EVENT_ERROR = 5;
    public static final int EVENT_REWARD = 6;

    public static final int NETWORK_PRIMARY = 1;

    /**
     * notifyTracker maps SHOW and EXPOSURE to onAdShow, CLOSE to onAdHidden, and ERROR and
     * LOAD_ERROR to onAdFailed; CLICK reaches no callback.
     */
    public enum EventType { LOAD_FAILED, SHOW_FAILED }

    public enum TrackerType { SHOW, EXPOSURE, CLICK, CLOSE, ERROR, LOAD_ERROR }

    /**
     * setError calls onFailed and onNativeLoaded calls onSuccess, each before the listeners hear
     * of the event.
     */
    public interface ReportHandler {
        void onFailed(String message, String code);

        void onSuccess(OverlayAd data);
    }

    /**
     * Created on first use by getInstance.
     */
    private static AdItem instance;

    /**
     * Not final, and getExtras returns this same map, so a caller that changes it changes what
     * every getter reads.
     */
    public HashMap<String, String> extras = new HashMap<>();
    /**
     * Report values, separate from extras, so the getters never see them.
     */
    public final HashMap<String, String> params = new HashMap<>();
    public final List<AdItem> items = new ArrayList<>();
    public ReportHandler callback;
    public AdItem overlay;
    public int state = STATE_IDLE;
    public boolean skipped;
    public boolean debugMode;
    /**
     * Starts empty, so getMessage gives "" until setError runs.
     */
    public String lastError = "";

    public AdItem() {
    }

    /**
     * Copies the entries once; later changes to the map are not seen, and a null map leaves the
     * item empty.
     */
    public AdItem(HashMap<String, String> map) {
        if (map != null) {
            extras.putAll(map);
        }
    }

    /**
     * Synchronized, so two threads that call this first still share one instance.
     */
    public static synchronized AdItem getInstance() {
        if (instance == null) {
            instance = new AdItem();
        }
        return instance;
    }

    public static AdSessionManager getSdkManager() {
        return AdSessionManager.getShared();
    }

    /**
     * Null when no live activity is known, as findTopActivity decides.
     */
    public Activity getLaunchActivity() {
        return AdSessionManager.getShared().findTopActivity();
    }

    /** Reads the game's JSON into the values; true when it names an id. */
    public boolean parse(String json) {
        // Null or empty input returns false and leaves extras as they were.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            // An invalid string throws here, before any key is stored, so a failed parse adds
            // nothing.
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each top-level value is stored as text, so {"id":7} stores "7" and a nested
                // object is stored as its JSON text.
                extras.put(key, obj.optString(key));
            }
        } catch (Exception e) {
            return false;
        }
        // Values merge into extras, so an id from an earlier parse or from the constructor's map
        // also makes this true.
        return extras.containsKey(KEY_ID);
    }

    public String getValue(String key) {
        // A missing key or a stored null both come back as "".
        String value = extras.get(key);
        return value != null ? value : "";
    }

    public int getInt(String key) {
        // Trims before parsing, so " 12 " gives 12, while "" or "abc" give -1; a stored "-1" can't
        // be told apart from a missing value.
        try {
            return Integer.parseInt(getValue(key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Backs getRequestId, getUniqueId and buildEvent; -1 when there is no numeric id.
     */
    public int getId() {
        return getInt(KEY_ID);
    }

    /**
     * Boxes the int id, so the result is never null.
     */
    public Integer getRequestId() {
        return getId();
    }

    public int getUniqueId() {
        return getId();
    }

    /**
     * The raw text of the id, "" when missing, where getId gives -1.
     */
    public String getAdId() {
        return getValue(KEY_ID);
    }

    public String getType() {
        return getValue(KEY_TYPE);
    }

    public String getAdType() {
        return getType();
    }

    public int getSubType() {
        return getInt(KEY_SUB_TYPE);
    }

    public String getSource() {
        return getValue(KEY_SOURCE);
    }

    public String getAdSource() {
        return getSource();
    }

    /**
     * Reads the platform key, not slot_id.
     */
    public String getSlotKey() {
        return getValue(KEY_PLATFORM);
    }

    public String getPlatform() {
        return getSlotKey();
    }

    public String getPlacement() {
        return getValue(KEY_PLACEMENT);
    }

    public String getPlacementName() {
        return getValue(KEY_NAME);
    }

    public String getName() {
        return getPlacementName();
    }

    public String getSlot() {
        return getPlacement();
    }

    public String getPosition() {
        return getValue(KEY_POSITION);
    }

    public String getPositionName() {
        return getPosition();
    }

    /**
     * The unit id backs several alias getters below.
     */
    public String getUnitId() {
        return getValue(KEY_UNIT_ID);
    }

    public String getAdUnitId() {
        return getUnitId();
    }

    public String getPlacementId() {
        return getUnitId();
    }

    public String getImpressionId() {
        return getUnitId();
    }

    public String getSessionId() {
        return getUnitId();
    }

    public void setUnitId(String unitId) {
        extras.put(KEY_UNIT_ID, unitId);
    }

    /**
     * Null or empty input is ignored, so it never wipes a unit id that is already set.
     */
    public void setResolvedUnitId(String unitId) {
        if (!TextUtils.isEmpty(unitId)) {
            setUnitId(unitId);
        }
    }

    public int getSlotId() {
        return getInt(KEY_SLOT_ID);
    }

    public String getAppId() {
        return getValue(KEY_APP_ID);
    }

    public String getGroup() {
        return getValue(KEY_GROUP);
    }

    public String getChannel() {
        return getValue(KEY_CHANNEL);
    }

    public int getPriority() {
        return getInt(KEY_PRIORITY);
    }

    public String getPrice() {
        return getValue(KEY_PRICE);
    }

    public boolean isHidden() {
        // Only "1" or "true" in any case count; "yes", "0" or a missing value give false.
        return "1".equals(getValue(KEY_HIDDEN)) || "true".equalsIgnoreCase(getValue(KEY_HIDDEN));
    }

    public long getExpireTime() {
        // A missing or non-numeric value gives 0; a long fits values beyond the int range.
        try {
            return Long.parseLong(getValue(KEY_EXPIRE).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public int getHeight() {
        return getInt(KEY_HEIGHT);
    }

    public int getBannerSize() {
        return getInt(KEY_BANNER_SIZE);
    }

    public int getOffset() {
        return getInt(KEY_OFFSET);
    }

    public void setOffset(int offset) {
        // The value is stored before listeners get onAdUpdated, so they read the new offset.
        extras.put(KEY_OFFSET, String.valueOf(offset));
        AdSessionManager.getShared().notifyUpdated(this);
    }

    public int getTemplateType() {
        return getInt(KEY_TEMPLATE);
    }

    public int getLayoutType() {
        return getInt(KEY_LAYOUT);
    }

    public int getAdStyle() {
        return getInt(KEY_STYLE);
    }

    public int getIndex() {
        return getInt(KEY_INDEX);
    }

    public String getScreenMode() {
        return getValue(KEY_SCREEN_MODE);
    }

    public int getReportType() {
        return getInt(KEY_REPORT_TYPE);
    }

    public boolean isReportAlternate() {
        // True only for report type 1; a missing value reads as -1 and gives false.
        return getReportType() == 1;
    }

    public String getConfigKey() {
        return getPlacement();
    }

    public String getExtra(String key) {
        return getValue(key);
    }

    public String getStringValue(String key) {
        return getValue(key);
    }

    public String getConfigValue(String key) {
        return getValue(key);
    }

    public String getConfig(String key) {
        return getValue(key);
    }

    /**
     * Reads any key as an int with getInt's -1 fallback.
     */
    public int getCountdown(String key) {
        return getInt(key);
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    /**
     * Merges rather than replaces: keys not in map keep their values, and keys in map overwrite.
     */
    public void setExtras(HashMap<String, String> map) {
        if (map != null) {
            extras.putAll(map);
        }
    }

    public void setExtra(String key, String value) {
        extras.put(key, value);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void recordValue(String key, String value) {
        putParam(key, value);
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public int getState() {
        return state;
    }

    /**
     * Sets any int without checking it against the STATE_ constants.
     */
    public void setStatus(int status) {
        state = status;
    }

    public void setCallback(ReportHandler handler) {
        callback = handler;
    }

    // --- lifecycle ---

    public void prepareLoad() {
        // The prepare methods only set state or skipped; none of them tells the listeners.
        state = STATE_ACTIVE;
    }

    public void prepare() {
        skipped = false;
    }

    public void prepareOpen() {
        state = STATE_ACTIVE;
    }

    public void clearPending() {
        skipped = false;
    }

    public void prepareDisplay() {
        state = STATE_ACTIVE;
    }

    public void reset() {
        state = STATE_IDLE;
    }

    public int getStatus() {
        return state;
    }

    /** Takes over the values of the request that shows this loaded item. */
    public void markLoaded(AdItem request) {
        // The request's values overwrite this item's values for the same keys; a null request or
        // the item itself copies nothing.
        if (request != null && request != this) {
            extras.putAll(request.extras);
        }
        markLoaded();
    }

    public void markLoaded() {
        // Sets loaded without notifying listeners, unlike notifyLoaded.
        state = STATE_LOADED;
    }

    public void markRemoved() {
        state = STATE_EXPIRED;
    }

    public void markClosed() {
        state = STATE_CLOSED;
    }

    /**
     * Marks the item skipped and closed without any event to listeners.
     */
    public void cancel() {
        skipped = true;
        state = STATE_CLOSED;
    }

    public boolean isSkipped() {
        return skipped;
    }

    /** The message of the last error (the game bridge reads it as the entry's message). */
    @Override
    public String getMessage() {
        // The message and code of the last setError joined with no separator, e.g. ("timeout",
        // "3") gives "timeout3".
        return lastError;
    }

    /**
     * Drops the callback and child items but keeps extras; an expired item stays expired instead
     * of turning closed.
     */
    public void release() {
        callback = null;
        items.clear();
        if (state != STATE_EXPIRED) {
            state = STATE_CLOSED;
        }
    }

    public void bindOverlay(AdItem item) {
        overlay = item;
    }

    public void removeItem(AdItem item) {
        items.remove(item);
    }

    public String buildEvent(String name) {
        // The name followed by the id, e.g. "show" with id 7 gives "show7", and "show-1" when
        // there is no id.
        return name + getId();
    }

    // --- events reported to AdSessionManager ---

    public void notifyLoaded() {
        // State changes before the listeners run, so a listener calling getState sees
        // STATE_LOADED.
        state = STATE_LOADED;
        AdSessionManager.getShared().notifyReady(this);
    }

    public void onAdLoaded() {
        notifyLoaded();
    }

    public void onLoaded() {
        notifyLoaded();
    }

    public void onReady() {
        notifyLoaded();
    }

    public void onNativeLoaded(OverlayAd data) {
        // The callback gets the native data before the listeners hear that the item is loaded.
        if (callback != null) {
            callback.onSuccess(data);
        }
        notifyLoaded();
    }

    public void onExposed() {
        // Every show alias below ends here: state shown, then an EVENT_SHOW tick.
        state = STATE_SHOWN;
        AdSessionManager.getShared().notifyTick(this, EVENT_SHOW);
    }

    public void onAdShown() {
        onExposed();
    }

    public void onShown() {
        onExposed();
    }

    public void onShow() {
        onExposed();
    }

    public void reportShow() {
        onExposed();
    }

    public void onExposure() {
        onExposed();
    }

    public void onShowHandled() {
        // Changes state only; listeners get no show tick.
        state = STATE_SHOWN;
    }

    public void onAdClicked() {
        // A click leaves the state unchanged.
        AdSessionManager.getShared().notifyTick(this, EVENT_CLICK);
    }

    public void onClick() {
        onAdClicked();
    }

    public void reportClick() {
        onAdClicked();
    }

    public void onRewarded() {
        // A reward leaves the state unchanged.
        AdSessionManager.getShared().notifyTick(this, EVENT_REWARD);
    }

    public void onAdClosed() {
        // Every close alias below ends here: state closed, then an EVENT_CLOSE tick.
        state = STATE_CLOSED;
        AdSessionManager.getShared().notifyTick(this, EVENT_CLOSE);
    }

    public void onClose() {
        onAdClosed();
    }

    public void reportClose() {
        onAdClosed();
    }

    public void onFinish() {
        onAdClosed();
    }

    public void onAdDestroy() {
        onAdClosed();
    }

    public void pause() {
        // Back to idle without telling listeners.
        state = STATE_IDLE;
    }

    public void setError(String message, String code) {
        // lastError and the failed state are set before the callback and listeners run, so both
        // can read them; Java concatenation turns a null message into the text "null".
        lastError = message + code;
        state = STATE_FAILED;
        if (callback != null) {
            callback.onFailed(message, code);
        }
        AdSessionManager.getShared().notifyTick(this, EVENT_ERROR);
    }

    public void setFailure(String message, String code) {
        setError(message, code);
    }

    public void notifyError(String message, String code) {
        setError(message, code);
    }

    public void onLoadFailed(String message, String code) {
        setError(message, code);
    }

    public void onAdFailed(String event, String message, String code, String detail) {
        // Event, message and detail become one message, with code kept apart; ("load", "timeout",
        // "3", "net") gives lastError "loadtimeoutnet3".
        setError(event + message + detail, code);
    }

    public void onError(String event, String message, String code, String detail) {
        onAdFailed(event, message, code, detail);
    }

    public void onLoadError(String event, String message, String code, String detail) {
        onAdFailed(event, message, code, detail);
    }

    public void reportLoadFailure(String event, String message, String code, String detail) {
        onAdFailed(event, message, code, detail);
    }

    public void reportShowFailure(String event, String message, String code, String detail) {
        onAdFailed(event, message, code, detail);
    }

    public void reportError(String event, String message, String code, String detail) {
        onAdFailed(event, message, code, detail);
    }

    public void reportError(String event, String message) {
        // Passes empty code and detail, so lastError is event plus message.
        onAdFailed(event, message, "", "");
    }

    public void reportEvent(String event, String message, String code, String detail) {
        // Stored in params only; no listener hears of it until commitReport.
        params.put(event, message + code + detail);
    }

    public void recordEvent(String event, String value) {
        params.put(event, value);
    }

    public void report(String event, String value) {
        // A later value under the same event key overwrites the earlier one.
        params.put(event, value);
    }

    public void commitReport() {
        // Listeners get onAdUpdated and can read params and extras as they are now.
        AdSessionManager.getShared().notifyUpdated(this);
    }

    // --- reports without an item ---

    public static void track(String event, TrackerType type, String unitId) {
        // Only type reaches the callbacks, through notifyTracker; event and unitId are not passed
        // on.
        AdSessionManager.getShared().notifyTracker(type);
    }

    public static void track(String event, TrackerType type, int slotId) {
        AdSessionManager.getShared().notifyTracker(type);
    }

    public static void report(String event, EventType type, HashMap<String, String> values) {
        // Always reported as LOAD_ERROR, so callbacks get onAdFailed whatever type is given.
        AdSessionManager.getShared().notifyTracker(TrackerType.LOAD_ERROR);
    }

    @Override
    public String toString() {
        // Shows the request values only, not state or params.
        return "AdItem" + extras;
    }
}
