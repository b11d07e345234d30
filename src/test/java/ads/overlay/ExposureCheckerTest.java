/*
 * Checks that ExposureChecker reports a view as shown only when it lies in a visible window, and
 * only once. The helper builds the same 200 by 100 view either attached to a resumed, visible
 * activity or laid out by hand with no window. It posts the checker to the main looper and counts
 * onAdShow calls over three seconds of looper time.
 */
package ads.overlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExposureCheckerTest {

    /**
     * Returns how many times the listener fired for the view, attached or not.
     */
    private static int exposures(boolean attach) {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        // Robolectric leaves the window's visibility GONE; the ad view reports its window shown
        View ad = new View(activity) {
            @Override
            public int getWindowVisibility() {
                return VISIBLE;
            }
        };
        if (attach) {
            activity.setContentView(ad, new FrameLayout.LayoutParams(200, 100));
            controller.start().resume().visible();
        } else {
            // Without a window the view still gets a real size, so only the missing window can
            // explain a zero count.
            ad.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            ad.layout(0, 0, 200, 100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        final AtomicInteger shown = new AtomicInteger();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ExposureChecker(handler, ad, new ExposureChecker.ExposureListener() {
            @Override
            public void onAdShow() {
                shown.incrementAndGet();
            }
        }));
        // 30 rounds of 100 ms give 3 s of looper time, and the short real sleep lets work off the
        // main thread progress between rounds.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // The helper declares no checked exception, so an interrupt fails the test as an
                // AssertionError.
                throw new AssertionError(e);
            }
        }
        return shown.get();
    }

    @Test
    public void shownViewIsReportedOnceAfterHalfASecond() {
        // A count of exactly 1 over three seconds shows the report is not repeated.
        assertEquals(1, exposures(true));
    }

    @Test
    public void viewOutsideAnyWindowIsNotReported() {
        assertEquals(0, exposures(false));
    }
}
