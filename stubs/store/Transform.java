// Stand-in for a kotlinx.coroutines internal (value transform of a flow); no app path reaches it.
package store;

public interface Transform {
}
