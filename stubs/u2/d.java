// Stand-in for the Play services OnFailureListener (obfuscated as u2.d).
package u2;

public interface d {
    void onFileCloseFailed(Exception exception);
}
