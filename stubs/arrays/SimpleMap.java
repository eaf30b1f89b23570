// Stand-in for the AndroidX collection SimpleArrayMap, as a plain map.
package arrays;

public class SimpleMap extends java.util.HashMap<Object, Object> {
}
