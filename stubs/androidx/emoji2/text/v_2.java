// Stand-in for the obfuscated emoji2 TypefaceEmojiSpan; only library branches use it.
package androidx.emoji2.text;

public class v_2 {
    public final u_2 rasterizer;

    public v_2(u_2 rasterizer) {
        this.rasterizer = rasterizer;
    }
}
