// Stand-in for a ConstraintLayout solver internal; only library branches use it.
package layout;

import java.util.ArrayList;

/** A solver widget container: its children, minimum size and dependency graph. */
public class WidgetContainer extends Widget {
    public final ArrayList children = new ArrayList();
    public final Graph graph = new Graph();
    public int minWidth;
    public int minHeight;
    public int pass;

    public void layout() {
    }

    public static class Graph {
        public boolean needsRebuild;
    }
}
