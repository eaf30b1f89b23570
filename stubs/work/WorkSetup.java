// Stand-in for a User Messaging Platform (consent) internal; only library branches use it.
package work;

/** Consent setup holder; get returns the object it was set up with. */
public class WorkSetup {
    public Object value;

    public Object get() {
        return value;
    }
}
