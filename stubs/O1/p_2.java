// Stand-in for a Google Mobile Ads SDK internal (ad activity whose E.F is its UI handler); no app path reaches it.
package O1;

public class p_2 {
    public p_2 E;
    public android.os.Handler F;
}
