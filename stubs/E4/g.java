// Stand-in for the kotlinx.coroutines NULL sentinel (obfuscated as E4.g.a).
package E4;

public final class g {
    public static final Object a = new Object();
}
