// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.parcel2;

/** Registry of ads SDK flags; every flag reads its default. */
public final class FlagRegistry {
    public static final FlagRegistry instance = new FlagRegistry();
    public final Flags flags = new Flags();

    public static final class Flags {
        public Object get(com.google.android.gms.internal.ads.X7 flag) {
            return flag.defaultValue;
        }
    }
}
