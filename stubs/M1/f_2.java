// Stand-in for the Play services availability constants (obfuscated as M1.f_2): a is the minimum Play services version.
package M1;

public final class f_2 {
    public static final int a = 12451000;
}
