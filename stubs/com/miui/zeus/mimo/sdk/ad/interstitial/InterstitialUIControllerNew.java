// Stand-in for the MiMo ad SDK's InterstitialUIControllerNew (the template interstitial screen): the old screen's
// title and picture over the activity, with the video frame it is given behind an ad that has no picture.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.graphics.Bitmap;

public class InterstitialUIControllerNew extends InterstitialUIController {

    /** The video frame shown behind the ad. */
    public void a(Bitmap frame) {
        background = frame;
    }
}
