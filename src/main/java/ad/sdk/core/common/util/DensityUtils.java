/*
 * Converts dp to whole pixels with rounding: 3dp at density 1.5 is 4.5, plus 0.5, giving 5.
 */
package ad.sdk.core.common.util;

import android.content.Context;

public final class DensityUtils {

    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
