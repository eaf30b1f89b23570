// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package contexts;

import android.content.Context;

/** Provides the context. */
public class ContextValue extends app.holders.ValueHolder implements inject.InstanceSource {
    public ContextValue(Context context) {
        super(context);
    }

    @Override
    public Object get() {
        return value;
    }
}
