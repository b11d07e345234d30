// Stand-in for androidx.constraintlayout.widget.ConstraintLayout (an AAR no registry here serves as a jar):
// a plain ViewGroup type, enough for the app's instanceof checks.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
