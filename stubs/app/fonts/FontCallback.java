// Stand-in for an AndroidX internal; only library branches use it.
package app.fonts;

import android.graphics.Typeface;

/** Receives a retrieved font. */
public interface FontCallback {
    void onFontRetrieved(Typeface typeface);
}
