/*
 * Exercises two areas of the ad SDK under Robolectric. The first is HttpRequest, which splits an
 * address into host and path and builds GET and POST urls from it. The second is the template
 * enums, which map an ad's template type or an Activity's state to layout ids and popup dialogs.
 * Each test builds its own inputs, so the tests share no state and need no order.
 */
package com.miui.zeus.mimo.sdk.server.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.dw.hcdpp.mi.R;
import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.popup.dialog.ActivatePopupDialog;
import app.popup.dialog.ActivatePopupDialogB;

@RunWith(RobolectricTestRunner.class)
public class MimoModelTest {

    @Test
    public void requestSplitsItsUrlAndBuildsTheGetUrlUpToTheHiddenCharset() {
        // create keeps the port in the host and ends the path before any '?', so the query is not
        // part of getPath.
        HttpRequest request = HttpRequest.create("http://127.0.0.1:8080/api/v2/ad?app=1");
        assertEquals("127.0.0.1:8080", request.getHost());
        assertEquals("/api/v2/ad", request.getPath());
        request = HttpRequest.create("http://127.0.0.1:8080/api/v2/ad");
        request.addParam("slot", "b1");
        // toString joins the added params itself, so it shows the query that buildUrl drops.
        assertEquals("http://127.0.0.1:8080/api/v2/ad?slot=b1", request.toString());
        // QueryUtils.buildQuery encodes with a hidden charset name: the GET url's query is lost (null)
        assertEquals("http://127.0.0.1:8080/api/v2/ad?null", request.buildUrl());
        // Under POST the params stay out of the url, so the address comes back with no query at
        // all.
        request.setMethod(HttpRequest.Method.POST);
        assertEquals("http://127.0.0.1:8080/api/v2/ad", request.buildUrl());
        // an address that holds a query already: the new query follows it after '&'
        request = HttpRequest.create("http://127.0.0.1:8080/api/v2/ad?app=7");
        request.addParam("slot", "b1");
        assertEquals("http://127.0.0.1:8080/api/v2/ad?app=7&null", request.buildUrl());
        assertEquals("http://127.0.0.1:8080/api/v2/ad?app=7&slot=b1", request.toString());
        // no path after the host: the request cannot be built
        assertNull(HttpRequest.create("http://127.0.0.1:8080"));
    }

    @Test
    public void templateTypesPickTheirLayoutsAndPopups() {
        BaseAdInfo info = new BaseAdInfo();
        info.templateType = "bannerC1";
        // The type "bannerC1" selects TEMPLATE_2, and a type it does not match, such as "other",
        // falls back to TEMPLATE_1.
        assertEquals(BannerAdTemplateType.TEMPLATE_2, BannerAdTemplateType.typeOf(info));
        // The flag passed to getLayoutId can change the layout: TEMPLATE_2 with true gives its
        // plain layout, while TEMPLATE_1 with false gives its _default layout.
        assertEquals(R.layout.mimo_banner_template_2, BannerAdTemplateType.TEMPLATE_2.getLayoutId(true));
        info.templateType = "other";
        assertEquals(BannerAdTemplateType.TEMPLATE_1, BannerAdTemplateType.typeOf(info));
        assertEquals(R.layout.mimo_banner_template_1_default, BannerAdTemplateType.TEMPLATE_1.getLayoutId(false));
        // The test only needs some RuntimeException to escape, so any parse failure satisfies it.
        try {
            BannerAdTemplateType.TEMPLATE_1.getFiveElementsTextColor();
            fail("the five elements' colour is a stripped string");
        } catch (RuntimeException expected) {
            // Color.parseColor("")
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(SplashAdTemplateType.TEMPLATE, SplashAdTemplateType.typeOf(activity));
        assertEquals(R.layout.mimo_splash_view_ad_template, SplashAdTemplateType.TEMPLATE.getLayoutId());
        // The same Activity gives TEMPLATE while running and TEMPLATE_HORIZONTAL once finish() is
        // called, so typeOf reads the Activity's current state rather than fixed input.
        activity.finish();
        assertEquals(SplashAdTemplateType.TEMPLATE_HORIZONTAL, SplashAdTemplateType.typeOf(activity));

        // both styles are hidden strings (""): "" picks the first, any other style the second
        assertTrue(ActivatePopupStyleType.typeOf("").create() instanceof ActivatePopupDialog);
        assertTrue(ActivatePopupStyleType.typeOf("b").create() instanceof ActivatePopupDialogB);
    }
}
