// Stand-in for the Mobile Ads AdRequest.Builder (obfuscated as m1.e_2).
package m1;

public class e_2 {
    public e_2(int kind) {
    }
}
