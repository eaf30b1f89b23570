// Stand-in for the obfuscated appcompat DrawableContainerCompat; only library branches use it.
package drawable;

import android.graphics.drawable.DrawableContainer;

public class AnimatedDrawableContainer extends DrawableContainer {
    /** Advances the enter/exit fades; this stand-in draws its current child without fades. */
    public void animate(boolean schedule) {
    }
}
