// Stand-in for an AndroidX internal; only library branches use it.
package cancel;

/** Cancel callback of a pending operation. */
public interface CancelListener {
    void onCancel();
}
