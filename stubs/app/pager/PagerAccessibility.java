// Stand-in for an AndroidX internal; only library branches use it.
package app.pager;

/** ViewPager2 accessibility provider; viewPager is the pager it serves. */
public class PagerAccessibility {
    public Object viewPager;
}
