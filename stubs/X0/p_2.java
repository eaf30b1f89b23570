// Stand-in for a library-internal task continuation (ads log entry upload); no app path reaches it.
package X0;

public class p_2 {
    public p_2(Object builder, int eventType, int kind) {}
}
