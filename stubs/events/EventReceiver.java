// Stand-in for a Firebase Crashlytics internal (analytics event receiver).
package events;

public interface EventReceiver {
    void onEvent(String name, android.os.Bundle params);
}
