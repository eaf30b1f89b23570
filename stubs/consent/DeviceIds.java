// Stand-in for a User Messaging Platform internal (test-device detection); no app path reaches it.
package consent;

public final class DeviceIds {
    public static boolean isEmulator() { return false; }

    public static String hashedId(android.content.Context context) { return ""; }
}
