// Stand-in for the ad SDK's animation callback (not rebuilt): an AnimationListener where only the end matters.
package unnamed;

import android.view.animation.Animation;

public abstract class AnimationEndListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
