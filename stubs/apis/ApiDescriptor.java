// Stand-in for a Play services internal; only library branches use it.
package apis;

/** Describes a Play services API. */
public class ApiDescriptor {
    public final String name;

    public ApiDescriptor(String name) {
        this.name = name;
    }
}
