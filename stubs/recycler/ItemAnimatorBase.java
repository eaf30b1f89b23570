// Stand-in for the obfuscated recyclerview SimpleItemAnimator: the real class under the name the code uses; only library branches use it.
package recycler;

import androidx.recyclerview.widget.SimpleItemAnimator;

public abstract class ItemAnimatorBase extends SimpleItemAnimator {
}
