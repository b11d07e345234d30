/*
 * Builds an AutoSizeTextView inside a Robolectric Activity from a hand-built attribute set, and
 * checks that its three size attributes end up in its margin, maximum text size and minimum text
 * size fields.
 */
package app.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;

import com.dw.hcdpp.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoSizeTextViewTest {

    @Test
    public void readsItsThreeSizeAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Pixel units are not scaled by screen density, so each expected float equals the raw
        // number, as with 3px giving 3f.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sdx, "3px")
                .addAttribute(R.attr.yr1, "30px")
                .addAttribute(R.attr.k7f, "5px")
                .build();

        AutoSizeTextView view = new AutoSizeTextView(activity, attrs);

        assertEquals(3f, view.mMargin, 0f);
        assertEquals(30f, view.mMaxTextSize, 0f);
        assertEquals(5f, view.mMinTextSize, 0f);
    }
}
