/*
 * Drives the process-wide PayOrderManager along two paths, with results read from the listener
 * registered first. An order placed while GameSdkManager's plugin list is empty comes back as one
 * result with code 1 and leaves no unshipped order. A paid result passed to handleOrderResult is
 * listed as unshipped until consumeOrderLocked takes it.
 */
package app.dialog.view;

import static org.junit.Assert.assertEquals;

import com.app.ads.AbstractAdAdapter;
import com.vendor.parser.AdDefaultInfoParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayOrderManagerTest {

    @Test
    public void ordersWithoutPluginFailAndPaidOrdersWaitUntilConsumed() {
        final List<ConfigBundle> results = new ArrayList<>();
        PayOrderManager manager = PayOrderManager.getInstance();
        manager.setPayResultCallback(new GameSdkManager.OrderListener() {
            @Override
            public void onPayResult(ConfigBundle bundle) {
                results.add(bundle);
            }

            @Override
            public void onPayError(AdDefaultInfoParser error) {
            }
        });

        // before initPay no pay plugin is started: other tests' game starts leave theirs in the shared list
        List<AbstractAdAdapter> plugins = GameSdkManager.getSdkManager().plugins;
        // A copy is kept so that the finally block can put back the plugins that other tests
        // started, even if orderPay throws.
        List<AbstractAdAdapter> started = new ArrayList<>(plugins);
        plugins.clear();
        try {
            manager.orderPay(3, "cb");
        } finally {
            plugins.addAll(started);
        }
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getCode());
        // The failed order is not queued, so the unshipped list prints as an empty JSON array.
        assertEquals("[]", manager.getUnshippedOrderList());

        ConfigBundle paid = new ConfigBundle();
        paid.setSummary("bill-1");
        // CODE_PAID is the result code that makes handleOrderResult list the bill's summary as
        // unshipped.
        paid.setResultCode(PayOrderManager.CODE_PAID);
        GameSdkManager.getSdkManager().handleOrderResult(paid);
        assertEquals("[\"bill-1\"]", manager.getUnshippedOrderList());
        assertEquals("bill-1", manager.consumeOrderLocked("bill-1"));
        // A second consume of the same bill finds nothing and returns an empty string, so an order
        // is handed out at most once.
        assertEquals("", manager.consumeOrderLocked("bill-1"));
    }
}
