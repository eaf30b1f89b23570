// Stand-in for the obfuscated recyclerview listener that ends one item's removal fade; only library branches use it.
package recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Unlike DefaultItemAnimator, this stub never dispatches removal-finished or checks whether all
 * animations are done.
 */
public final class RemoveAnimationListener extends AnimatorListenerAdapter {
    private final PendingAnimator animator;
    private final ItemHolder holder;
    private final ViewPropertyAnimator animation;
    private final View view;

    public RemoveAnimationListener(PendingAnimator animator, ItemHolder holder, ViewPropertyAnimator animation, View view) {
        this.animator = animator;
        this.holder = holder;
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator a) {
        animation.setListener(null);
        view.setAlpha(1f);
        animator.removeAnimations.remove(holder);
    }
}
