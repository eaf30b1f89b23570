// Stand-in for a User Messaging Platform internal (main-thread check).
package consent;

public final class ThreadChecks {
    public static void ensureMainThread() { ThreadCheck.verify(); }
}
