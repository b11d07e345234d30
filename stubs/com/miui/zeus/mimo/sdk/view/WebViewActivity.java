// Stand-in for the MiMo ad SDK's WebViewActivity: a plain activity (the SDK's own screen is not rebuilt).
package com.miui.zeus.mimo.sdk.view;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
