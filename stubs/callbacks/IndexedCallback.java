// Stand-in for an R8-merged library callback (UMP form load failure listener, by index); no app path reaches it.
package callbacks;

public class IndexedCallback {
    public final int index;

    public IndexedCallback(int index) { this.index = index; }
}
