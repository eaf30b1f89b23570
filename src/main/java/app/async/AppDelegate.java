/*
 * A shared callback object whose behaviour is chosen by a mode number and an untyped target set by
 * its constructors or callers. Each interface method casts target to the one type it needs, so an
 * instance only works for the callbacks that match the target it was built with. The ad callbacks
 * drive several game activities: onAdLoaded sets a reward flag that onAdDismissed later reads to
 * either resume play or report a missing reward. The other methods cover fragment permission
 * results, a dependency graph built from a Context, cached crash-report settings,
 * uncaught-exception handling, menu forwarding, an inflation interceptor chain and latency
 * recording.
 */
package app.async;

import app.scores.ActivityCallbacks;
import app.scores.ActivityCountdown;

import app.ads.AdStateListener;
import app.ads.TimeoutListener;

import app.base.DialogOkListener;

import app.webview.compat.MultiDispatchAdapter;

import analytics.NetworkCallback;
import analytics.NetworkResponseHandler;

import assembly.MultiBinding;

import binding.PairBinding;
import binding.TripleBinding;

import cancel.CancelListener;

import chain.InterceptorChain;

import common.Checks;

import contexts.ContextValue;

import events.OutcomeListener;

import files.FileStore;

import graph.DefaultBinding;
import graph.DependencyGraph;

import inflate.FallbackCreator;
import inflate.InflationInterceptor;
import inflate.InflationRequest;
import inflate.InflationResult;

import inflater.FallbackInterceptor;
import inflater.InflaterDelegate;

import inject.InstanceSource;

import jobs.JobBinding;

import lazy.CachedSource;
import lazy.InstanceFactory;

import menu.MenuCallback;
import menu.MenuModel;
import menu.SubMenuModel;

import metrics.LatencyRecorder;

import app.prefs.PreferencesHolder;

import reporting.CodeHolder;
import reporting.CrashHandlingTask;
import reporting.DialogButtonListener;
import reporting.ReportController;
import reporting.ReportingUtils;

import settings.SettingsSource;

import setup.AppScopedState;
import setup.ApplicationSource;
import setup.SetupOutcome;
import setup.StateFactory;

import support.ActionPresenter;
import support.BridgeCallback;
import support.ProviderBundle;

import values.ModeEntry;

import wiring.CompositeBinding;

import work.Task;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.E_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.H;
import androidx.fragment.app.S_2;

import com.google.android.gms.internal.ads.X3_2;
import com.google.android.gms.internal.ads.Y3_2;
import com.google.android.gms.internal.ads.ce;
import com.google.android.gms.internal.ads.cu;

import evdavik.brain.training.Calculo.CalcuCalculadoraActivity;
import evdavik.brain.training.Calculo.CalcuElegSignoActivity;
import evdavik.brain.training.Calculo.CalcuRapidMathActivity;
import evdavik.brain.training.Memoria.MemImagenesActivity;
import evdavik.brain.training.Memoria.MemSimonActivity;
import evdavik.brain.training.Percepcion.PercepCuerdasActivity;
import evdavik.brain.training.Percepcion.PercepEncNumActivity;
import evdavik.brain.training.Percepcion.PercepObsvCuadActivity;
import evdavik.brain.training.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Casts are unchecked: calling a method whose expected target type differs from what the
 * constructor stored throws ClassCastException, and a target left null throws
 * NullPointerException.
 */
public final class AppDelegate implements AdStateListener, TimeoutListener, androidx.activity.result.ActivityResultCallback<Object>, CancelListener, FallbackCreator, InstanceFactory, MenuCallback, BridgeCallback, OutcomeListener, StateFactory, cu, NetworkCallback, X3_2 {
    /**
     * Holds whatever the current mode works on, for example a CodeHolder, a File, an ArrayList of
     * interceptors, a Context, or an ActivityCallbacks that wraps a game activity.
     */
    public Object target;
    public static AppDelegate sharedInstance;
    // Selects which of the shared callback behaviours this instance performs.
    public final int mode;

    /**
     * The no-argument form pairs mode 27 with a CodeHolder built with 11.
     */
    public AppDelegate() {
        this.mode = 27;
        this.target = new CodeHolder(11);
    }

    /**
     * Sets only the mode, so target stays null until some code assigns it.
     */
    public AppDelegate(int i) {
        this.mode = i;
    }

