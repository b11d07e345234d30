/*
 * Checks NativeOverlayAd's holder layout and its exposure. Laying out a holder must pass it to the
 * layout callback, keep the root as the holder's main view and tell the session listener that the
 * item was updated. onExposure then clears the keywords and leaves the item closed.
 */
package app.ad.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.manager.core.AdItem;
import ad.manager.core.AdSessionManager;
import ad.manager.core.AdType;
import ad.manager.core.NativeAdInfo;

@RunWith(RobolectricTestRunner.class)
public class OverlayAdTest {

    @Test
    public void holderLayoutReportsToTheSlot() {
        Context context = RuntimeEnvironment.getApplication();
        // Report type 0 is the only setting the item carries.
        AdItem config = new AdItem(new HashMap<>(Collections.singletonMap(AdItem.KEY_REPORT_TYPE, "0")));
        final List<AdItem> updated = new ArrayList<>();
        // The listener only records updated items, so the test can check that the slot is told
        // about the layout.
        AdSessionManager.getShared().registerListener(new AdSessionManager.AdListener() {
            @Override public void onAdReady(AdItem item) { }
            @Override public void onAdEvent(AdItem item, AdType type, NativeAdInfo bean) { }
            @Override public void onAdTick(AdItem item, int event) { }
            @Override public void onAdUpdated(AdItem item) { updated.add(item); }
        });
        NativeOverlayAd ad = new NativeOverlayAd(context, config);
        final List<OverlayHolder> laidOut = new ArrayList<>();
        // The callback records the holder it receives, showing that layoutHolder passes the same
        // holder on.
        ad.setLayoutCallback((holder, views, lp) -> laidOut.add(holder));
        ad.addKeywords(Collections.singletonList("game"));

        FrameLayout root = new FrameLayout(context);
        OverlayHolder holder = new OverlayHolder.Builder(root).build();
        // An empty view list and match-parent params (-1, -1) are enough for the layout call.
        ad.layoutHolder(holder, new ArrayList<View>(), new FrameLayout.LayoutParams(-1, -1));

        assertSame(holder, laidOut.get(0));
        assertSame(root, holder.getMainView());
        assertSame(config, updated.get(0));

        ad.onExposure();
        assertNull(ad.getKeywords());
        // state is read straight after onExposure, so the item must be closed within that call.
        assertEquals(AdItem.STATE_CLOSED, config.state);
    }
}
