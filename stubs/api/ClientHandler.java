// Stand-in for the Play services GoogleApi settings (builder and looper) under the name api.ClientHandler.
package api;

import android.os.Looper;

public class ClientHandler {
    public ClientHandler(mappers.ClientBuilder builder, Looper looper) {
    }
}
