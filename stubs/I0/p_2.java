// Stand-in for a library provider interface (obfuscated as I0.p_2).
package I0;

public interface p_2 {
    Object get();
}