    /**
     * Mode 11 wraps the given EditText in a PreferencesHolder.
     */
    public AppDelegate(EditText editText) {
        this.mode = 11;
        this.target = new PreferencesHolder(editText);
    }

    /**
     * Mode 28 points target at the settings JSON file inside the store's root directory, which
     * readCachedSettings later opens.
     */
    public AppDelegate(FileStore store) {
        this.mode = 28;
        this.target = new File((File) store.rootDir, "com.crashlytics.settings.json");
    }

    public AppDelegate(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    /**
     * Mode 12 copies the caller's interceptors and puts a FallbackInterceptor last. For example,
     * two given interceptors become a list of three with the fallback at index 2, so a chain built
     * from this always ends in the fallback.
     */
    public AppDelegate(List list) {
        this.mode = 12;
        FallbackInterceptor fallbackInterceptor = new FallbackInterceptor();
        ArrayList interceptors = new ArrayList(list.size() + 1);
        interceptors.addAll(list);
        interceptors.add(fallbackInterceptor);
        this.target = new ArrayList(interceptors);
    }

    /**
     * Requires target to be a Context. Each provider field is assigned before the bindings that
     * read it are built, and the one storeSource object is passed to every binding that needs the
     * store.
     */
    public final DependencyGraph buildGraph() {
        Context context = (Context) this.target;
        // A missing context fails here with a clear message rather than later inside a provider.
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        DependencyGraph graph = new DependencyGraph();
        graph.bindingProvider = CachedSource.wrap(DefaultBinding.INSTANCE);
        ContextValue contextValue = new ContextValue(context);
        graph.contextProvider = contextValue;
        ActivityCallbacks contextCallbacks = new ActivityCallbacks(13, contextValue);
        graph.derivedProvider = CachedSource.wrap(new PairBinding(contextValue, 26, contextCallbacks));
        graph.namedProvider = new ActivityCallbacks(22, graph.contextProvider);
        // The mode-14 delegate made here serves get(), which reads the package name from the
        // context provider.
        InstanceSource delegateSource = CachedSource.wrap(new AppDelegate(14, graph.contextProvider));
        InstanceSource storeSource = CachedSource.wrap(new PreferencesHolder(graph.namedProvider, 28, delegateSource));
        graph.storeProvider = storeSource;
        ModeEntry modeEntry = new ModeEntry(17);
        CompositeBinding compositeBinding = new CompositeBinding(graph.contextProvider, storeSource, modeEntry, 15);
        MultiBinding multiBinding = new MultiBinding(graph.bindingProvider, graph.derivedProvider, compositeBinding, storeSource, storeSource, 23, false);
        ProviderBundle providerBundle = new ProviderBundle(graph.contextProvider, graph.derivedProvider, storeSource, compositeBinding, graph.bindingProvider, storeSource, storeSource);
        JobBinding jobBinding = new JobBinding(graph.bindingProvider, storeSource, compositeBinding, storeSource, 27);
        // rootProvider combines the multi binding, the provider bundle and the job binding, so it
        // must be built last, after all three exist.
        graph.rootProvider = CachedSource.wrap(new TripleBinding(multiBinding, providerBundle, jobBinding, 13));
        return graph;
    }

    /**
     * Passes every argument unchanged to the NetworkResponseHandler held in target.
     */
    @Override
    public final void onNetworkResponse(String str, int i, Throwable th, byte[] bArr, Map map) {
        ((NetworkResponseHandler) this.target).handleResponse(str, i, th, bArr, map);
    }

    /**
     * Receives a map from permission name to granted flag and converts it to the int array form
     * used by onRequestPermissionsResult.
     */
    @Override
    public final void onActivityResult(Object obj) {
        int i;
        Map map = (Map) obj;
        H fragmentManager = (H) this.target;
        // Names and flags come from keySet and values of the same map, so index i of both arrays
        // relies on the two iterating in the same order.
        String[] strArr = (String[]) map.keySet().toArray(new String[0]);
        ArrayList arrayList = new ArrayList(map.values());
        int[] iArr = new int[arrayList.size()];
        for (i = 0; i < arrayList.size(); i++) {
            // A granted flag becomes 0 and a denied one -1; for example, {camera: true, mic:
            // false} yields [0, -1].
            iArr[i] = ((Boolean) arrayList.get(i)).booleanValue() ? 0 : -1;
        }
        E_2 feature = (E_2) fragmentManager.C.pollFirst();
        // If pollFirst yields null, the result is dropped with only a warning.
        if (feature == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String str = feature.s;
        // An unknown fragment only logs a warning; a found one gets the permission outcome.
        Fragment fragment = fragmentManager.c.f(str);
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + str);
        } else {
            fragment.onRequestPermissionsResult(feature.t, strArr, iArr);
        }
    }

