/*
 * Starts a BounceAnimation on a plain View and checks that isRunning is true after start and false
 * after cancel.
 */
package app.popup.animation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BounceAnimationTest {

    @Test
    public void startsAndCancels() {
        // animateView returns the AnimationBuilder that start, cancel and isRunning act on.
        AnimationBuilder animation = new BounceAnimation(false).animateView(new View(RuntimeEnvironment.getApplication()));
        animation.start();
        assertTrue(animation.isRunning());
        animation.cancel();
        assertFalse(animation.isRunning());
    }
}
