package app.ad.template.video;

import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ad.template.reward.TemplateVideoView;

/**
 * The template views find their layouts by hidden names (""), which name no resource: building the media view
 * of either template family stops at inflating its layout, the first step of the template job.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTemplateViewTest {

    @Test
    public void mediaViewsStopAtTheirHiddenLayoutNames() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertThrows(Resources.NotFoundException.class, () -> new MediaTemplateView(activity));
        assertThrows(Resources.NotFoundException.class, () -> new TemplateVideoView(activity));
    }
}
