// Stand-in for a User Messaging Platform internal (lazily created value).
package consent;

public interface LazyValue {
    Object get();
}
