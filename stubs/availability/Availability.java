// Stand-in for the Play services availability check; no app path reaches it.
package availability;

public class Availability extends BaseAvailability {
    public static final Availability instance = new Availability();
}
