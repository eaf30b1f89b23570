// Stand-in for the obfuscated emoji2 EmojiProcessor.EmojiProcessCallback; only library branches use it.
package androidx.emoji2.text;

public interface n_2 {
    /** getResult. */
    Object a();

    /** handleEmoji. */
    boolean d(CharSequence sequence, int start, int end, u_2 rasterizer);
}
