// Stand-in for a Firebase Sessions internal; only library branches use it.
package sessions;

/** Creates a session data store. */
public final class StoreFactory {
    private StoreFactory() {
    }

    public static Store create(SessionSerializer serializer, Object corruptionHandler, Object scope, SessionFileFactory files) {
        return new Store(serializer, files);
    }

    public static final class Store {
        public final SessionSerializer serializer;
        public final SessionFileFactory files;

        public Store(SessionSerializer serializer, SessionFileFactory files) {
            this.serializer = serializer;
            this.files = files;
        }
    }
}
