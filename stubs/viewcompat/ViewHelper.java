// Stand-in for the obfuscated androidx.core ViewCompat (animators): hands on to the real ViewCompat; only library branches use it.
package viewcompat;

import android.view.View;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import java.util.WeakHashMap;

public final class ViewHelper {
    /** The animators handed out, by view. */
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> animatorMap = new WeakHashMap<>();

    private ViewHelper() {
    }

    @SuppressWarnings("deprecation")
    public static ViewPropertyAnimatorCompat animate(View view) {
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
        animatorMap.put(view, animator);
        return animator;
    }
}
