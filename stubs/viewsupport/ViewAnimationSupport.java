// Stand-in for the androidx.core ViewCompat animator map; no app path reaches it.
package viewsupport;

public final class ViewAnimationSupport {
    public static java.util.WeakHashMap animatorMap = null;
}
