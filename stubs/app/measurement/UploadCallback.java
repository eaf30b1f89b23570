// Stand-in for a Firebase measurement internal (an upload request: its result listener); only library branches use it.
package app.measurement;

public class UploadCallback {
    public Object callback;
}
