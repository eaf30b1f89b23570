// Stand-in for an androidx.core fonts internal (typeface request result); no app path reaches it.
package fonts;

public class FontResult {
    public int resultCode;
    public android.graphics.Typeface typeface;
}
