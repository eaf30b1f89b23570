/*
 * Handles taps on a scores screen. One class serves several buttons, each picked by an action code
 * fixed at construction. Code 0 copies stored player names from a local SQLite table into a
 * full-screen popup, sizing its card, buttons and text from the display's pixels, density and
 * diagonal. Code 1 opens the app's store listing. Code 2 checks for a network, applies the saved
 * language, opens a ranking dialog and starts a store client connection. Code 3 calls
 * changeSong(true) on the hosting MainActivity, and every other code calls changeSong(false). The
 * two dialog branches each build one state object that all of their listeners share.
 */
package app.scores;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import evdavik.brain.training.MainActivity;
import evdavik.brain.training.R;

import java.util.ArrayList;
import java.util.Locale;

import app.dispatch.MultiHandler;
import billing.StoreClient;
import billing.StoreClientBuilder;
import dialogs.DialogButtonListener;
import dialogs.DialogCancelListener;
import app.ads.ClickDispatcher;
import app.ads.ClickHandler;
import app.ads.DismissHandler;
import app.ads.NameDialogClickListener;
import app.ads.NameDialogHelper;
import app.ads.PurchaseLauncher;
import app.ads.ScoreDatabaseHelper;
import app.ads.EditNameClickListener;
import app.listeners.ItemClickHandler;
import mapping.ResultMapper;
import app.brain.training.GameHelper;
import config.AppFlags;
import util.VibrationHelper;
import android.util.TypedValue;

/**
 * Each button gets its own instance, and the int passed in decides which branch of onClick runs on
 * every tap.
 */
