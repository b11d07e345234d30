/*
 * A single main-thread Handler that passes each message it receives to every listener in its
 * public list. Messages from any thread are handled on the UI thread. With no listeners the
 * message is only logged. The instance is created on the first getInstance call, through the
 * nested Holder class.
 */
package ad.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.Vector;

public class MessageDispatcher extends Handler {

    /**
     * Receives every dispatched message on the main thread, in reverse order of registration.
     */
    public static interface Listener {
        void onMessage(Message msg);
    }

    public static final String TAG = MessageDispatcher.class.getSimpleName();
    /**
     * Callers register by adding to this list directly. Each single Vector call locks on the list.
     */
    public Vector<Listener> listeners = new Vector<>();

    public MessageDispatcher() {
        // Binding to the main looper makes handleMessage run on the UI thread, whichever thread
        // sent the message.
        super(Looper.getMainLooper());
        Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 1));
    }

    public static class Holder {

        /**
         * The JVM initializes Holder on first access, so the dispatcher is built once and lazily,
         * under class-initialization locking.
         */
        public static final MessageDispatcher INSTANCE = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public static MessageDispatcher getInstance() {
        return Holder.getInstance();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With no listeners the message is dropped after a log line.
        if (getListenerCount() > 0) {
            notifyListeners(msg);
        } else {
            Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 193));
        }
    }

    // Walks a snapshot of the listeners, last added first
    public final void notifyListeners(Message msg) {
        // toArray copies the list under the Vector's lock, so callbacks may add or remove
        // listeners without breaking this pass.
        Object[] objs = listeners.toArray();
        for (int i = objs.length - 1; i >= 0; i--) {
            final Listener l = ((Listener) objs[i]);
            l.onMessage(msg);
        }
    }

    public synchronized int getListenerCount() {
        return listeners.size();
    }

}
