// Stand-in for a Play Billing library internal (billing log sink with a failure flag); no app path reaches it.
package holders;

public class FlagHolder {
    public final int kind;
    public Object value;
    public boolean flag;

    public FlagHolder(int kind) { this.kind = kind; }

    public void accept(Object entry) {}
}
