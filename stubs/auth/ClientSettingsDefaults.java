// Stand-in for the Play services default api options under the name auth.ClientSettingsDefaults.
package auth;

public final class ClientSettingsDefaults {
    public static final ClientSettingsDefaults instance = new ClientSettingsDefaults();
}
