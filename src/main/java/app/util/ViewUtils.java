/*
 * Inflates layouts, finds views, and tags each view with the click area it stands for.
 * getClickAreaType later reads that tag back. It also checks how much of a view is on screen, and
 * trims a TextView's text to its maximum lines once it has been laid out. Click-area tags live in
 * one static map shared by all callers.
 */
package app.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import java.util.Map;
import java.util.WeakHashMap;

/** View lookup and inflation; remembers which click area each bound view stands for. */
public class ViewUtils {
    /**
     * With weak keys, a tagged view can be collected once nothing else holds it. WeakHashMap is
     * not thread-safe, which is why every access is synchronized.
     */
    private static final Map<View, ClickAreaType> clickAreas = new WeakHashMap<>();

    public static View inflate(Context context, int layoutId) {
        // With no parent, the root's XML layout params are not applied, and the view is returned
        // unattached.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        // With a non-null parent, the inflated tree is attached to that parent, and the parent is
        // returned rather than the new view.
        return LayoutInflater.from(context).inflate(layoutId, parent);
    }

    public static View inflate2(Context context, int layoutId, ViewGroup parent) {
        return inflate(context, layoutId, parent);
    }

    public static View inflateLayout(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static View inflateLayout(Context context, int layoutId, ViewGroup parent) {
        return inflate(context, layoutId, parent);
    }

    public static View inflateClickArea(Context context, int layoutId, ClickAreaType type) {
        View view = inflate(context, layoutId);
        setClickAreaType(view, type);
        return view;
    }

    public static View findView(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }

    public static View findTypedView(View root, int id, ClickAreaType type) {
        View view = findView(root, id);
        setClickAreaType(view, type);
        return view;
    }

    public static void setClickAreaType(View view, ClickAreaType type) {
        // A null view is skipped, so findTypedView on a missing id simply returns null. Tagging
        // the same view again replaces its type.
        if (view != null) {
            synchronized (clickAreas) {
                clickAreas.put(view, type);
            }
        }
    }

    public static ClickAreaType getClickAreaType(View view) {
        synchronized (clickAreas) {
            ClickAreaType type = clickAreas.get(view);
            // A view that was never tagged, or a null view, falls back to TYPE_OTHER.
            return type != null ? type : ClickAreaType.TYPE_OTHER;
        }
    }

    /** True when at least {@code ratio} of the view's area is on screen. */
    public static boolean isMostlyVisible(View view, float ratio) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Compares the visible area with the given share of the full area, using long for the
        // visible product. For example, a 100x200 view showing 100x120 has 12000 of 20000 pixels
        // visible, so it passes at 0.5 but fails at 0.7.
        return (long) rect.width() * rect.height() >= ratio * view.getWidth() * view.getHeight();
    }

    /** Once laid out, ends the text with an ellipsis where it does not fit its lines. */
    public static void truncateWhenMeasured(final TextView textView) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so that it runs only once, on the first layout.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (textView.getLayout() != null && textView.getLineCount() > textView.getMaxLines()) {
                    // This is the index just past the last character that fits on the last allowed
                    // line. With end 40, the text becomes its first 39 characters plus an
                    // ellipsis.
                    int end = textView.getLayout().getLineEnd(textView.getMaxLines() - 1);
                    CharSequence text = textView.getText();
                    // Requiring end > 1 keeps at least one character before the ellipsis.
                    if (end > 1 && end <= text.length()) {
                        textView.setText(text.subSequence(0, end - 1) + "\u2026");
                    }
                }
            }
        });
    }
}
