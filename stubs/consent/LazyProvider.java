// Stand-in for a User Messaging Platform internal (lazy provider); no app path reaches it.
package consent;

public interface LazyProvider {
    Object get();
}
