/*
 * Runs an endlessly repeating bounce. Two properties of the target animate together from 0 to 1
 * over 1250 ms and restart each cycle. A piecewise linear interpolator shapes progress into an
 * overshoot and settle. The reverse flag changes only the first two segments: either the view
 * holds at full value and then drifts, or it grows from zero.
 */
package app.popup.animation;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class BounceAnimation extends AnimationBuilder {

    public boolean reverse;

    public BounceAnimation(boolean reverse) {
        this.reverse = reverse;
        setDuration(1250);
        setRepeatCount(ValueAnimator.INFINITE);
        setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void animate(View target) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(target, Base64DecryptUtils.decrypt(new byte[]{}, 224), 0, 1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, Base64DecryptUtils.decrypt(new byte[]{}, 51), 0, 1);
        this.getAnimatorSet().playTogether(animatorX, animatorY);
        this.getAnimatorSet().setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // For the first 24% of each cycle the output is held at 1, or at 0 when reversed.
                double offsetTime = 0.24;

                if (input < offsetTime) {
                    return reverse ? 0f : 1f;
                } else if (offsetTime <= input && input < offsetTime * 2) {
                    // Reversed example: input 0.47 gives 4.583 * 0.23 ≈ 1.054, so the view grows
                    // from zero to just past full size.
                    return reverse ? 4.583f * (input - 0.24f) : 0.042f * (input - 0.24f) + 1f;
                } else if (offsetTime * 2 <= input && input < 0.664f) {
                    // Example: input 0.5 gives -0.924 * 0.02 + 1.1 ≈ 1.082, the peak overshoot
                    // before the settle begins.
                    return -0.924f * (input - 0.48f) + 1.1f;
                } else if (0.664f <= input && input < 0.8f) {
                    return 0.81f * (input - 0.664f) + 0.93f;
                } else if (0.8f <= input && input < 0.88f) {
                    return -1.06f * (input - 0.8f) + 1.04f;
                } else if (0.85f <= input && input <= 1f) {
                    return 0.3f * (input - 0.85f) + 0.955f;
                } else {
                    // Negative inputs are caught by the first branch, so only inputs above 1 reach
                    // here and pass through unchanged.
                    return input;
                }
            }
        });
    }

    public static boolean isReverse(BounceAnimation animation) {
        return animation.reverse;
    }
}
