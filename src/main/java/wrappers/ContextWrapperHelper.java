package wrappers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Gives the screens a base context in the language chosen in the "Idioma" preference.
 */
public final class ContextWrapperHelper {

    private ContextWrapperHelper() {
    }

    /**
     * Returns a context whose configuration uses the language of the stored label. An unknown or
     * missing label leaves the context as it is.
     */
    public static Context wrap(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String code;
        switch (prefs.getString("Idioma", "")) {
            case "Español": code = "es"; break;
            case "English": code = "en"; break;
            case "Français": code = "fr"; break;
            case "Italiano": code = "it"; break;
            case "Português": code = "pt"; break;
            case "日本語": code = "ja"; break;
            case "中文（繁體中文）": code = "zh"; break;
            case "한국어": code = "ko"; break;
            default: return context;
        }
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
