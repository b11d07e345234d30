// Stand-in for the MiMo ad SDK's RewardVideoAdActivityNew: a plain activity (the SDK's own screen is not rebuilt).
package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;

public class RewardVideoAdActivityNew extends Activity {
}
