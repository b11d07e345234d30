package com.transition;

import android.app.Activity;
import android.os.Bundle;

import adsdk.core.ad.manager.AdManager;

/** The screen that the game's launchAdActivity opens: it shows the ad that its String extra names. */
public class TransitionActivity extends Activity {
    /** The key that com.telvirix.SdkBridge puts the ad under (a hidden string, so ""). */
    public static final String EXTRA_AD = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String ad = getIntent().getStringExtra(EXTRA_AD);
        if (ad != null) {
            AdManager.getInstance().showAd(ad);
        }
    }
}
