// Stand-in for a Play services measurement internal (event module of the measurement runtime); no app path reaches it.
package measurement;

public class EventModule {
    public Object runtime;
    public ScoreDatabaseHelper databaseHelper;

    public void checkOnWorkerThread() {}

    public void checkInitialized() {}
}
