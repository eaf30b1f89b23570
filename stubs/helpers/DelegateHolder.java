// Stand-in for a Play services measurement internal (holder of a delegate); no app path reaches it.
package helpers;

public class DelegateHolder {
    public Object delegate;
}
