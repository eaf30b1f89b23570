// Stand-in for the Play services Task under the name app.tasks.Task; every u2.p_2 task is one.
package app.tasks;

public abstract class Task {
    /** Tasks here are never cancelled. */
    public boolean canceled;

    public final boolean isSuccessful() {
        return l();
    }

    public final Object getResult() {
        return j();
    }

    public final Exception getException() {
        return i();
    }

    public abstract boolean l();

    public abstract Object j();

    public abstract Exception i();
}
