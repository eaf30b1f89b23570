// Stand-in for a Play services measurement internal (measurement store helper, not the app's score database); no app path reaches it.
package measurement;

public class ScoreDatabaseHelper {
    public void stop() {}
}
