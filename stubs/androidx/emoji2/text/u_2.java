// Stand-in for the obfuscated emoji2 TypefaceEmojiRasterizer (its flags); only library branches use it.
package androidx.emoji2.text;

public class u_2 {
    /** Flags; bit 4 marks an emoji that is not drawn as a span. */
    public int c;
}
