// Stand-in for a Google datatransport internal; only library branches use it.
package priorities;

/** Upload priority of a transport context. */
public enum UploadPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
