// Stand-in for the Mobile Ads AdRequest (obfuscated as m1.f_2).
package m1;

public class f_2 {
    public f_2(e_2 builder) {
    }
}
