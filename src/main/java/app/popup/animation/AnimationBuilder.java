/*
 * Builds and runs a property animation on a view. Subclasses fill the shared AnimatorSet in
 * animate. animateView first resets the view's transform and then calls animate, so the expected
 * order is animateView followed by start. The setters only record values, and start reads them: it
 * copies the repeat count and mode onto each child ValueAnimator, applies the duration to the
 * whole set and starts it.
 */
package app.popup.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

public abstract class AnimationBuilder {

    public AnimatorSet animatorSet;
    /**
     * Default is one second; setDuration changes it, but it only reaches the animators when start
     * runs.
     */
    public long duration = 1000L;
    public int repeatCount = 0;
    public int repeatMode = ValueAnimator.RESTART;

    public AnimationBuilder() {
        animatorSet = new AnimatorSet();
    }

    public abstract void animate(View target);

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public boolean isRunning() {
        return animatorSet.isRunning();
    }

    public AnimationBuilder animateView(View view) {
        reset(view);
        animate(view);
        return this;
    }

    public void start() {
        // 设置repeatMode，repeatCount
        for (Animator animator : animatorSet.getChildAnimations()) {
            if (animator instanceof ValueAnimator) {
                ValueAnimator vAnim = (ValueAnimator) animator;
                vAnim.setRepeatCount(repeatCount);
                vAnim.setRepeatMode(repeatMode);
            }
        }
        // Duration set on the set overrides every child's own duration.
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public void cancel() {
        animatorSet.cancel();
    }

    public AnimationBuilder setInterpolator(Interpolator interpolator) {
        animatorSet.setInterpolator(interpolator);
        return this;
    }

    public AnimationBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder setRepeatCount(int repeatTimes) {
        this.repeatCount = repeatTimes;
        return this;
    }

    public AnimationBuilder setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    /**
     * Puts the view back to its untransformed state so a new animation starts from the resting
     * view, wherever an earlier run left it; a null view is ignored.
     */
    public void reset(View view) {
        if (view != null) {
            view.setAlpha(1);
            view.setScaleX(1);
            view.setScaleY(1);
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setRotation(0);
            view.setRotationY(0);
            view.setRotationX(0);
        }
    }
}
