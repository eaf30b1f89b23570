// Stand-in for a Firebase measurement internal (upload result listener); only library branches use it.
package app.measurement;

public interface ServiceCallback {
    void onResult(int status, Exception error, byte[] response);
}
