// Stand-in for the Kotlin Ref.ObjectRef (a mutable reference captured by a lambda).
package refs;

public class ValueRef {
    public Object element;
}
