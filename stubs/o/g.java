// Stand-in for the obfuscated androidx.browser locale helper (API 24); only library branches use it.
package o;

import android.os.LocaleList;

public final class g {
    private g() {
    }

    /** The default locale's language tag. */
    public static String a() {
        LocaleList locales = LocaleList.getAdjustedDefault();
        return locales.size() > 0 ? locales.get(0).toLanguageTag() : null;
    }
}
