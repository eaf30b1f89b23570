// Stand-in for a Firebase Sessions internal; only library branches use it.
package app.sessions;

/** Collector that forwards the settings flow's values to the downstream collector. */
public class SettingsCollector implements streams.ValueCollector {
    public final int kind;
    public final app.flow.FlowCollector downstream;

    public SettingsCollector(int kind, app.flow.FlowCollector downstream) {
        this.kind = kind;
        this.downstream = downstream;
    }
}
