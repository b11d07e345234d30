/*
 * Calls DownloadJsCallee.downloadStart for an ad and checks what it leaves in the PopupManager
 * singleton. The entry is a separate BaseAdInfo found by the ad's package name, with the same
 * title and a download start time. The caller's own object keeps a start time of 0.
 */
package app.ad.sdk.core.internal.overlay.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.install.tracker.PopupManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadJsCalleeTest {

    @Test
    public void downloadStartCachesAStampedCopyForTheActivationPopup() {
        Context context = RuntimeEnvironment.getApplication();
        BaseAdInfo info = new BaseAdInfo();
        info.packageName = "com.example.game";
        info.title = "Game";
        // Taken before the call, so the cached start time can be checked as not earlier than this
        // moment.
        long before = System.currentTimeMillis();

        new DownloadJsCallee(context, new WebView(context), info).downloadStart("https://example.com/game.apk");

        // The entry is looked up by the same package name set on info above.
        BaseAdInfo cached = PopupManager.getInstance().removeAdInfo("com.example.game");
        assertNotSame(info, cached);
        assertEquals("Game", cached.getTitle());
        assertTrue(cached.getDownloadStartTime() >= before);
        // The time stamp goes only on the copy; the ad passed in stays unstamped.
        assertEquals(0, info.getDownloadStartTime());
    }
}
