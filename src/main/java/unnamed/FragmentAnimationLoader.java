/*
 * Picks, loads and caches the enter or exit animation for one fragment transition. The resource id
 * comes from the manager's animation style, chosen by direction and by whether the transition type
 * is reverse. If no id is set, a default is taken from the transition code. The id is then loaded
 * as a view Animation or an Animator, and the first result, even null, is returned on later calls.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telmerex.www.unitsconvertfree.R;

public final class FragmentAnimationLoader extends FragmentAnimatorBase {
    /**
     * Set once createAnimation has finished; later calls return cachedAnimation without reading
     * the transition state again.
     */
    public boolean animationResolved;
    public AnimationHolder cachedAnimation;
    /**
     * Chooses between the enter and exit ids of the style.
     */
    public final boolean isEntering;

    public FragmentAnimationLoader(FragmentTransitionState state, FragmentRecord record, boolean isEntering) {
        super(state, record);
        this.isEntering = isEntering;
    }

    public final AnimationHolder createAnimation(Context context) {
        if (this.animationResolved) {
            return this.cachedAnimation;
        }

        FragmentTransitionState stateTransition = (FragmentTransitionState) this.transitionState;
        FragmentManagerState parent = stateTransition.managerState;
        int transitionType = stateTransition.transitionType;

        // Transition type 2 takes the reverse ids; every other type takes the forward ids.
        boolean isReverseTransition = transitionType == 2;
        int animResId = 0;
        FragmentAnimationStyle animations = parent.animationStyle;
        // A missing style leaves the id and the transition code at 0, so no animation is built.
        int transition = animations == null ? 0 : animations.transition;

        if (isEntering) {
            animResId = isReverseTransition
                    ? (animations != null ? animations.enterReverseAnim : 0)
                    : (animations != null ? animations.enterForwardAnim : 0);
        } else {
            animResId = isReverseTransition
                    ? (animations != null ? animations.exitReverseAnim : 0)
                    : (animations != null ? animations.exitForwardAnim : 0);
        }

        // The style's values are read into locals before the manager state's animations are set to
        // zero here.
        parent.setAnimations(0, 0, 0, 0);
        ViewGroup container = parent.container;

        // Removes the removing-view tag from the container when one is present.
        if (container != null && container.getTag(R.id.visible_removing_fragment_view_tag) != null) {
            parent.container.setTag(R.id.visible_removing_fragment_view_tag, null);
        }

        AnimationHolder result = null;

        // An animation is built only when there is no container or the container has no
        // LayoutTransition; otherwise the result stays null.
        boolean useAnimation = parent.container == null || parent.container.getLayoutTransition() == null;

        if (useAnimation) {

            // Without an explicit animation, pick a default one from the transition
            if (animResId == 0 && transition != 0) {
                // When no explicit animation id is set, the transition code picks a default
                // animator or a platform theme attribute, the enter one for an entering fragment.
                switch (transition) {

                    case 4097:

                        animResId = isEntering
                                ? R.animator.fragment_open_enter
                                : R.animator.fragment_open_exit;
                        break;

                    case 8194:

                        animResId = isEntering
                                ? R.animator.fragment_close_enter
                                : R.animator.fragment_close_exit;
                        break;

                    case 4099:

                        animResId = isEntering
                                ? R.animator.fragment_fade_enter
                                : R.animator.fragment_fade_exit;
                        break;

                    // Codes 4100 and 8197 resolve platform theme attributes through the context
                    // rather than using the bundled animators.
                    case 4100:

                        animResId = FragmentTransitions.resolveAnimationAttribute(context,
                                isEntering
                                        ? android.R.attr.activityOpenEnterAnimation
                                        : android.R.attr.activityOpenExitAnimation
                        );
                        break;

                    case 8197:

                        animResId = FragmentTransitions.resolveAnimationAttribute(context,
                                isEntering
                                        ? android.R.attr.activityCloseEnterAnimation
                                        : android.R.attr.activityCloseExitAnimation
                        );
                        break;

                    default:

                        animResId = -1;
                }
            }

            if (animResId != 0) {
                // The resource type decides the order: "anim" resources are tried as an Animation
                // first, and other types go straight to the Animator loader.
                boolean isAnim = "anim".equals(context.getResources().getResourceTypeName(animResId));
                boolean successfulRun = false;
                if (isAnim) {
                    try {
                        Animation animation = AnimationUtils.loadAnimation(context, animResId);
                        if (animation != null) {
                            result = new AnimationHolder(animation);
                        }
                        // Set even when loadAnimation returns null, so a loaded "anim" resource is
                        // never retried as an Animator.
                        successfulRun = true;
                    } catch (Resources.NotFoundException e) {
                        // A missing resource is rethrown at once, since the Animator loader cannot
                        // find it either.
                        throw e;
                    } catch (RuntimeException ignored) {
                        // Not loadable as an Animation; try it as an Animator
                    }
                }
                if (!successfulRun) {
                    try {
                        Animator animator = AnimatorInflater.loadAnimator(context, animResId);
                        if (animator != null) {
                            result = new AnimationHolder(animator);
                        }
                    } catch (RuntimeException e) {
                        if (isAnim) {
                            // An "anim" resource failed both ways, so rethrow
                            throw e;
                        }

                        // Otherwise, we'll fall back to animation
                        Animation animation = AnimationUtils.loadAnimation(context, animResId);
                        if (animation != null) {
                            result = new AnimationHolder(animation);
                        }
                    }
                }
            }
        }
        // The result is cached even when null, so an unresolved animation is not looked up again.
        this.cachedAnimation = result;
        this.animationResolved = true;
        return result;
    }

}
