// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.parcel2;

/** Client-side flag registry of the ads SDK. */
public final class ClientFlags {
    public static final ClientFlags instance = new ClientFlags();
    public final Registry registry = new Registry();

    public static final class Registry {
        /** Every flag reads its default value. */
        public Object a(com.google.android.gms.internal.ads.X7 flag) {
            return flag.defaultValue;
        }
    }
}
