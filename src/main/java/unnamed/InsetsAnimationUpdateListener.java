/*
 * On each animator frame, updates the controller's fraction and reads back its interpolated value.
 * It then builds new insets from startState for each of nine single-bit inset types, moving only
 * the types in changedFlags toward endState. The result is dispatched to targetView's progress
 * callbacks along with this one controller.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;

import java.util.Collections;

/** Interpolates the changed insets between the start and end state on each animation frame. */
public final class InsetsAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final AnimationController controller;
    public final Insets3 startState;
    public final Insets3 endState;
    /**
     * A bit mask of the inset types that differ between startState and endState.
     */
    public final int changedFlags;
    public final View targetView;

    public InsetsAnimationUpdateListener(AnimationController controller, Insets3 startState, Insets3 endState, int changedFlags, View targetView) {
        this.controller = controller;
        this.startState = startState;
        this.endState = endState;
        this.changedFlags = changedFlags;
        this.targetView = targetView;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {

        float fraction = valueAnimator.getAnimatedFraction();
        controller.animationImpl.setFraction(fraction);
        float offset = controller.animationImpl.getInterpolatedFraction();

        InsetsApplier insetsApplier;

        // A builder is chosen by API level, and each one starts from startState.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            insetsApplier = new Api30InsetsApplier(startState);
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            insetsApplier = new Api29InsetsApplier(startState);
        }else {
            insetsApplier = new LegacyInsetsApplier(startState);
        }

        // Walks the nine single-bit type values 1, 2, 4 and so on up to 256.
        for(int i = 1; i <= 256; i = i << 1){

            if ((i & changedFlags) == 0) {

                // A type that is not changing keeps its start insets on every frame.
                insetsApplier.setInsets(i, startState.insetsImpl.getInsets(i));
            }
            else {

                Insets2 startInsets = startState.insetsImpl.getInsets(i);
                Insets2 endInsets = endState.insetsImpl.getInsets(i);
                // Each side passes (start - end) * (1 - offset), rounded by adding 0.5 and
                // truncating. Example: left goes from 100 to 0 and offset is 0.25, so 75.5
                // truncates to 75.
                insetsApplier.setInsets(i,Insets3.insetInsets(
                        startInsets,
                        (int) (((startInsets.left - endInsets.left) * (1.0f - offset)) + 0.5),
                        (int) (((startInsets.top - endInsets.top) * (1.0f - offset)) + 0.5),
                        (int) (((startInsets.right - endInsets.right) * (1.0f - offset)) + 0.5),
                        (int) (((startInsets.bottom - endInsets.bottom) * (1.0f - offset)) + 0.5)));
            }
        }
        Insets3 result = insetsApplier.build();
        InsetsInterpolators.dispatchOnProgress(targetView, result, Collections.singletonList(controller));
    }
}
