// Stand-in for a Firebase components internal (value provider).
package inject;

public interface ValueFactory {
    Object get();
}
