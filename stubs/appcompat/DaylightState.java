// Stand-in for an AndroidX internal; only library branches use it.
package appcompat;

/** Twilight state of the AppCompat night-mode calculation. */
public class DaylightState {
    public boolean isNight;
    public long nextUpdate;
}
