// Stand-in for the Kotlin Function1 interface (obfuscated as r4.l_2).
package r4;

public interface l_2 {
    Object g(Object argument);
}
