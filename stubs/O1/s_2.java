// Stand-in for the Play services GoogleApiClient (obfuscated as O1.s_2): b(int, call) runs a sign-in call at once.
package O1;

public class s_2 {
    /** The call queue, which is this client. */
    public final s_2 b = this;

    public void b(int kind, L1.h_2 call) {
        call.run();
    }
}
