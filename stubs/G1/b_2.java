// Stand-in for the Mobile Ads AdLoadCallback (obfuscated as G1.b_2): d() loaded, b() failed to load.
package G1;

public abstract class b_2 {
    public void d(Object ad) {
    }

    public void b(m1.k_2 error) {
    }
}
