/*
 * Checks QuotaManager.checkLimit against a stored age tier of "12". Without SplashConfig's force
 * flag, no amount is limited. With the flag set, 5000 passes and 5001 is blocked by a dialog that
 * shows the remaining monthly room and closes on OK. SplashConfig's bundle and MmkvStore are
 * shared across tests, so both values are removed in finally.
 */
package app.dialog.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import app.asset.loader.MmkvStore;
import app.config2.SplashConfig;
import app.stats.ActivityHolder;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuotaManagerTest {

    @Test
    public void minorsLimitAppliesOnlyWhenForcedAndBlocksWithADialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.getInstance().setCurrent(activity);
        Bundle settings = SplashConfig.getInstance().getValues();
        try {
            // the stored age tier, under its (hidden) key
            MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 31), "12");
            // The flag is not set yet, so even 6000 is allowed: the tier alone does not turn the
            // check on.
            assertFalse(new QuotaManager().checkLimit(6000));
            settings.putString(SplashConfig.KEY_FORCE_SHOW, "true");
            QuotaManager quota = new QuotaManager();
            // 5000 is allowed and 5001 is blocked, so an amount equal to the limit still passes.
            // No dialog appears for an allowed amount.
            assertFalse(quota.checkLimit(5000));
            assertNull(ShadowDialog.getLatestDialog());
            assertTrue(quota.checkLimit(5001));
            // Runs the queued main-thread work so that the dialog raised by the blocked check is
            // showing before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // the month's room left, in yuan, between hidden words
            assertEquals("200.0", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
            // Pressing OK must dismiss the dialog.
            dialog.findViewById(R.id.tv_OK).performClick();
            assertFalse(dialog.isShowing());
        } finally {
            settings.remove(SplashConfig.KEY_FORCE_SHOW);
            MmkvStore.remove(HexDecryptUtils.decrypt(new byte[]{}, 31));
        }
    }
}
