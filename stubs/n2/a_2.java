// Stand-in for the Play Games achievements client (obfuscated as n2.a_2).
package n2;

public class a_2 extends N1.f_2 {
    public a_2(android.app.Activity activity, Object options) {
        super(activity, options);
    }
}
