// Stand-in for the obfuscated recyclerview FastScroller (its fade state); only library branches use it.
package recycler;

import android.animation.ValueAnimator;

public class ScrollbarFader {
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
    /** 0 hidden, 1 fading in, 2 shown, 3 fading out. */
    public int animationState;
}
