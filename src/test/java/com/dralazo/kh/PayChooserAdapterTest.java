package com.dralazo.kh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.res.Resources;

import com.app.ads.AbstractAdAdapter;
import com.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.dialog.view.ConfigBundle;
import app.dialog.view.GameSdkManager;

/**
 * The pay chooser that SdkFacade's init starts. Its dialog (ProgressDialog2) finds its layout by a hidden name, so a
 * started chooser's order runs up to building that dialog; a chooser that has not started fails the order at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PayChooserAdapterTest {

    @Test
    public void startedByInitItsOrdersRunUpToTheDialog() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        AbstractAdAdapter chooser = GameSdkManager.getSdkManager().getPluginById(2);
        assertTrue(chooser instanceof PayChooserAdapter && chooser.isStarted());
        ConfigBundle order = new ConfigBundle();
        order.setIndex(5);

        List<ConfigBundle> results = new ArrayList<>();
        PayChooserAdapter idle = new PayChooserAdapter();
        idle.setListener(results::add);
        idle.loadAd(activity, order);
        assertEquals(1, results.size());
        assertEquals(-2, results.get(0).getCode());

        try {
            chooser.loadAd(activity, order);
            fail("the dialog's layout name is hidden");
        } catch (Resources.NotFoundException expected) {
            // ProgressDialog2 inflates getIdentifier("", ...) = 0
        }
    }
}
