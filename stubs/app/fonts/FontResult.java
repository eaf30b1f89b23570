// Stand-in for an androidx.core fonts internal (typeface request result); no app path reaches it.
// Kept out of a top-level package "fonts": such a folder on the class path hides Robolectric's own fonts/ resources.
package app.fonts;

public class FontResult {
    public int resultCode;
    public android.graphics.Typeface typeface;
}
