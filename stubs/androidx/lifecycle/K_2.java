// Stand-in for ServiceLifecycleDispatcher.DispatchRunnable under its obfuscated name: hands the event to the registry once.
package androidx.lifecycle;

public final class K_2 implements Runnable {
    private final t_2 registry;
    private final l_2 event;
    private boolean wasExecuted;

    public K_2(t_2 registry, l_2 event) {
        this.registry = registry;
        this.event = event;
    }

    @Override
    public void run() {
        if (!wasExecuted) {
            registry.handleLifecycleEvent(event.event);
            wasExecuted = true;
        }
    }
}
