// Stand-in for a Play services internal; only library branches use it.
package api;

/** Settings of a Play services API client. */
public class ApiSettings {
    public static final ApiSettings defaults = new ApiSettings();
}
