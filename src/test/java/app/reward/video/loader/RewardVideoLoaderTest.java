package app.reward.video.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoLoaderTest {

    @Test
    public void loadWithoutAdFailsToTheListenerAndShowStartsNothing() throws Exception {
        final List<String> events = new ArrayList<>();
        RewardVideoLoader loader = new RewardVideoLoader();
        loader.load("reward-unit", new RewardVideoAd.RewardVideoLoadListener() {
            public void onAdRequestSuccess() { events.add("request"); }
            public void onAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed:" + code); }
        });
        long until = System.currentTimeMillis() + 5000;
        while (events.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the ad request (to a server of hidden address) brings no ad: the request queue's error reaches the listener
        assertEquals("[failed:-1]", events.toString());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader.show(activity, new RewardVideoAd.RewardVideoInteractionListener() { });
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