    /**
     * Target must be an InstanceSource that yields a Context; a null package name becomes a
     * NullPointerException instead of a null return.
     */
    @Override
    public final Object get() {
        String packageName = ((Context) ((InstanceSource) this.target).get()).getPackageName();
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    /**
     * Stores the outcome in the AtomicReference held in target, so another thread can read the
     * latest one.
     */
    @Override
    public final void onOutcome(SetupOutcome outcome) {
        ((AtomicReference) this.target).set(outcome);
    }

    /**
     * Records the elapsed time since the start timestamp j; for example, a j taken 1500 ms ago
     * records 1500.
     */
    @Override
    public final void d(int i, long j) {
        ((LatencyRecorder) this.target).sink.recordLatency(i, System.currentTimeMillis() - j);
    }

    /**
     * Modes map to games as 0 calculator, 2 rapid math, 6 memory images, and any other value the
     * number-finding game. Each branch closes the loading dialog, shows the error toast and
     * resumes music if it is enabled. The toast and the music steps have separate try blocks, so a
     * failed toast still lets music resume.
     */
    @Override
    public final void onAdFailed() {
        switch (this.mode) {
            case 0:
                CalcuCalculadoraActivity activity = (CalcuCalculadoraActivity) ((ActivityCallbacks) this.target).target;
                activity.loadingDialog.dismiss();
                try {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.err), Toast.LENGTH_LONG).show();
                } catch (Exception unused) {
                }
                try {
                    if (activity.isMusicEnabled() && activity.musicService != null) {
                        activity.musicService.start();
                    }
                    return;
                } catch (Exception unused2) {
                    return;
                }
            case 2:
                CalcuRapidMathActivity rapidMathActivity = (CalcuRapidMathActivity) ((ActivityCallbacks) this.target).target;
                rapidMathActivity.loadingDialog.dismiss();
                try {
                    Toast.makeText(rapidMathActivity.getApplicationContext(), rapidMathActivity.getString(R.string.err), Toast.LENGTH_LONG).show();
                } catch (Exception unused3) {
                }
                try {
                    if (rapidMathActivity.isMusicEnabled() && rapidMathActivity.musicService != null) {
                        rapidMathActivity.musicService.start();
                    }
                    return;
                } catch (Exception unused4) {
                    return;
                }
            case 6:
                MemImagenesActivity memImagenesActivity = (MemImagenesActivity) ((ActivityCallbacks) this.target).target;
                memImagenesActivity.loadingDialog.dismiss();
                try {
                    Toast.makeText(memImagenesActivity.getApplicationContext(), memImagenesActivity.getString(R.string.err), Toast.LENGTH_LONG).show();
                } catch (Exception unused5) {
                }
                try {
                    if (memImagenesActivity.isMusicEnabled() && memImagenesActivity.musicService != null) {
                        memImagenesActivity.musicService.start();
                    }
                    return;
                } catch (Exception unused6) {
                    return;
                }
            default:
                PercepEncNumActivity percepEncNumActivity = (PercepEncNumActivity) ((ActivityCallbacks) this.target).target;
                percepEncNumActivity.progreso.dismiss();
                try {
                    Toast.makeText(percepEncNumActivity.getApplicationContext(), percepEncNumActivity.getString(R.string.err), Toast.LENGTH_LONG).show();
                } catch (Exception unused7) {
                }
                try {
                    if (percepEncNumActivity.isMusicEnabled() && percepEncNumActivity.musicService != null) {
                        percepEncNumActivity.musicService.start();
                    }
                    return;
                } catch (Exception unused8) {
                    return;
                }
        }
    }

    /**
     * Records that the reward was earned. onAdDismissed reads this flag for the same mode to
     * decide between resuming the game and showing the missing-reward dialog.
     */
    @Override
    public final void onAdLoaded() {
        switch (this.mode) {
            case 0:
                ((CalcuCalculadoraActivity) ((ActivityCallbacks) this.target).target).adFinished = true;
                return;
            case 2:
                ((CalcuRapidMathActivity) ((ActivityCallbacks) this.target).target).adRewarded = true;
                return;
            case 6:
                ((MemImagenesActivity) ((ActivityCallbacks) this.target).target).adLoaded = true;
                return;
            default:
                ((PercepEncNumActivity) ((ActivityCallbacks) this.target).target).recompensaObtenida = true;
                return;
        }
    }

    @Override
    public final void onCancel() {
        ((S_2) this.target).a();
    }

    @Override
    public final View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return InflaterDelegate.createView((InflaterDelegate) this.target, view, str, attributeSet);
    }

    // Returns null when the settings file is missing or cannot be read.
    public final JSONObject readCachedSettings() {
        // Log level 3 is DEBUG and 2 is VERBOSE, so these messages are only built when those
        // levels are enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream fileInputStream = null;
        JSONObject settings = null;
        // Any read or JSON parse failure is logged and leaves settings null, so the caller gets
        // null instead of an exception.
        try {
            File file = (File) this.target;
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                settings = new JSONObject(ReportingUtils.readFully(fileInputStream));
            } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            // The finally block runs on every path, including when fileInputStream stayed null
            // because the file did not exist.
            ReportingUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.");
        }
        return settings;
    }

    /**
     * Like d, but records a failure with the elapsed time and the given message.
     */
    @Override
    public final void r(int i, long j, String str) {
        ((LatencyRecorder) this.target).sink.recordFailure(i, System.currentTimeMillis() - j, null, null, str);
    }

    /**
     * Uses the same mode mapping as onAdFailed. The loading dialog always closes, and then the
     * reward flag set by onAdLoaded decides the path. Without the reward, an alert explains it is
     * missing; with it, the game continues with extra time. Music resumes on both paths.
     */
    @Override
    public final void onAdDismissed() {
        switch (this.mode) {
            case 0: {
                CalcuCalculadoraActivity activity = (CalcuCalculadoraActivity) ((ActivityCallbacks) this.target).target;
                activity.loadingDialog.dismiss();
                if (!activity.adFinished) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                    builder.setTitle(R.string.ad_reward_missing_title_004a);
                    builder.setMessage(R.string.ad_reward_missing_msg_01a4);
                    builder.setPositiveButton(R.string.ok_button_001f, new DialogOkListener(25));
                    builder.show();
                } else {
                    activity.resetGame();
                    // bonusPoints is converted to milliseconds. For example, 15 gives 15000.
                    activity.timeLimit = activity.bonusPoints * 1000;
                    activity.startTimer();
                }
                try {
                    if (activity.isMusicEnabled() && activity.musicService != null) {
                        activity.musicService.start();
                    }
                } catch (Exception unused) {
                }
                return;
            }
            case 2: {
                CalcuRapidMathActivity rapidMathActivity = (CalcuRapidMathActivity) ((ActivityCallbacks) this.target).target;
                rapidMathActivity.loadingDialog.dismiss();
                if (!rapidMathActivity.adRewarded) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(rapidMathActivity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                    builder.setTitle(R.string.ad_reward_missing_title_004a);
                    builder.setMessage(R.string.ad_reward_missing_msg_01a4);
                    builder.setPositiveButton(R.string.ok_button_001f, new DialogOkListener(3));
                    builder.show();
                } else {
                    rapidMathActivity.resetScreen();
                    rapidMathActivity.gameOver = false;
                    // Rapid math resumes from a fixed 250 for both timeCounter and auxPenalizacion
                    // instead of extra seconds. It also re-shows the problem list and the bulbs.
                    rapidMathActivity.timeCounter = 250;
                    rapidMathActivity.auxPenalizacion = 250;
                    rapidMathActivity.layoutNumRapidMath.setVisibility(View.VISIBLE);
                    rapidMathActivity.layoutList.setVisibility(View.VISIBLE);
                    rapidMathActivity.startTimer();
                }
                try {
                    if (rapidMathActivity.isMusicEnabled() && rapidMathActivity.musicService != null) {
                        rapidMathActivity.musicService.start();
                    }
                } catch (Exception unused2) {
                }
                return;
            }
            case 6: {
                MemImagenesActivity memImagenesActivity = (MemImagenesActivity) ((ActivityCallbacks) this.target).target;
                memImagenesActivity.loadingDialog.dismiss();
                if (!memImagenesActivity.adLoaded) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(memImagenesActivity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                    builder.setTitle(R.string.ad_reward_missing_title_004a);
                    builder.setMessage(R.string.ad_reward_missing_msg_01a4);
                    builder.setPositiveButton(R.string.ok_button_001f, new DialogOkListener(7));
                    builder.show();
                } else {
                    memImagenesActivity.prepareBoard();
                    // maxAttempts is turned into milliseconds; for example, 20 gives a 20000 ms
                    // round countdown.
                    long millis = memImagenesActivity.maxAttempts * 1000;
                    memImagenesActivity.roundTimer = new ActivityCountdown(memImagenesActivity, millis, 12).start();
                }
                try {
                    if (memImagenesActivity.isMusicEnabled() && memImagenesActivity.musicService != null) {
                        memImagenesActivity.musicService.start();
                    }
                } catch (Exception unused3) {
                }
                return;
            }
            default: {
                PercepEncNumActivity percepEncNumActivity = (PercepEncNumActivity) ((ActivityCallbacks) this.target).target;
                percepEncNumActivity.progreso.dismiss();
                if (!percepEncNumActivity.recompensaObtenida) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(percepEncNumActivity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                    builder.setTitle(R.string.ad_reward_missing_title_004a);
                    builder.setMessage(R.string.ad_reward_missing_msg_01a4);
                    builder.setPositiveButton(R.string.ok_button_001f, new DialogOkListener(18));
                    builder.show();
                } else {
                    percepEncNumActivity.continuarJuego();
                    // puntosPorAnuncio seconds become the new countdown length; for example, 10
                    // gives 10000 ms.
                    long millis = percepEncNumActivity.puntosPorAnuncio * 1000;
                    percepEncNumActivity.cTimer = new ActivityCountdown(percepEncNumActivity, millis, 18).start();
                }
                try {
                    if (percepEncNumActivity.isMusicEnabled() && percepEncNumActivity.musicService != null) {
                        percepEncNumActivity.musicService.start();
                    }
                } catch (Exception unused4) {
                }
                return;
            }
        }
    }

    @Override
    public final void i(Y3_2 y3_2) {
        ((ce) this.target).d(y3_2);
    }

    /**
     * Returns false for the presenter's own menu. Any other menu is passed to the presenter's
     * callback, and the answer is false when that callback is null.
     */
    @Override
    public final boolean onOpenSubMenu(MenuModel menu) {
        ActionPresenter presenter = (ActionPresenter) this.target;
        if (menu == presenter.menu) {
            return false;
        }
        MenuCallback callback = presenter.callback;
        if (callback != null) {
            return callback.onOpenSubMenu(menu);
        }
        return false;
    }

    /**
     * Closing a submenu first closes its whole root menu with false, and only then is the
     * presenter's callback told about the closed menu.
     */
    @Override
    public final void onCloseMenu(MenuModel menu, boolean z) {
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.rootMenu().close(false);
        }
        MenuCallback callback = ((ActionPresenter) this.target).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, z);
        }
    }

    /**
     * Target must be an ApplicationSource; the Application it provides is wrapped in a new
     * AppScopedState on each call.
     */
    @Override
    public final Object createState() {
        Application application = (Application) ((ApplicationSource) this.target).provide();
        return new AppScopedState(application);
    }

    /**
     * Modes map as 1 sign-choice, 7 Simon, 8 strings, and any other value the square-observing
     * game. The dialog field may not have been created, so it is null-checked before dismissing,
     * and the error toast is shown after.
     */
    @Override
    public final void onTimeout() {
        switch (this.mode) {
            case 1:
                CalcuElegSignoActivity elegSignoActivity = (CalcuElegSignoActivity) this.target;
                Dialog dialog = elegSignoActivity.adProgressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    Toast.makeText(elegSignoActivity.getApplicationContext(), elegSignoActivity.getString(R.string.err), Toast.LENGTH_LONG).show();
                } catch (Exception unused) {
                }
                return;
            case 7:
                MemSimonActivity activity = (MemSimonActivity) this.target;
                Dialog dialog2 = activity.loadingDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                try {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.err), Toast.LENGTH_LONG).show();
                } catch (Exception unused2) {
                }
                return;
            case 8:
                PercepCuerdasActivity cuerdasActivity = (PercepCuerdasActivity) this.target;
                Dialog dialog3 = cuerdasActivity.progressDialog;
                if (dialog3 != null) {
                    dialog3.dismiss();
                }
                try {
                    Toast.makeText(cuerdasActivity.getApplicationContext(), cuerdasActivity.getString(R.string.err), Toast.LENGTH_LONG).show();
                } catch (Exception unused3) {
                }
                return;
            default:
                PercepObsvCuadActivity obsvCuadActivity = (PercepObsvCuadActivity) this.target;
                Dialog dialog4 = obsvCuadActivity.mProgressDialog;
                if (dialog4 != null) {
                    dialog4.dismiss();
                }
                try {
                    Toast.makeText(obsvCuadActivity.getApplicationContext(), obsvCuadActivity.getString(R.string.err), Toast.LENGTH_LONG).show();
                } catch (Exception unused4) {
                }
                return;
        }
    }

    /**
     * Starts the chain at the first interceptor and hands it a chain positioned at index 1 for the
     * rest. A list built by the list constructor always has at least the fallback, so the
     * AssertionError only fires for an empty list set some other way.
     */
    public final InflationResult proceed(InflationRequest request) {
        ArrayList interceptors = (ArrayList) this.target;
        if (interceptors.size() > 0) {
            return ((InflationInterceptor) interceptors.get(0)).intercept(new InterceptorChain(interceptors, 1, request));
        }
        throw new AssertionError("no interceptors added to the chain");
    }

    /**
     * Uses the same mode mapping as onTimeout. The progress dialog is dismissed and music paused
     * before the ad shows. The interstitial is skipped if the player cancelled while it loaded,
     * and the shown ad reports back through an adapter that wraps this instance.
     */
    @Override
    public final void onLoaded() {
        switch (this.mode) {
            case 1:
                CalcuElegSignoActivity activity = (CalcuElegSignoActivity) this.target;
                activity.adProgressDialog.dismiss();
                try {
                    if (activity.isMusicEnabled() && activity.musicService != null) {
                        activity.musicService.pause();
                    }
                } catch (Exception unused) {
                }
                if (!activity.adCancelled) {
                    activity.interstitialAd.showAd(new MultiDispatchAdapter(27, this));
                }
                return;
            case 7:
                MemSimonActivity memSimonActivity = (MemSimonActivity) this.target;
                memSimonActivity.loadingDialog.dismiss();
                try {
                    if (memSimonActivity.isMusicEnabled() && memSimonActivity.musicService != null) {
                        memSimonActivity.musicService.pause();
                    }
                } catch (Exception unused2) {
                }
                if (!memSimonActivity.adCancelled) {
                    memSimonActivity.interstitialAd.showAd(new androidx.fragment.app.C_2(2, this));
                }
                return;
            case 8:
                PercepCuerdasActivity cuerdasActivity = (PercepCuerdasActivity) this.target;
                cuerdasActivity.progressDialog.dismiss();
                try {
                    if (cuerdasActivity.isMusicEnabled() && cuerdasActivity.musicService != null) {
                        cuerdasActivity.musicService.pause();
                    }
                } catch (Exception unused3) {
                }
                if (!cuerdasActivity.adCancelled) {
                    cuerdasActivity.interstitialAd.showAd(new androidx.fragment.app.C_2(3, this));
                }
                return;
            default:
                PercepObsvCuadActivity obsvCuadActivity = (PercepObsvCuadActivity) this.target;
                obsvCuadActivity.mProgressDialog.dismiss();
                try {
                    if (obsvCuadActivity.isMusicEnabled() && obsvCuadActivity.musicService != null) {
                        obsvCuadActivity.musicService.pause();
                    }
                } catch (Exception unused4) {
                }
                if (!obsvCuadActivity.adCancelled) {
                    obsvCuadActivity.interstitialAd.showAd(new androidx.fragment.app.C_2(5, this));
                }
                return;
        }
    }

    /**
     * Locks the controller so crashes from several threads are handled one at a time. A
     * CrashHandlingTask with the crash time is queued on the controller's worker, and this thread
     * blocks in awaitResult until it finishes. A timeout or any other failure is only logged, so
     * the method always returns normally.
     */
    public final void handleUncaughtException(SettingsSource settingsSource, Thread thread, Throwable th) {
        ReportController controller = (ReportController) this.target;
        synchronized (controller) {
            String message = "Handling uncaught exception \"" + th + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            Checks.verify();
            long currentTimeMillis = System.currentTimeMillis();
            Task task = controller.worker.queue.submit(new CrashHandlingTask(controller, currentTimeMillis, th, thread, settingsSource));
            try {
                DialogButtonListener.awaitResult(task);
            } catch (TimeoutException unused) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }
}