public final class PopupMenuClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 for the player popup, 1 for the store listing, 2 for the ranking dialog,
     * 3 for changeSong(true), and any other value for changeSong(false).
     */
    public final int action;
    /**
     * Supplies the activity, context and strings that every branch reads at tap time, not at
     * construction.
     */
    public final ScoresFragment2 fragment;

    /**
     * Both values are stored unchecked, so an unknown code quietly takes the default branch.
     */
    public PopupMenuClickListener(ScoresFragment2 scoresFragment2, int i) {
        this.action = i;
        this.fragment = scoresFragment2;
    }

    /**
     * Every branch ends in its own return, so no case falls through into the next one.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ScoresFragment2 scoresFragment2 = this.fragment;
                MainActivity mainActivity = scoresFragment2.activity;
                FragmentActivity fragmentActivity = scoresFragment2.getActivity();
                // This object is the popup's shared state. The dismiss, item, button and result
                // listeners built below all receive it, so they see these starting values
                // (selectedIndex 100, empty names, no resultListener) until one of them changes a
                // field.
                NameDialogHelper popupState = new NameDialogHelper();
                popupState.selectedIndex = 100;
                popupState.active = false;
                popupState.playerName = "";
                popupState.playerAlias = "";
                popupState.resultListener = null;
                popupState.anchorView = view;
                ArrayList arrayList = new ArrayList();
                popupState.context = mainActivity;
                popupState.activity = fragmentActivity;
                popupState.entries = arrayList;
                // Every row of the jugadores table adds its second column (index 1) to entries, in
                // cursor order. An empty table leaves entries empty, which hides eliminar and
                // gives the short card below.
                ScoreDatabaseHelper scoreDbHelper = new ScoreDatabaseHelper(popupState.context, "Puntuaciones");
                SQLiteDatabase writableDatabase = scoreDbHelper.getWritableDatabase();
                Cursor rawQuery = writableDatabase.rawQuery("SELECT * FROM jugadores", null);
                if (rawQuery.moveToFirst()) {
                    do {
                        popupState.entries.add(rawQuery.getString(1));
                    } while (rawQuery.moveToNext());
                }
                // Cursor and database are closed before any view is built, so the adapter works on
                // the copied strings rather than on a live cursor.
                rawQuery.close();
                writableDatabase.close();
                // One asset font is loaded once and reused for the title and for every button that
                // follows.
                Typeface createFromAsset = Typeface.createFromAsset(popupState.context.getAssets(), "fonts/GOTHICB.TTF");
                popupState.typeface = createFromAsset;
                Context context2 = popupState.anchorView.getContext();
                PopupWindow popupWindow = new PopupWindow(context2);
                popupState.popup = popupWindow;
                popupWindow.setOnDismissListener(new DismissHandler(1, popupState));
                popupState.popup.setTouchable(true);
                popupState.anchorView.getContext().getSystemService("window");
                LayoutInflater layoutInflater = (LayoutInflater) popupState.context.getSystemService("layout_inflater");
                View inflate = layoutInflater.inflate(R.layout.popupwindow3, (ViewGroup) null);
                // The screen width and the default display's heightPixels (i) drive every size
                // below. The card starts at 85% of the width, so a 1080 px wide screen gives 918
                // px.
                int screenWidth = popupState.getScreenWidth();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) popupState.context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
                int i = displayMetrics.heightPixels;
                RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.layout);
                double d = screenWidth;
                relativeLayout.getLayoutParams().width = (int) (d * 0.85d);
                // The card is tall only when adsRemoved is set and there are more than two names.
                // On a 2000 px high screen that gives 1400 px, against 800 px otherwise.
                if (AppFlags.adsRemoved && popupState.entries.size() > 2) {
                    relativeLayout.getLayoutParams().height = (int) (i * 0.7d);
                } else {
                    relativeLayout.getLayoutParams().height = (int) (i * 0.4d);
                }
                ListView listView = (ListView) inflate.findViewById(R.id.lista);
                Context context3 = popupState.context;
                ArrayList arrayList2 = popupState.entries;
                // The adapter wraps the same list held in popupState.entries, so a handler that
                // edits entries edits the list's data.
                popupState.listAdapter = new LabelAdapter(context3, arrayList2);
                listView.setAdapter(popupState.listAdapter);
                listView.setOnItemClickListener(new ItemClickHandler(2, popupState));
                DisplayMetrics displayMetrics2 = new DisplayMetrics();
                ((WindowManager) popupState.context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics2);
                // i2 is read from the same default display as i, so the two heights are equal. The
                // size tiers below test i2 and scale with i.
                int i2 = displayMetrics2.heightPixels;
                DisplayMetrics displayMetrics3 = popupState.context.getResources().getDisplayMetrics();
                popupState.displayMetrics = displayMetrics3;
                Button button = (Button) inflate.findViewById(R.id.cancelar);
                Button button2 = (Button) inflate.findViewById(R.id.eliminar);
                // With one name or none, eliminar is set to GONE and takes no space in the layout.
                if (popupState.entries.size() <= 1) {
                    button2.setVisibility(View.GONE);
                }
                button2.setTypeface(popupState.typeface);
                // Action buttons are a thirteenth of the screen height tall, which is 153 px on a
                // 2000 px high screen.
                button2.getLayoutParams().height = i / 13;
                // Besides the shared state, ClickDispatcher receives eliminar, the list and the
                // corner button.
                button2.setOnClickListener(new ClickDispatcher(popupState, button2, listView, button));
                TextView textView = (TextView) inflate.findViewById(R.id.titulo);
                textView.setTypeface(popupState.typeface);
                // The corner button shows only when adsRemoved is set and the list does not hold
                // exactly ten names. INVISIBLE still reserves its space in the layout.
                if (AppFlags.adsRemoved && popupState.entries.size() != 10) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.INVISIBLE);
                }
                // The corner button is a square a twelfth of the width wide, set in by i/45 from
                // the top and screenWidth/35 from the right. On a 1080x2000 screen that is 90 px,
                // with insets of 44 and 30 px.
                button.getLayoutParams().width = screenWidth / 12;
                button.getLayoutParams().height = screenWidth / 12;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
                layoutParams.setMargins(0, i / 45, screenWidth / 35, 0);
                button.setLayoutParams(layoutParams);
                button.setOnClickListener(new NameDialogClickListener(popupState, button2, button, i2));
                Button button3 = (Button) inflate.findViewById(R.id.boton_resultados);
                button3.setTypeface(popupState.typeface);
                button3.getLayoutParams().height = i / 13;
                button3.setOnClickListener(new ClickHandler(1, popupState));
                Button button4 = (Button) inflate.findViewById(R.id.info);
                button4.setTypeface(popupState.typeface);
                button4.getLayoutParams().height = i / 13;
                // Both this listener and the corner button's listener receive i2 along with the
                // shared state.
                button4.setOnClickListener(new EditNameClickListener(popupState, i2));
                // Screen diagonal in inches
                DisplayMetrics displayMetrics4 = new DisplayMetrics();
                ((WindowManager) popupState.context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics4);
                // Each axis is pixels divided by that axis's dpi. For example, 1080x2000 at 400
                // dpi on both axes gives sqrt(2.7² + 5²), about 5.7 inches.
                double pow = Math.pow(displayMetrics4.widthPixels / displayMetrics4.xdpi, 2.0d);
                double sqrt = Math.sqrt(Math.pow(displayMetrics4.heightPixels / displayMetrics4.ydpi, 2.0d) + pow);
                int widthPixels = displayMetrics4.widthPixels;
                // A display under 800 px wide that reports more than 6 inches is measured again
                // using densityDpi for both axes. For example, 720x1280 with xdpi and ydpi of 100
                // first gives about 14.7 inches, and with densityDpi 320 it becomes sqrt(2.25² +
                // 4²), about 4.6.
                if (widthPixels < 800 && sqrt > 6.0d) {
                    double d10 = displayMetrics4.densityDpi;
                    double pow2 = Math.pow(widthPixels / d10, 2.0d);
                    int i3 = displayMetrics4.heightPixels;
                    sqrt = Math.sqrt(pow2 + Math.pow(i3 / d10, 2.0d));
                }
                // Above 6.5 inches the card narrows to 80% of the width and grows to 80% or 60% of
                // the height, with larger text. Otherwise the density tiers below pick smaller
                // text, the first match wins, and a screen that matches none keeps the layout's
                // own text sizes.
                if (sqrt > 6.5d) {
                    relativeLayout.getLayoutParams().width = (int) (d * 0.8d);
                    if (AppFlags.adsRemoved && popupState.entries.size() > 2) {
                        relativeLayout.getLayoutParams().height = (int) (i * 0.8d);
                    } else {
                        relativeLayout.getLayoutParams().height = (int) (i * 0.6d);
                    }
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
                    button3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0f);
                    button4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0f);
                    button2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0f);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                    layoutParams2.setMargins(0, i / 40, 0, 0);
                    listView.setLayoutParams(layoutParams2);
                } else if ((i2 < 500 && displayMetrics3.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
                        || (i2 < 1000 && displayMetrics3.densityDpi >= DisplayMetrics.DENSITY_XHIGH)
                        || (popupState.getScreenWidth() < 1000 && displayMetrics3.densityDpi > DisplayMetrics.DENSITY_400)) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    button3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
                    button4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
                    button2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
                } else if (i2 < 400) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                    button3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    button4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    button2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                } else if (i2 < 900) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    button3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                    button4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                    button2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                }
                // This runs after the whole size chain on every screen, the tablet branch
                // included, so any height under 900 px replaces the card height set above. With i2
                // of 850 the card becomes 680 px when adsRemoved is set and there are more than
                // two names, or 425 px otherwise.
                if (i2 < 400) {
                    if (AppFlags.adsRemoved && popupState.entries.size() > 2) {
                        relativeLayout.getLayoutParams().height = (int) (i * 0.85d);
                    } else {
                        relativeLayout.getLayoutParams().height = (int) (i * 0.6d);
                    }
                } else if (i2 < 900) {
                    if (AppFlags.adsRemoved && popupState.entries.size() > 2) {
                        relativeLayout.getLayoutParams().height = (int) (i * 0.8d);
                    } else {
                        relativeLayout.getLayoutParams().height = (int) (i * 0.5d);
                    }
                }
                // Full-screen with a transparent background, so the sized
                // RelativeLayout appears as a floating card. Outside touches dismiss it through
                // the listener set above.
                popupState.popup.setContentView(inflate);
                popupState.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupState.popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                popupState.popup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                popupState.popup.setTouchable(true);
                // Being focusable lets the popup take input focus, so the back key goes to it
                // rather than to the activity.
                popupState.popup.setFocusable(true);
                popupState.popup.setOutsideTouchable(true);
                // Centred in the whole window.
                popupState.popup.showAtLocation(view, Gravity.CENTER, 0, 0);
                // Assigned after the popup is shown; handlers reading resultListener see null until
                // this line runs.
                popupState.resultListener = new ResultListener(this);
                // This show uses the anchor's on-screen position: 50 px right of its left edge, at
                // its vertical middle. An anchor at (100, 600) that is 80 px tall gives (150,
                // 640).
                int[] iArr = new int[2];
                View view2 = popupState.anchorView;
                view2.getLocationOnScreen(iArr);
                popupState.popup.showAtLocation(view2, Gravity.NO_GRAVITY, iArr[0] + 50, (view2.getHeight() / 2) + iArr[1]);
                return;
            case 1:
                // The market: URI is tried first. If no installed app handles it, the
                // ActivityNotFoundException switches to the store's https page for the same
                // package name. An exception from that second call is not caught here.
                Fragment storeFragment = this.fragment;
                try {
                    storeFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + storeFragment.getActivity().getPackageName())));
                    return;
                } catch (ActivityNotFoundException unused) {
                    storeFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + storeFragment.getActivity().getPackageName())));
                    return;
                }
            case 2:
                ScoresFragment2 scoresFragment22 = this.fragment;
                ConnectivityManager connectivityManager = (ConnectivityManager) scoresFragment22.activity.getSystemService("connectivity");
                // Wi-Fi, then mobile, then any active network
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
                // Each network is checked only when the one before is missing or disconnected.
                // When all three fail, the text33 message is shown and no dialog opens.
                if (networkInfo == null || !networkInfo.isConnected()) {
                    NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
                    if (mobileInfo == null || !mobileInfo.isConnected()) {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            VibrationHelper.showMessage(scoresFragment22.activity, scoresFragment22.getString(R.string.text33));
                            return;
                        }
                    }
                }
                MainActivity mainActivity2 = scoresFragment22.activity;
                // This object is the ranking dialog's shared state. It starts with selectedProduct
                // 2 and clicks disabled, and every listener and the connect callback below receive
                // it.
                PurchaseLauncher rankingDialogState = new PurchaseLauncher();
                rankingDialogState.selectedProduct = 2;
                rankingDialogState.clickEnabled = false;
                rankingDialogState.activity = mainActivity2;
                rankingDialogState.typeface = Typeface.createFromAsset(mainActivity2.getAssets(), "fonts/GOTHICB.TTF");
                try {
                    // The saved Idioma value is matched exactly against eight language names to
                    // pick a locale code. Any other value, or a missing one, gives null and leaves
                    // the configuration unchanged. A match changes the JVM-wide default locale and
                    // the activity's resources before the layout is inflated, so the dialog's
                    // strings come out in that language. Any exception is swallowed and the dialog
                    // opens in the current locale.
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mainActivity2);
                    String language = defaultSharedPreferences.getString("Idioma", "").toString().equals("Español") ? "es" : defaultSharedPreferences.getString("Idioma", "").toString().equals("English") ? "en" : defaultSharedPreferences.getString("Idioma", "").toString().equals("Français") ? "fr" : defaultSharedPreferences.getString("Idioma", "").toString().equals("Italiano") ? "it" : defaultSharedPreferences.getString("Idioma", "").toString().equals("Português") ? "pt" : defaultSharedPreferences.getString("Idioma", "").toString().equals("中文（繁體中文）") ? "zh" : defaultSharedPreferences.getString("Idioma", "").toString().equals("日本語") ? "ja" : defaultSharedPreferences.getString("Idioma", "").toString().equals("한국어") ? "ko" : null;
                    if (language != null) {
                        Locale locale = new Locale(language);
                        Locale.setDefault(locale);
                        Configuration configuration = new Configuration();
                        configuration.locale = locale;
                        mainActivity2.getResources().updateConfiguration(configuration, mainActivity2.getResources().getDisplayMetrics());
                    }
                } catch (Exception unused2) {
                }
                Dialog dialog = new Dialog(rankingDialogState.activity);
                rankingDialogState.dialog = dialog;
                // The feature must be requested before setContentView, or
                // the window rejects it.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);
                dialog.setOnCancelListener(new DialogCancelListener());
                dialog.setContentView(R.layout.dialog_puntuaciones);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
                DisplayMetrics displayMetrics5 = rankingDialogState.activity.getResources().getDisplayMetrics();
                int screenHeight8 = VibrationHelper.getScreenHeight(rankingDialogState.activity);
                int screenWidth2 = VibrationHelper.getScreenWidth(rankingDialogState.activity);
                RelativeLayout relativeLayout2 = (RelativeLayout) dialog.findViewById(R.id.layout);
                double d12 = screenWidth2;
                // The card is 90% and the inner linear layout 80% of the width, and the three icon
                // buttons are squares a fourteenth of the width. On a 1080 px wide screen that is
                // 972, 864 and 77 px.
                relativeLayout2.getLayoutParams().width = (int) (d12 * 0.9d);
                LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linear_layout);
                linearLayout.getLayoutParams().width = (int) (d12 * 0.8d);
                Button button5 = (Button) dialog.findViewById(R.id.boton_top_10);
                rankingDialogState.firstButton = button5;
                button5.getLayoutParams().width = screenWidth2 / 14;
                rankingDialogState.firstButton.getLayoutParams().height = screenWidth2 / 14;
                // Codes 0 to 7 tell each DialogButtonListener which view it sits on. Each view is
                // stored in rankingDialogState just before its listener is attached, so the shared
                // state already holds it.
                rankingDialogState.firstButton.setOnClickListener(new DialogButtonListener(rankingDialogState, 0));
                Button button6 = (Button) dialog.findViewById(R.id.boton_global);
                rankingDialogState.secondButton = button6;
                button6.getLayoutParams().width = screenWidth2 / 14;
                rankingDialogState.secondButton.getLayoutParams().height = screenWidth2 / 14;
                rankingDialogState.secondButton.setOnClickListener(new DialogButtonListener(rankingDialogState, 1));
                Button button7 = (Button) dialog.findViewById(R.id.boton_provincial);
                rankingDialogState.thirdButton = button7;
                button7.getLayoutParams().width = screenWidth2 / 14;
                rankingDialogState.thirdButton.getLayoutParams().height = screenWidth2 / 14;
                rankingDialogState.thirdButton.setOnClickListener(new DialogButtonListener(rankingDialogState, 2));
                TextView textView2 = (TextView) dialog.findViewById(R.id.rango);
                rankingDialogState.headerView = textView2;
                textView2.setTypeface(rankingDialogState.typeface);
                rankingDialogState.headerView.setOnClickListener(new DialogButtonListener(rankingDialogState, 3));
                TextView textView3 = (TextView) dialog.findViewById(R.id.next_position);
                rankingDialogState.detailView = textView3;
                textView3.setTypeface(rankingDialogState.typeface);
                rankingDialogState.detailView.setOnClickListener(new DialogButtonListener(rankingDialogState, 4));
                TextView textView4 = (TextView) dialog.findViewById(R.id.position);
                rankingDialogState.statusView = textView4;
                textView4.setTypeface(rankingDialogState.typeface);
                rankingDialogState.statusView.setOnClickListener(new DialogButtonListener(rankingDialogState, 5));
                TextView textView5 = (TextView) dialog.findViewById(R.id.titulo);
                textView5.setTypeface(rankingDialogState.typeface);
                Button button8 = (Button) dialog.findViewById(R.id.boton_aceptar);
                button8.setTypeface(rankingDialogState.typeface);
                // boton_aceptar and boton_cerrar are a seventh of the width tall, which is 154 px
                // on a 1080 px wide screen.
                button8.getLayoutParams().height = screenWidth2 / 7;
                button8.setOnClickListener(new DialogButtonListener(rankingDialogState, 6));
                Button button9 = (Button) dialog.findViewById(R.id.boton_cerrar);
                button9.setTypeface(rankingDialogState.typeface);
                button9.getLayoutParams().height = screenWidth2 / 7;
                button9.setOnClickListener(new DialogButtonListener(rankingDialogState, 7));
                // The tiers follow the popup's order: over 6.5 inches gets a narrower card, larger
                // text and icons a twentieth of the width, then come the density tests, then
                // heights under 900 px. A height under 400 px enters the 900 tier first and then
                // overrides the title and the two wide buttons with 13 and 15 sp.
                if (VibrationHelper.getScreenInches(rankingDialogState.activity) > 6.5d) {
                    relativeLayout2.getLayoutParams().width = (int) (d12 * 0.8d);
                    linearLayout.getLayoutParams().width = (int) (d12 * 0.65d);
                    button8.getLayoutParams().height = screenWidth2 / 10;
                    button9.getLayoutParams().height = screenWidth2 / 10;
                    textView5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                    button8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0f);
                    button9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0f);
                    rankingDialogState.headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f);
                    rankingDialogState.detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f);
                    rankingDialogState.statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f);
                    rankingDialogState.firstButton.getLayoutParams().width = screenWidth2 / 20;
                    rankingDialogState.firstButton.getLayoutParams().height = screenWidth2 / 20;
                    rankingDialogState.secondButton.getLayoutParams().width = screenWidth2 / 20;
                    rankingDialogState.secondButton.getLayoutParams().height = screenWidth2 / 20;
                    rankingDialogState.thirdButton.getLayoutParams().width = screenWidth2 / 20;
                    rankingDialogState.thirdButton.getLayoutParams().height = screenWidth2 / 20;
                } else if ((screenHeight8 < 500 && displayMetrics5.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || ((screenHeight8 < 1000 && displayMetrics5.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (screenWidth2 < 1000 && displayMetrics5.densityDpi > DisplayMetrics.DENSITY_400))) {
                    textView5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    button8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    button9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    rankingDialogState.headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    rankingDialogState.detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    rankingDialogState.statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                } else if (screenHeight8 < 900) {
                    textView5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    button8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                    button9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                    rankingDialogState.headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                    rankingDialogState.detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                    rankingDialogState.statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                    if (screenHeight8 < 400) {
                        textView5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                        button8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                        button9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                    }
                }
                // The ratio is computed in doubles, so a 1080x2340 screen gives about 2.17 rather
                // than an integer 2.
                double d14 = screenHeight8;
                // Tall aspect ratio screens
                if (d14 / d12 > 1.8d) {
                    // This runs after the tiers, so on a screen this tall it restores the 90% and
                    // 80% widths and 135 px, 16 sp buttons (at 1080 px wide) even after the tablet
                    // branch.
                    relativeLayout2.getLayoutParams().width = (int) (d12 * 0.9d);
                    linearLayout.getLayoutParams().width = (int) (d12 * 0.8d);
                    button8.getLayoutParams().height = screenWidth2 / 8;
                    button9.getLayoutParams().height = screenWidth2 / 8;
                    button8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                    button9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                }
                // The cancelable progress dialog appears before the connection starts and before
                // the ranking dialog is shown. Nothing in this method dismisses it.
                rankingDialogState.progressDialog = new ProgressDialog(rankingDialogState.activity, R.style.DialogTheme);
                rankingDialogState.progressDialog.setTitle(rankingDialogState.activity.getString(R.string.text13));
                rankingDialogState.progressDialog.setMessage(rankingDialogState.activity.getString(R.string.text14));
                rankingDialogState.progressDialog.setCancelable(true);
                rankingDialogState.progressDialog.show();
                // The GameHelper acts as the builder's purchase listener and is kept as
                // billingClient. It receives the built StoreClient in its first field. The connect
                // callback is a second GameHelper built over it together with a MultiHandler (21)
                // on the same dialog state.
                GameHelper requestController = new GameHelper(rankingDialogState.activity);
                rankingDialogState.billingClient = requestController;
                MultiHandler fetchCallback = new MultiHandler(21, rankingDialogState);
                ResultMapper resultMapper = new ResultMapper(8);
                StoreClientBuilder clientBuilder = new StoreClientBuilder(rankingDialogState.activity);
                clientBuilder.purchaseListener = requestController;
                clientBuilder.options = resultMapper;
                StoreClient apiClient = clientBuilder.build();
                requestController.first = apiClient;
                apiClient.connect(new GameHelper(requestController, fetchCallback, 16, false));
                // The ranking dialog opens right after connect is called, without waiting for any
                // result.
                dialog.show();
                return;
            case 3:
                // getActivity() returns null once the fragment is detached, and a host that isn't
                // a MainActivity is also skipped; either way the tap does nothing.
                FragmentActivity fragmentActivity3 = this.fragment.getActivity();
                if (fragmentActivity3 != null && fragmentActivity3 instanceof MainActivity) {
                    ((MainActivity) fragmentActivity3).changeSong(true);
                }
                return;
            default:
                // Reached by every action code other than 0 to 3.
                FragmentActivity fragmentActivity4 = this.fragment.getActivity();
                if (fragmentActivity4 != null && fragmentActivity4 instanceof MainActivity) {
                    ((MainActivity) fragmentActivity4).changeSong(false);
                }
                return;
        }
    }
}
