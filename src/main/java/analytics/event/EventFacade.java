/*
 * Gives callers one entry point that passes listener, white-list and event calls straight to the
 * EventManager singleton, and reads values kept in MmkvStore. Each read method builds its key by
 * putting a string from Base64DecryptUtils or HexDecryptUtils in front of the given event name. It
 * also passes a default for an absent key: 0, false, 0 or -1.
 */
package analytics.event;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.MmkvStore;

import java.util.ArrayList;
import java.util.HashMap;

public class EventFacade {
    public static EventFacade instance = null;

    public interface EventCallback {
        void onEvent(String eventName, HashMap<String, String> event);
    }

    public static EventFacade getInstance() {
        if (null == instance) {
            instance = new EventFacade();
        }
        return instance;
    }

    public void setListener(EventCallback listener) {
        EventManager.getInstance().setListener(listener);
    }

    public void setWhiteList(ArrayList<String> whiteList) {
        EventManager.getInstance().setWhiteList(whiteList);
    }

    public void forwardEvent(String eventName, HashMap<String, String> event) {
        EventManager.getInstance().dispatchEvent(eventName, event);
    }


    /**
     * readCount and readInt both read ints, but they build their key prefixes through different
     * decrypt calls, so they may read different entries for the same event name.
     */
    public int readCount(String event) {
        return MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 95) + event, 0);
    }

    public boolean readBoolean(String event) {
        return MmkvStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 225) + event, false);
    }

    public int readInt(String event) {
        return MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 165) + event, 0);
    }

    public long readLong(String event) {
        // The default of -1 lets a caller tell a missing value apart from a stored 0.
        return MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{},37) + event, -1L);
    }

}
