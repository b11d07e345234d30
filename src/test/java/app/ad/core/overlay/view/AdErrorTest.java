/*
 * Checks AdError, the view built for an ad item of style 8. It must bind its media view to the
 * holder builder and to the clickable views, load its GIF background, and size itself from the
 * screen density on setup. A click on its close button must mark the item closed and take the view
 * off its parent. Glide is torn down after each test so that its loading state does not carry
 * over.
 */
package app.ad.core.overlay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.dw.hcdpp.mi.R;

import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.manager.core.AdItem;
import app.ad.overlay.NativeOverlayAd;
import app.device.ids.DeviceUtils;

@RunWith(RobolectricTestRunner.class)
public class AdErrorTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void messageAdBuildsItsLayoutSizesByStyleAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The item carries only the style key, set to 8, which is the case under test.
        AdItem config = new AdItem(new HashMap<>(Collections.singletonMap(AdItem.KEY_STYLE, "8")));
        AdError view = new AdError(activity, new NativeOverlayAd(activity, config));
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view);

        assertSame(view.mediaView, view.findViewById(R.id.v_m));
        assertEquals(R.id.v_m, view.holderBuilder.mediaId);
        assertTrue(view.clickableViews.contains(view.mediaView));

        // Glide loads the GIF background off the main thread and sets it on the main thread
        for (int i = 0; i < 200 && view.gifBackground.getDrawable() == null; i++) {
            // Waits up to 200 times, 50 ms apart (about ten seconds), idling the main looper each
            // round so that the decoded drawable gets set.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.gifBackground.getDrawable());

        // setUpAtCreation must report success before the sizes below are read.
        assertTrue(view.setUpAtCreation());
        // For example, at density 1.0, 100 dp is 100 px, so the view must be 600 px wide and the
        // close button 20 px tall.
        int height = DeviceUtils.dpToPx(activity, 100f);
        assertEquals(height * 6, view.getLayoutParams().width);
        assertEquals(height / 5, view.closeButton.getLayoutParams().height);

        view.closeButton.performClick();
        assertEquals(AdItem.STATE_CLOSED, config.getState());
        assertNull(view.getParent()); // off the screen before its images are released
    }
}
