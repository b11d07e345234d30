// Stand-in for androidx.fragment.app.FragmentActivity (an AAR): the platform Activity.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
