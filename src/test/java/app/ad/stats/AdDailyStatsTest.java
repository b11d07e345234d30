/*
 * Drives AdDailyStats along two paths. Reporting an AdItem built from a key map publishes the ad's
 * source into BaseAdInfo.adInfoMap. Resetting the daily counters, when the stored day differs from
 * today, overwrites the stored day.
 */
package app.ad.stats;

import static org.junit.Assert.assertEquals;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.manager.core.AdItem;
import app.asset.loader.MmkvStore;

/**
 * The stats keys and the date format are hidden strings (""): all values share the key "" and "today" is "".
 */
@RunWith(RobolectricTestRunner.class)
public class AdDailyStatsTest {

    @Test
    public void showReportsTheAdAndANewDayResetsTheCounters() {
        // The store is set up with the application before the stats code reads or writes it.
        MmkvStore.init(RuntimeEnvironment.getApplication());
        HashMap<String, String> slot = new HashMap<>();
        slot.put(AdItem.KEY_ID, "7");
        slot.put(AdItem.KEY_PRICE, "12");
        slot.put(AdItem.KEY_SOURCE, "mimo");
        AdDailyStats.reportAdInfo(new AdItem(slot));
        // The source given under KEY_SOURCE is what the report puts into the shared map.
        assertEquals("mimo", BaseAdInfo.adInfoMap.get(""));

        // Stores a day other than today's, so the reset path has something to replace.
        MmkvStore.putString("", "yesterday");
        AdDailyStats.resetDailyCounters();
        // After the reset, the key holds today's value, which is "". The default "unset" would
        // have come back if nothing had been written.
        assertEquals("", MmkvStore.getString("", "unset"));
    }
}
