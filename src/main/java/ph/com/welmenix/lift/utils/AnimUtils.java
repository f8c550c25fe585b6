/*
 * Helpers for view animation. Two of them build, without starting, ObjectAnimators that move a
 * view's alpha from 1 to 0 or from 0 to 1 over the given milliseconds. animatePopUp plays the
 * popup animation resource with an overshoot interpolator just before the view is next drawn.
 */
package ph.com.welmenix.lift.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import ph.com.welmenix.lift.R;

public class AnimUtils {

    public static Animator getFadeOutAnim(View view, long duration) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "Alpha", 1.0f, 0.0f);
        alpha.setDuration(duration);
        return alpha;
    }

    public static Animator getFadeInAnim(View view, long duration) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "Alpha", 0.0f, 1.0f);
        alpha.setDuration(duration);
        return alpha;
    }

    public static void animatePopUp(Context context, View view) {
        // Waiting for pre-draw means the view has been laid out before the animation is attached.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {

                Animation animation = AnimationUtils.loadAnimation(context,R.anim.popup);
                animation.setInterpolator(new OvershootInterpolator());
                view.setAnimation(animation);
                animation.start();
                // The listener removes itself so the animation plays once. Returning false skips
                // this one frame, so the view first shows up already animating.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }




}
