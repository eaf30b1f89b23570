// Stand-in for a Play services measurement internal (measurement database); no app path reaches it.
package measurement;

public class MeasurementDatabase {
    public Object runtime;

    public MeasurementDatabase(UploadController controller) {}

    public void initialize() {}

    public void refresh() {}

    public void checkOnWorkerThread() {}

    public void checkInitialized() {}

    public boolean hasDatabase() { return false; }

    public android.database.sqlite.SQLiteDatabase getWritableDb() { return null; }
}
