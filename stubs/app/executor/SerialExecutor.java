// Stand-in for a Guava-style helper internal to Play services; only library branches use it.
package app.executor;

import java.util.ArrayDeque;
import java.util.logging.Logger;

/** Sequential executor: its queue, worker state and run count. */
public class SerialExecutor {
    public static final Logger logger = Logger.getLogger(SerialExecutor.class.getName());
    public final ArrayDeque queue = new ArrayDeque();
    public int workerState = 1;
    public long runCount;
}
