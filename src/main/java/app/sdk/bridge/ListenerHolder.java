/*
 * Lazily created, process-wide holder for one StateListener that forwards boolean state changes to
 * it.
 */
package app.sdk.bridge;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ListenerHolder {

    public static ListenerHolder instance;
    public StateListener listener;

    public ListenerHolder() {
        Base64DecryptUtils.decrypt(new byte[] {}, 58);
        listener = null;
    }

    public static ListenerHolder getInstance() {
        if (instance == null) {
            instance = new ListenerHolder();
        }
        return instance;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public interface StateListener {
        void onStateChanged(boolean value);
    }

    public void dispatch(boolean state) {
        // Throws NullPointerException if setListener was never called with a non-null listener,
        // since listener starts null.
        listener.onStateChanged(state);
    }
}
