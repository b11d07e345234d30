/*
 * A Dialog that takes its style and layout at construction and sets its window size: the width
 * from dp, the height as given.
 */
package sdk.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

/** A dialog of the given layout and style, widthDp wide and height high. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, float widthDp, int height, int layoutRes, int styleRes) {
        super(context, styleRes);
        // The content is set before the window attributes are changed.
        setContentView(layoutRes);
        Window window = getWindow();
        // With no window the size is left at the style's default.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // dp are converted to pixels with the screen density: 300 dp at density 2 gives 600
            // px.
            lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp,
                    context.getResources().getDisplayMetrics());
            // Used unconverted, so it is pixels or a LayoutParams constant such as WRAP_CONTENT.
            lp.height = height;
            window.setAttributes(lp);
        }
    }
}
