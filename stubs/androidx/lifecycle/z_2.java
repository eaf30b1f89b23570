// Stand-in for androidx.lifecycle.Observer under its obfuscated name; j is onChanged.
package androidx.lifecycle;

public interface z_2 extends Observer<Object> {
    void j(Object value);

    @Override
    default void onChanged(Object value) {
        j(value);
    }
}
