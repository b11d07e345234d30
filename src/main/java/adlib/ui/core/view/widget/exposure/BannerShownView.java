package adlib.ui.core.view.widget.exposure;

import android.view.View;
import android.view.ViewGroup;

/**
 * An empty view put into a banner's container that tells when the banner is on screen (resume)
 * and when it is not (pause): attached and visible, or detached or hidden.
 */
public class BannerShownView extends View {

    public interface OnShownListener {
        void onPause();

        void onResume();
    }

    private OnShownListener listener;

    public BannerShownView(ViewGroup container) {
        super(container.getContext());
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setOnShownListener(OnShownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyShown(getWindowVisibility() == VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        notifyShown(false);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        notifyShown(visibility == VISIBLE);
    }

    private void notifyShown(boolean shown) {
        if (listener == null) {
            return;
        }
        if (shown) {
            listener.onResume();
        } else {
            listener.onPause();
        }
    }
}
