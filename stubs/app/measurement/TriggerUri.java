// Stand-in for a Firebase measurement internal; only library branches use it.
package app.measurement;

/** A trigger URI to register. */
public class TriggerUri {
    public String uri;
}
