// Stand-in for a Firebase Crashlytics internal (deferred analytics connector); no app path reaches it.
package providers;

public class DeferredProvider implements events.EventReceiver {
    public Object get() { return null; }

    @Override
    public void onEvent(String name, android.os.Bundle params) {}
}
