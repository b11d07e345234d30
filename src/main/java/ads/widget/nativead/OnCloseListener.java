/*
 * Single-method callback for ad close, registered through
 * AdInteractionListener.setOnCloseListener.
 */
package ads.widget.nativead;

public interface OnCloseListener {
    public void onClose();
}
