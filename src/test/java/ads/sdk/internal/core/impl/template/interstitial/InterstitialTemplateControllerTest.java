/*
 * Checks how the interstitial template controller ends a video according to the ad's skip
 * settings. Both controllers share one recorded list, so the final assertion covers the default
 * ad's start and end followed by the rewarded ad's end.
 */
package ads.sdk.internal.core.impl.template.interstitial;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTemplateControllerTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * Builds a controller for the given info and video, with a listener that records each
     * callback. a(View) records "auto" when it is called with a null view.
     */
    private InterstitialTemplateController controller(BaseAdInfo info, InterstitialVideoView video) {
        Application app = RuntimeEnvironment.getApplication();
        InterstitialTemplateController controller = new InterstitialTemplateController(app, video, info);
        controller.setVideoListener(new InterstitialVideoView.d_2() {
            public void onVideoStart() { calls.add("start"); }
            public void onVideoResume() { calls.add("resume"); }
            public void onVideoPause() { calls.add("pause"); }
            public void onVideoEnd() { calls.add("end"); }
            public void a(View view) { calls.add("click " + (view == null ? "auto" : "view")); }
            public void a() { calls.add("closed"); }
        });
        return controller;
    }

    @Test
    public void videoEndSkipsOrFinishesByTheAdsSkipMode() {
        InterstitialVideoView video = new InterstitialVideoView(RuntimeEnvironment.getApplication());
        InterstitialTemplateController skipping = controller(new BaseAdInfo(), video);
        skipping.onVideoStart();
        skipping.onVideoEnd();
        // With default settings, the video's end hides the video view.
        assertEquals(View.GONE, video.getVisibility());

        BaseAdInfo rewarded = new BaseAdInfo();
        // With skipMode 1 and rewardAutoSkip set, the last recorded event, "click auto", comes
        // from this controller's end as a(View) with a null view.
        rewarded.skipMode = 1;
        rewarded.rewardAutoSkip = true;
        controller(rewarded, new InterstitialVideoView(RuntimeEnvironment.getApplication())).onVideoEnd();
        assertEquals("[start, closed, end, click auto]", calls.toString());
    }
}
