// Stand-in for a UMP internal (pending callback); no app path reaches it.
package listeners;

public interface PendingCallback {
    void invoke();
}
