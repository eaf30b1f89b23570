// Stand-in for an obfuscated class that R8 merged from the androidx.browser CustomTabsSession (v = callback, w = component name) and the ViewPager2 accessibility provider (w = the pager); only library branches use it.
package Q0;

public class i_2 {
    public Object v;
    public Object w;
}
