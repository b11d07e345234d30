/*
 * Checks AdSlot's single-use binding through a listener that records each callback by name. The
 * first AdItem shown is bound with the slot's unit id and state 1, and a second show is ignored.
 * An error is passed on with its code. close then resets the item's state to 0 and clears the
 * request.
 */
package app.sdk.ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import ad.manager.core.AdItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AdSlot: binds one ad request to its unit, shows once, and lets it go on release. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {

    /**
     * Each callback adds one entry, so the list shows exactly which callbacks ran and in what
     * order.
     */
    private static class Events implements AdSlot.SlotListener {
        final List<String> seen = new ArrayList<>();
        public void onLoaded() { seen.add("loaded"); }
        public void onShow() { seen.add("show"); }
        public void onAdError(AdError errorCode) { seen.add("error " + errorCode.getErrorCode()); }
        public void onClose() { seen.add("close"); }
        public void onDismissed() { seen.add("dismissed"); }
        public void onReward() { seen.add("reward"); }
        public void onShowResult(boolean isLoadedOrShown) { seen.add("result " + isLoadedOrShown); }
        public void onFailed(AdError errorCode) { seen.add("failed"); }
    }

    @Test
    public void bindsShowsOnceAndReleases() {
        AdSlot slot = new AdSlot();
        slot.unitId = "unit-7";
        Events events = new Events();
        slot.listener = events;
        AdItem first = new AdItem();
        slot.show(first);
        // This second item is ignored because the slot already holds the first one.
        slot.show(new AdItem());
        assertSame(first, slot.getRequest());
        assertEquals("unit-7", first.getUnitId());
        assertEquals(1, first.getState());
        slot.notifyError(new AdError(3, "no fill"));
        slot.close();
        // show reports both "loaded" and "result true" once. The error arrives with its code 3,
        // and close adds "close" but not "dismissed".
        assertEquals("[loaded, result true, error 3, close]", events.seen.toString());
        // close sets the released item's state back to 0 and leaves the slot with no request.
        assertEquals(0, first.getState());
        assertNull(slot.getRequest());
    }
}
