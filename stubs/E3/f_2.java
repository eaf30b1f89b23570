// Stand-in for a Play services activity-result callback (obfuscated as E3.f_2): the account picker's result, which nothing reads.
package E3;

public class f_2 implements androidx.activity.result.c_2 {
    public f_2(int kind) {
    }
}
