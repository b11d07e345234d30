/*
 * Holds a listener and an event-name white list, and handles each dispatched event. For one
 * specific event name it bumps two counters kept in MmkvStore, keyed by a prefix plus a value
 * taken from the params map. It then forwards the event to the listener if that name is
 * white-listed. setListener ignores null, and setWhiteList ignores null or empty lists, so an
 * earlier value stays in place. The callback can fire only after both a listener and a list
 * containing the handled name have been set.
 */
package analytics.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.LogHelper;
import app.asset.loader.MmkvStore;

import java.util.ArrayList;
import java.util.HashMap;

public class EventManager {
    public static EventManager instance = null;
    /**
     * Stays null until a non-empty list is set, and while it is null dispatchEvent skips the
     * callback.
     */
    public ArrayList<String> whiteList;
    public EventFacade.EventCallback listener;

    public static EventManager getInstance() {
        if (null == instance) {
            instance = new EventManager();
        }
        return instance;
    }

    public void setListener(EventFacade.EventCallback listener) {
        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 237) + listener);
        if (null != listener) {
            this.listener = listener;
        }
    }

    public void setWhiteList(ArrayList<String> whiteList) {
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 180) + whiteList);
        if (null != whiteList && whiteList.size() > 0) {
            this.whiteList = whiteList;
        }
    }

    /**
     * 更新次数计数器
     */
    public final void updateCounter(HashMap<String, String> event) {
        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 22) + event);
        // The event name and a mode value come from the map under keys built by the decrypt
        // helpers. The count is bumped only when the mode is non-empty and differs from one
        // specific value.
        final String eventKey = HexDecryptUtils.decrypt(new byte[]{}, 85);
        final String eventName = event.get(Base64DecryptUtils.decrypt(new byte[]{}, 237));
        final String eventMode = event.get(eventKey);

        if (!TextUtils.isEmpty(eventMode)) {
            if (!Base64DecryptUtils.decrypt(new byte[]{}, 30).equals(eventMode)) {
                // The read key and the write key come from separate decrypt calls, so the value
                // read is the one updated only when both give the same prefix. In that case a
                // stored 4 becomes 5, and a missing key reads as 0 and is written as 1.
                int count = MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 189) + eventName, 0);
                int saveCount = count + 1;
                MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 208) + eventName, saveCount);
            }
        }
    }

    /**
     * 更新计数器
     */
    public final void updateDailyCount(HashMap<String, String> event) {
        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 166) + event);
        final String eventKey = HexDecryptUtils.decrypt(new byte[]{}, 133);
        // Unlike updateCounter, there is no mode check and every call bumps the count. If the map
        // lacks the key, the name is null and Java string concatenation adds the text "null" to
        // the key.
        final String eventName = event.get(eventKey);
        int count = MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 218) + eventName, 0);
        int saveCount = count + 1;
        MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 226) + eventName, saveCount);
    }

    public void dispatchEvent(String eventName, HashMap<String, String> params) {
        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 144) + eventName + HexDecryptUtils.decrypt(new byte[]{}, 243) + params);
        // Only one event name is handled, and any other name is dropped with no counting and no
        // callback. The white-list test uses this same name, so the list must contain it for the
        // listener to be called.
        if (HexDecryptUtils.decrypt(new byte[]{}, 235).equals(eventName)) {
            if (null != params) {
                // Both counters are bumped before the listener is called, so the listener sees the
                // stored counts already updated.
                updateDailyCount(params);
                updateCounter(params);
                if (null != whiteList && whiteList.contains(eventName)) {
                    if (null != listener) {
                        listener.onEvent(eventName, params);
                    }
                }
            }
        }
    }

}
