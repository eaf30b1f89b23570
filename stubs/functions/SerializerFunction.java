// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package functions;

/** A function over a serializer. */
public class SerializerFunction {
    public final int kind;
    public final Object serializer;

    public SerializerFunction(int kind, Object serializer) {
        this.kind = kind;
        this.serializer = serializer;
    }
}
