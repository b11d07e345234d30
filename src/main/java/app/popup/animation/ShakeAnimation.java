/*
 * Shakes a view by moving one property through 10, -10, 6, -6, 3, -3 and back to 0, so each swing
 * shrinks and the view ends where it began.
 */
package app.popup.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class ShakeAnimation extends AnimationBuilder {

    @Override
    public void animate(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, HexDecryptUtils.decrypt(new byte[]{}, 250),
                0f,
                10f,
                -10f,
                6f,
                -6f,
                3f,
                -3f,
                0f);
        this.getAnimatorSet().playTogether(animator);
    }
}
