/*
 * Turns a count of seconds into hour, minute and second parts and joins them with decoded
 * separators into one string. For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds.
 */
package app.worker.dialog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class TimeFormatter {

    /**
     * Formats a total number of seconds into hours, minutes and seconds.
     * 
     * @param totalSeconds The total duration in seconds.
     * @return Formatted duration string.
     */
    public static String formatDuration(int totalSeconds) {
        // The remainder after whole hours, computed before any branch. For 3725 this is 125.
        int remainingSeconds = totalSeconds % 3600;
        int hours = 0;
        int minutes = 0;

        // From one hour up, hours take the quotient. For 3630 this is 1 hour with 30 seconds left
        // over, which is under 60, so minutes stay 0.
        if (totalSeconds >= 3600) {
            hours = totalSeconds / 3600;

            if (remainingSeconds != 0) {
                // A remainder of at least 60 splits into minutes and seconds: 125 becomes 2
                // minutes and 5 seconds.
                if (remainingSeconds >= 60) {
                    minutes = remainingSeconds / 60;
                    remainingSeconds %= 60;
                    if (remainingSeconds == 0) {
                        remainingSeconds = 0;
                    }
                } else {
                    minutes = 0;
                }
            } else {
                remainingSeconds = 0;
            }
        } else {
            // Under an hour, hours stay 0 and minutes are always below 60. Negative input also
            // lands here: -5 gives 0 minutes and -5 seconds, because Java's remainder keeps the
            // sign.
            minutes = totalSeconds / 60;
            remainingSeconds = totalSeconds % 60;
            if (remainingSeconds == 0) {
                remainingSeconds = 0;
            }
        }

        // Hours are not capped, so 90000 seconds prints 25 hours.
        return hours + HexDecryptUtils.decrypt(new byte[]{}, 86)
                + minutes
                + Base64DecryptUtils.decrypt(new byte[]{}, 11)
                + remainingSeconds
                + HexDecryptUtils.decrypt(new byte[]{}, 180);
    }
}
