// Stand-in for the MiMo landing-page SDK's WebViewActivity: a plain activity (the SDK's own screen is not rebuilt).
package com.miui.zeus.landingpage.sdk.activity;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
