// Stand-in for the obfuscated androidx.datastore update message handed to W.d; only library branches use it.
package W;

public class c_2 {
}
