// Stand-in for the obfuscated androidx.datastore message handler; only library branches use it.
package W;

public interface d {
    Object forward(c_2 message);
}
