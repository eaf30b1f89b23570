// Stand-in for a Play services internal; only library branches use it.
package app.parcel;

/** SafeParcel writer constants. */
public final class ParcelHelper {
    public static final int DEFAULT_VALUE = 0;

    private ParcelHelper() {
    }
}
