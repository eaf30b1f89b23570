// Stand-in for the obfuscated appcompat fade listeners of the action mode view (kind 2: fade-out); only library branches use it.
package compat;

import android.view.View;
import androidx.core.view.ViewPropertyAnimatorListener;

public final class AnimListener implements ViewPropertyAnimatorListener {
    private final int kind;
    private final Object target;

    public AnimListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    /** A finished fade-out hides the view. */
    @Override
    public void onAnimationEnd(View view) {
        if (kind == 2) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
