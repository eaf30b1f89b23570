// Stand-in for a Firebase Crashlytics internal; only library branches use it.
package reporting;

/** Holds a code. */
public class CodeHolder {
    public final int code;

    public CodeHolder(int code) {
        this.code = code;
    }
}
