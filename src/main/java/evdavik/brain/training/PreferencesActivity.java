/*
 * Shows the app's preference screen, first switching the locale to the language stored under the
 * Idioma preference. onCreate registers the activity as a change listener and onDestroy
 * unregisters it, so callbacks arrive only between those two calls. Most changed keys get their
 * summary refreshed and restart MainActivity. A Google_play change restarts it with a marker
 * extra, and a fixed set of keys is ignored.
 */
package evdavik.brain.training;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import java.util.Locale;

import helpers.AnimationHelper;

public class PreferencesActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public final void onCreate(Bundle bundle) {
        String str;
        super.onCreate(bundle);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Each branch picks a language code for one language name checked through prefEquals, and
        // when none matches the locale is left unchanged.
        if (AnimationHelper.prefEquals(defaultSharedPreferences, "Idioma", "", "Español")) {
            str = "es";
        } else if (AnimationHelper.prefEquals(defaultSharedPreferences, "Idioma", "", "English")) {
            str = "en";
        } else if (AnimationHelper.prefEquals(defaultSharedPreferences, "Idioma", "", "Français")) {
            str = "fr";
        } else if (AnimationHelper.prefEquals(defaultSharedPreferences, "Idioma", "", "Italiano")) {
            str = "it";
        } else if (AnimationHelper.prefEquals(defaultSharedPreferences, "Idioma", "", "Português")) {
            str = "pt";
        } else if (AnimationHelper.prefEquals(defaultSharedPreferences, "Idioma", "", "日本語")) {
            str = "ja";
        } else if (AnimationHelper.prefEquals(defaultSharedPreferences, "Idioma", "", "中文（繁體中文）")) {
            str = "zh";
        } else if (AnimationHelper.prefEquals(defaultSharedPreferences, "Idioma", "", "한국어")) {
            str = "ko";
        } else {
            str = null;
        }
        if (str != null) {
            // Sets both the JVM default locale and the base context's resource configuration
            // before the preferences are inflated, so their resources load in the chosen language.
            Locale locale = new Locale(str);
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }
        addPreferencesFromResource(R.xml.preferences_0005);
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // A Google_play change brings MainActivity forward with clear-top and the extra
        // google_play=gp, and skips the summary update.
        if (str.equals("Google_play")) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("google_play", "gp");
            startActivity(intent);
            return;
        }
        // Changes to these keys are ignored, with no summary update and no restart.
        if (str.equals("Vibracion") || str.equals("Sonido") || str.equals("Cancion") || str.equals("num_cancion") || str.equals("id_jugador") || str.equals("not_actualiz") || str.equals("not_multij_actualiz") || str.equals("CookiesAceptadas") || str.equals("msg_valorar") || str.equals("personalizedAds")) {
            return;
        }
        try {
            // Shows the new string value as the summary. A key with no matching preference or a
            // non-string value throws here, and the catch then skips the restart as well.
            findPreference(str).setSummary(sharedPreferences.getString(str, ""));
            Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent2);
        } catch (Exception ignored) {
        }
    }
}
