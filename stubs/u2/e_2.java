// Stand-in for the Play services OnSuccessListener (obfuscated as u2.e_2).
package u2;

public interface e_2 {
    void handleResult(Object result);
}
