// Stand-in for the Play services result converter of sign-in (obfuscated as K1.f_2): a sign-in result gives its account.
package K1;

public class f_2 {
    public Object a(c_2 result) {
        return result.account;
    }
}
