/*
 * Sends a Config through GameSdkManager.handleOrder, with a sink callback that catches the
 * ConfigBundle it produces. The numeric text fields must come back parsed to ints and the other
 * fields copied. Then extras are added, the bundle is turned into a parameter map, and
 * SdkUtils.buildSignedQuery must give the uppercase MD5 of the sorted keys and values followed by
 * az.HePrnfefnmJ(). Changing one value must change the result.
 */
package app.dialog.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.asset.loader.HashUtils;
import app.model.Config;

import com.reyun.tracking.utils.az;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ConfigBundleTest {

    @Test
    public void confirmedOrderBecomesBundleAndItsParametersAreSignedInKeyOrder() {
        // A one-element array lets the anonymous callback store the bundle.
        final ConfigBundle[] sunk = new ConfigBundle[1];
        GameSdkManager.getSdkManager().setOrderSink(new GameSdkManager.OrderCallback() {
            @Override
            public void onOrderResult(ConfigBundle bundle) {
                sunk[0] = bundle;
            }
        });
        Config order = new Config();
        order.setApiKey("3");
        order.setBaseUrl("42");
        order.setRegion("7");
        order.setTimeout("bill-9");
        order.setCachePath("gold");
        // The bundle is read right after this call, so the sink must have been called before
        // handleOrder returns.
        GameSdkManager.getSdkManager().handleOrder(null, order);
        ConfigBundle bundle = sunk[0];
        // The strings "3", "42" and "7" come back as the ints 3, 42 and 7.
        assertEquals(3, bundle.getCount());
        assertEquals(42, bundle.getIndex());
        assertEquals(7, bundle.getOffset());
        assertEquals("bill-9", bundle.getOrderId());
        assertEquals("gold", bundle.getTitle());
        // The code was never set and stays 0.
        assertEquals(0, bundle.getCode());

        bundle.putExtra("zone", "2");
        bundle.putExtra("amount", "600");
        HashMap<String, String> params = ConfigBundle.buildMap(bundle);
        String signed = SdkUtils.buildSignedQuery(params);
        // hidden separators give "": sorted keys and values, then the app key
        assertEquals(HashUtils.md5("amount600zone2" + az.HePrnfefnmJ()).toUpperCase(), signed);
        params.put("amount", "601");
        // Changing amount to 601 must give a different signature.
        assertNotEquals(signed, SdkUtils.buildSignedQuery(params));
    }
}
