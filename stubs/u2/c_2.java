// Stand-in for the Play services OnCompleteListener (obfuscated as u2.c_2).
package u2;

public interface c_2 {
    void onResultReady(p_2<?> task);
}
