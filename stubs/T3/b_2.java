// Stand-in for the Firebase components Provider interface (obfuscated as T3.b_2).
package T3;

public interface b_2 {
    Object get();
}
