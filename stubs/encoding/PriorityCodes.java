// Stand-in for a Google datatransport internal; only library branches use it.
package encoding;

/** Integer codes of upload priorities. */
public final class PriorityCodes {
    private PriorityCodes() {
    }

    public static int toValue(priorities.UploadPriority priority) {
        return priority.ordinal();
    }
}
