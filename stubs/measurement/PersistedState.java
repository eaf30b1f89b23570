// Stand-in for a Play services measurement internal (persisted measurement state); no app path reaches it.
package measurement;

public class PersistedState {
    public final java.util.concurrent.atomic.AtomicBoolean backgroundFlag = new java.util.concurrent.atomic.AtomicBoolean();
}
