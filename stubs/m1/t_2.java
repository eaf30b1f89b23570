// Stand-in for the Mobile Ads FullScreenContentCallback (obfuscated as m1.t_2): a() dismissed, c() failed to show, e() shown.
package m1;

public class t_2 {
    public void a() {
    }

    public void c(X0.q_2 error) {
    }

    public void e() {
    }
}
