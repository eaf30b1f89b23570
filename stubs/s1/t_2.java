// Stand-in for the Mobile Ads remote full-screen callback wrapper (obfuscated as s1.t_2): hands on the wrapped callback.
package s1;

public class t_2 {
    public final m1.t_2 callback;

    public t_2(m1.t_2 callback) {
        this.callback = callback;
    }
}
