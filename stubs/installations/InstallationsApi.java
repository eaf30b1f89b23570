// Stand-in for a Firebase internal; only library branches use it.
package installations;

/** Firebase Installations API. */
public interface InstallationsApi {
}
