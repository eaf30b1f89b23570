// Stand-in for the User Messaging Platform ConsentDebugSettings; no app path reaches it.
package consentapi;

public class DebugSettings {
    public DebugSettings(boolean testDevice, Object builder) {}
}
