/*
 * Process-wide registry of AdError listeners held through weak references, so registering a
 * listener does not keep it alive. addListener and notifyListeners both purge cleared references
 * first, and notifyListeners calls onStateChanged on each live listener in registration order.
 */
package scheduler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {

    public final List<WeakReference<AdError>> listeners = new ArrayList<>();

    public static class SingletonHolder {
        public static final ListenerRegistry INSTANCE = new ListenerRegistry();

        public static ListenerRegistry get() {
            return INSTANCE;
        }
    }

    public static ListenerRegistry getInstance() {
        return SingletonHolder.get();
    }

    public ListenerRegistry() {
    }

    /** Drops null entries and references whose listener has been collected. */
    public final void purgeCleared() {
        List<WeakReference<AdError>> toRemove = new ArrayList<>();
        // Adding null here makes removeAll also drop any null entries in the list.
        toRemove.add(null);
        for (int i = 0; i < this.listeners.size(); i++) {
            WeakReference<AdError> ref = (WeakReference) this.listeners.get(i);
            if (!(ref == null || ref.get() != null)) {
                toRemove.add(ref);
            }
        }
        this.listeners.removeAll(toRemove);
    }

    public void notifyListeners(boolean state) {
        purgeCleared();
        for (int i = 0; i < this.listeners.size(); i++) {
            WeakReference<AdError> ref = (WeakReference) this.listeners.get(i);
            if (ref != null) {
                AdError listener = ref.get();
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }
        }
    }

    public void addListener(AdError listener) {
        purgeCleared();
        // There is no duplicate check, so a listener added twice gets each notification twice. The
        // caller must keep a strong reference, or the listener may disappear before it is
        // notified.
        this.listeners.add(new WeakReference(listener));
    }
}
