// Stand-in for the Google Mobile Ads SDK flag registry (obfuscated as s1.s_2; d.c.a(flag) reads a flag); no app path reaches it.
package s1;

public class s_2 {
    public static final s_2 d = new s_2();
    public s_2 c = this;

    public Object a(Object flag) { return null; }
}
