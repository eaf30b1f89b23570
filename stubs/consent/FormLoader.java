// Stand-in for a User Messaging Platform internal (form loader with its pending callback); no app path reaches it.
package consent;

public class FormLoader {
    public final java.util.concurrent.atomic.AtomicReference pendingCallback = new java.util.concurrent.atomic.AtomicReference();
}
