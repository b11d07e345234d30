/*
 * Checks a countdown view that is fed video progress and drives a player's mute state. After the
 * start call, each progress call rewrites the countdown text with the seconds left and decides
 * whether skipping is allowed, and a mute change is passed on to the player. The text and button
 * views are set on the fields by hand before the first callback.
 */
package ad.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import media.sdk.core.video.ads.player.VideoAdPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountdownAdViewTest {

    // bindViews inflates a layout by a hidden name, so the test hands the views in as bindViews would
    @Test
    public void countsDownTheVideoAndMutesThePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        VideoAdPlayer player = new VideoAdPlayer(app, new BaseAdInfo());
        CountdownAdView countdown = new CountdownAdView(app, player);
        countdown.countdownText = new TextView(app);
        countdown.muteButton = new ImageView(app);

        countdown.onVideoStart();
        // 12.4 s of 30 s played leaves 17.6 s, which shows as 18, and skipping stays closed until
        // the end.
        countdown.onProgress(12400, 30000);
        assertEquals("18", countdown.countdownText.getText().toString());
        assertFalse(countdown.canSkip());

        // At the video's full length the count reaches 0 and skipping opens.
        countdown.onProgress(30000, 30000);
        assertEquals("0", countdown.countdownText.getText().toString());
        assertTrue(countdown.canSkip());

        // The player takes the muted state, while the button's selected flag stays false after
        // muting.
        countdown.onMuteChanged(true);
        assertTrue(player.isMuted);
        assertFalse(countdown.muteButton.isSelected());
    }
}
