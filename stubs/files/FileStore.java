// Stand-in for a Firebase Crashlytics internal; only library branches use it.
package files;

import java.io.File;

/** Crashlytics file store: rootDir is its root directory. */
public class FileStore {
    public File rootDir;
}
