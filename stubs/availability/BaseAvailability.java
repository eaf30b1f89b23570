// Stand-in for the Play services availability check (base class); no app path reaches it.
package availability;

public class BaseAvailability {
    public static final BaseAvailability instance = new BaseAvailability();
}
