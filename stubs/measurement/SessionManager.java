// Stand-in for a Play services measurement internal (session manager); no app path reaches it.
package measurement;

public class SessionManager {
    public Object runtime;
    public boolean inBackground;
    public com.google.android.gms.internal.ads.C1_2 engagementTracker;

    public void checkOnWorkerThread() {}
}
