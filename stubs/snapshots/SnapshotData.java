// Stand-in for the Play Games SnapshotContents: an open file in app storage; the app writes through handle.descriptor.
package snapshots;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * Opens the file read-write at construction, creating it if missing; readBytes rereads the whole
 * file under the shared LOCK, apart from the open descriptor.
 */
public class SnapshotData {
    public static final Object LOCK = new Object();
    public final Handle handle;
    private final File file;

    public SnapshotData(File file) throws IOException {
        this.file = file;
        handle = new Handle(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE));
    }

    public byte[] readBytes() throws IOException {
        synchronized (LOCK) {
            try (InputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toByteArray();
            }
        }
    }

    /** The open file. */
    public static final class Handle {
        public final ParcelFileDescriptor descriptor;

        Handle(ParcelFileDescriptor descriptor) {
            this.descriptor = descriptor;
        }
    }
}
