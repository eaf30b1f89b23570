/*
 * Works as a single multi-purpose callback. The int mode fixed at construction picks which
 * behaviour each interface method runs, and target holds the object that behaviour acts on, such
 * as a game activity, a wrapper around one, a factory or a crash reporter. For ads, onAdLoaded
 * sets a flag on the activity that onAdDismissed later reads to either restart the game with a
 * bonus countdown or show a missing-reward dialog, while onLoaded, onAdFailed and onTimeout
 * dismiss the loading dialog and handle music and toasts. Other methods route menu preparation and
 * clicks to a toolbar's menu host, deliver activity results to the requesting fragment, start an
 * in-app purchase query after a billing result, and serialize analytics events into breadcrumbs.
 * Each method casts target to the type its mode expects, so pairing a mode with the wrong target
 * throws ClassCastException.
 */
package app.scores;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.AppCompatWidgets;
import androidx.appcompat.widget.Toolbar;

import app.actions.ModeAction;
import app.ads.AdStateListener;
import app.ads.ConsentDismissHandler;
import app.ads.ResultCallback;
import app.ads.TimeoutListener;
import app.analytics.AnalyticsEventListener;
import app.async.AppDelegate;
import app.async.DialogClickListener;
import app.base.DialogOkListener;
import app.billing.ConsentInfo;
import app.billing.ConsentStatus;
import app.billing.PurchasesResultListener;
import app.brain.training.GameHelper;
import app.breadcrumbs.BreadcrumbSource;
import app.callbacks.ModeCallback;
import app.consent.ConsentFormError;
import app.consentui.FormDismissedListener;
import app.crash.CrashCore;
import app.crash.CrashReporter;
import app.crash.DeferredComponent;
import app.crash.LogWriteTask;
import app.dispatch2.TaskRunnable;
import app.events.RegistrationCallback;
import app.factory.ApplicationInstance;
import app.factory.InstanceFactory;
import app.factory.LazyFactory;
import app.forms.ConsentForm;
import app.holders.ValueHolder;
import inflate.FallbackCreator;
import app.menu.MenuCallback;
import menu.MenuModel;
import app.provide.ObjectProvider;
import app.webview.compat.MultiDispatchAdapter;
import app.signals.QueryPurchasesTask;
import app.supply.ContextSupplier;
import app.text.TextViewHelper;
import app.transport.EventDatabaseHelper;
import app.widget.MenuSelectionCallback;
import app.work.ActionDispatcher;

import evdavik.brain.training.Agudeza.AgudBolasActivity;
import evdavik.brain.training.Agudeza.AgudPapTijeraActivity;
import evdavik.brain.training.Agudeza.AgudWordActivity;
import evdavik.brain.training.Calculo.CalcuCalculadoraActivity;
import evdavik.brain.training.Calculo.CalcuMathParejasActivity;
import evdavik.brain.training.Calculo.CalcuRapidMathActivity;
import evdavik.brain.training.Memoria.MemImagenesActivity;
import evdavik.brain.training.Percepcion.PercepDifColorActivity;
import evdavik.brain.training.Percepcion.PercepEncNumActivity;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;
import evdavik.brain.training.R;

public class ActivityCallbacks implements ResultCallback, TimeoutListener, AdStateListener, androidx.lifecycle.z_2, androidx.activity.result.ActivityResultCallback<Object>, FallbackCreator, ObjectProvider, MenuSelectionCallback, BreadcrumbSource, AnalyticsEventListener, MenuCallback, InstanceFactory, FormDismissedListener {
    /**
     * Chooses the branch in every method that switches on it and is fixed for the object's
     * lifetime; every multi-way method sends any unlisted mode to its default or final else
     * branch.
     */
    public final int mode;
    /**
     * Not final because registerAnalytics replaces it after construction; it stays null after the
     * single-argument constructor, a case that create and logBreadcrumb check for.
     */
    public Object target;

    public ActivityCallbacks(int mode) {
        this.mode = mode;
    }

    public ActivityCallbacks(int mode, Object captured) {
        this.mode = mode;
        this.target = captured;
    }

    /**
     * Mode 11 starts with an empty AtomicReference as its target instead of a captured object.
     */
    public ActivityCallbacks() {
        this.mode = 11;
        this.target = new AtomicReference<>();
    }

    /**
     * Mode 18 keeps the helper as target and hands a RegistrationCallback wrapping this instance
     * to lifecycle.whenAvailable, so the registration work is tied to this object from
     * construction.
     */
    public ActivityCallbacks(DeferredComponent lifecycle, GameHelper target) {
        this.mode = 18;
        this.target = target;
        lifecycle.whenAvailable(new RegistrationCallback(1, this));
    }

    /**
     * Mode 17 wraps the TextView in a TextViewHelper rather than storing the view directly.
     */
    public ActivityCallbacks(TextView tv) {
        this.mode = 17;
        this.target = new TextViewHelper(tv);
    }

    /**
     * Acts only when the received value is non-null and the fragment's q0 flag is true; the
     * fragment's view then becomes the content of its dialog u0 when u0 exists. A view that
     * already has a parent is rejected with IllegalStateException, because an Android view can
     * belong to only one parent at a time.
     */
    @Override
    public void j(Object value) {
        androidx.lifecycle.r_2 dialogOwner = (androidx.lifecycle.r_2) value;
        androidx.fragment.app.k_2 dialogFragment = (androidx.fragment.app.k_2) this.target;
        if (dialogOwner != null && dialogFragment.q0) {
            View dialogView = dialogFragment.N();
            if (dialogView.getParent() != null) {
                throw new IllegalStateException("DialogFragment can not be attached to a container view");
            }
            if (dialogFragment.u0 != null) {
                if (androidx.fragment.app.H.G(3)) {
                    Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogFragment.u0);
                }
                dialogFragment.u0.setContentView(dialogView);
            }
        }
    }

    /**
     * Returning null when attrs is null lets LayoutInflater fall back to its own view creation;
     * otherwise the call is delegated to the LayoutInflater.Factory2 held in target.
     */
    @Override
    public View onCreateView(View root, String name, Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        return ((LayoutInflater.Factory2) this.target).onCreateView(root, name, context, attrs);
    }

    /**
     * Builds a new object on every call. Mode 13 creates a ConsentForm from the Context stored in
     * a ValueHolder, and every other mode creates an EventDatabaseHelper for the fixed database
     * name, using the schema version constant and the Context the supplier returns.
     */
    @Override
    public Object get() {
        switch (this.mode) {
            default: {
                ContextSupplier contextSupplier = (ContextSupplier) this.target;
                Context context = (Context) contextSupplier.get();
                return new EventDatabaseHelper(Integer.valueOf(EventDatabaseHelper.SCHEMA_VERSION), context, "com.google.android.datatransport.events");
            }
            case 13: {
                ValueHolder holder = (ValueHolder) target;
                Context context = (Context) holder.value;
                return new ConsentForm(context, new ModeCallback(18), new ModeAction(18), 13);
            }
        }
    }

    /**
     * Mode 27 wraps the Application stored in a ValueHolder. Other modes delegate to a
     * LazyFactory; when target is null, for example after the single-argument constructor,
     * IllegalStateException is thrown instead of a NullPointerException.
     */
    @Override
    public Object create() {
        switch (this.mode) {
            case 27:
                return new ApplicationInstance((Application) ((ValueHolder) target).value);
            default: {
                LazyFactory factory = (LazyFactory) this.target;
                if (factory == null) {
                    throw new IllegalStateException();
                }
                return factory.create();
            }
        }
    }

    /**
     * Handles a loaded ad for the activity the mode names, and any mode other than 2, 4, 5, 7 and
     * 12 is treated as PercepEncNumActivity. The loading dialog is dismissed in every branch, and
     * music is paused with any exception swallowed, so a music failure cannot keep the ad from
     * being shown. Each activity passes its own dispatcher mode, with this instance as the
     * dispatcher's target, to showAd.
     */
    @Override
    public void onLoaded() {
        if (mode == 2) {
            AgudBolasActivity this$0 = (AgudBolasActivity) target;

            this$0.loadingDialog.dismiss();

            try {
                if (this$0.isMusicEnabled() && this$0.musicService != null) {
                    this$0.musicService.pause();
                }
            } catch (Exception ignored) {
            }

            // DialogCancelHandler.onCancel sets adCancelled to true when its dialog is cancelled;
            // in that case the ad is not shown even though it loaded.
            if (!this$0.adCancelled) {
                this$0.interstitialAd.showAd(new ActionDispatcher(27, this));
            }

        } else if (mode == 4) {
            AgudWordActivity this$0 = (AgudWordActivity) target;

            this$0.dialogCarganAnuncio.dismiss();

            try {
                if (this$0.isMusicEnabled() && this$0.musicService != null) {
                    this$0.musicService.pause();
                }
            } catch (Exception ignored) {
            }

            if (!this$0.adCancelled) {
                this$0.interstitialAd.showAd(new ActionDispatcher(29, this));
            }

        } else if (mode == 5) {
            CalcuCalculadoraActivity this$0 = (CalcuCalculadoraActivity) target;

            this$0.loadingDialog.dismiss();

            try {
                if (this$0.isMusicEnabled() && this$0.musicService != null) {
                    this$0.musicService.pause();
                }
            } catch (Exception ignored) {
            }

            if (!this$0.adCancelled) {
                this$0.interstitialAd.showAd(new AppDelegate(0, this));
            }

        } else if (mode == 7) {
            CalcuRapidMathActivity this$0 = (CalcuRapidMathActivity) target;

            this$0.loadingDialog.dismiss();

            try {
                if (this$0.isMusicEnabled() && this$0.musicService != null) {
                    this$0.musicService.pause();
                }
            } catch (Exception ignored) {
            }

            if (!this$0.adCancelled) {
                this$0.interstitialAd.showAd(new AppDelegate(2, this));
            }

        } else if (mode == 12) {
            MemImagenesActivity this$0 = (MemImagenesActivity) target;

            this$0.loadingDialog.dismiss();

            try {
                if (this$0.isMusicEnabled() && this$0.musicService != null) {
                    this$0.musicService.pause();
                }
            } catch (Exception ignored) {
            }

            if (!this$0.adCancelled) {
                this$0.interstitialAd.showAd(new AppDelegate(6, this));
            }

        } else {
            PercepEncNumActivity this$0 = (PercepEncNumActivity) target;

            this$0.progreso.dismiss();

            try {
                if (this$0.isMusicEnabled() && this$0.musicService != null) {
                    this$0.musicService.pause();
                }
            } catch (Exception ignored) {
            }

            if (!this$0.adCancelled) {
                this$0.interstitialAd.showAd(new AppDelegate(9, this));
            }
        }
    }

    /**
     * The toast and the music restart each have their own try, so a failed toast still lets music
     * resume. Modes 3 and 6 wrap the activity in a MultiDispatchAdapter, and every other mode expects
     * the C_2 wrapper.
     */
    @Override
    public void onAdFailed() {
        int mode = this.mode;
        if (mode == 3) {
            MultiDispatchAdapter wrapper = (MultiDispatchAdapter) target;
            AgudPapTijeraActivity activity = (AgudPapTijeraActivity) wrapper.payload;

            // Dismissed before the guarded toast and music steps, so a failure in either of them
            // cannot leave the dialog open.
            activity.progDialog.dismiss();

            try {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }

            try {
                if (activity.isMusicEnabled() && activity.musicService != null) {
                    activity.musicService.start();
                }
            } catch (Exception ignored) {
            }

        } else if (mode == 6) {
            CalcuMathParejasActivity activity = (CalcuMathParejasActivity) ((MultiDispatchAdapter) target).payload;

            activity.mDRewardBarLoading.dismiss();

            try {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }

            try {
                if (activity.isMusicEnabled() && activity.musicService != null) {
                    activity.musicService.start();
                }
            } catch (Exception ignored) {
            }

        } else {
            PercepDifColorActivity this$0 = (PercepDifColorActivity) ((androidx.fragment.app.C_2) target).target;

            this$0.progressDialog.dismiss();

            try {
                Toast.makeText(this$0.getApplicationContext(), this$0.getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }

            try {
                if (this$0.isMusicEnabled() && this$0.musicService != null) {
                    this$0.musicService.start();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Replaces target with the reporter that logBreadcrumb reads; while target is still null,
     * logBreadcrumb drops every event.
     */
    @Override
    public void registerAnalytics(CrashReporter analytics) {
        this.target = analytics;

        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Each result consumes one pending launch entry taken with pollFirst, so results are matched
     * to launches in first-in order. With no entry left, the result is logged and discarded. An
     * entry whose who string matches no fragment is also logged and dropped. Otherwise the
     * fragment receives the stored request code together with the result code and data.
     */
    @Override
    public void onActivityResult(Object result) {
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
        androidx.fragment.app.H fragmentManager = (androidx.fragment.app.H) this.target;
        androidx.fragment.app.E_2 requestLaunchId =
                (androidx.fragment.app.E_2) fragmentManager.C.pollFirst();

        if (requestLaunchId == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }

        String who = requestLaunchId.s;
        int requestCode = requestLaunchId.t;

        androidx.fragment.app.Fragment f = fragmentManager.c.f(who);
        if (f == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
        } else {
            f.onActivityResult(requestCode, activityResult.getResultCode(), activityResult.getData());
        }
    }

    @Override
    public void onResult(ConsentInfo consentInfo, ConsentStatus consentStatus) {
        // Any nonzero responseCode ends the call before querying, so the listener is never invoked
        // on that path.
        if (consentInfo.responseCode != 0) {
            return;
        }

        // This listener is handed to the query task and the TaskRunnable, and it is also called
        // directly below when submission fails.
        PurchasesResultListener response = new ActionDispatcher(26, this);

        // Queries "inapp" purchases; if the request cannot be submitted, a failure result is logged and delivered.
        QueryPurchasesTask queryTask = new QueryPurchasesTask(consentStatus, response, "inapp");
        // submitWithTimeout receives 30000 ms (30 s), a TaskRunnable built on the same
        // consentStatus and listener, and the handler and executor that consentStatus supplies.
        Object withTimeout =
                ConsentStatus.submitWithTimeout(
                        queryTask,
                        30000L,
                        new TaskRunnable(
                                consentStatus, 25, response),
                        consentStatus.timeoutHandler(),
                        consentStatus.executor());

        if (withTimeout == null) {
            ConsentInfo currentInfo = consentStatus.failureResult();
            consentStatus.logResult(25, 9, currentInfo);

            com.google.android.gms.internal.play_billing.p_2 ignoredList = com.google.android.gms.internal.play_billing.r_2.t;
            response.onPurchasesResult(currentInfo, com.google.android.gms.internal.play_billing.v_2.w);
        }
    }

    /**
     * Uses the same mode mapping as onAdLoaded: mode 3 goes to AgudPapTijeraActivity and mode 6 to
     * CalcuMathParejasActivity, both through a MultiDispatchAdapter payload, and any other mode
     * goes to PercepDifColorActivity through the C_2 wrapper. A false flag shows the
     * missing-reward dialog. A true flag resets the game and starts a countdown of the bonus value
     * times 1000 ms; for example, bonusPoints 15 gives 15000 ms. Music restarts in either case,
     * with failures swallowed.
     */
    @Override
    public void onAdDismissed() {
        if (mode == 3) {
            MultiDispatchAdapter wrapper = (MultiDispatchAdapter) target;
            AgudPapTijeraActivity activity = (AgudPapTijeraActivity) wrapper.payload;

            activity.progDialog.dismiss();

            if (!activity.rewardEarned) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder.setTitle(R.string.ad_reward_missing_title_004a);
                builder.setMessage(R.string.ad_reward_missing_msg_01a4);
                builder.setPositiveButton(R.string.ok_button_001f, new DialogOkListener(15));
                builder.show();
            } else {
                activity.resetGame();
                long todoMillis = activity.bonusPoints * 1000;
                activity.gameTimer = new ActivityCountdown(activity, todoMillis, 3).start();
            }

            try {
                if (activity.isMusicEnabled() && activity.musicService != null) {
                    activity.musicService.start();
                }
            } catch (Exception ignored) {
            }

        } else if (mode == 6) {
            CalcuMathParejasActivity activity = (CalcuMathParejasActivity) ((MultiDispatchAdapter) target).payload;

            activity.mDRewardBarLoading.dismiss();

            if (!activity.video) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder.setTitle(R.string.ad_reward_missing_title_004a);
                builder.setMessage(R.string.ad_reward_missing_msg_01a4);
                builder.setPositiveButton(R.string.ok_button_001f, new DialogClickListener(0));
                builder.show();
            } else {
                activity.juegoInicio();
                // This activity's own startTimer takes the millisecond value instead of an
                // ActivityCountdown being built; for example, maxBonus 10 gives 10000 ms.
                activity.startTimer(activity.maxBonus * 1000);
            }

            try {
                if (activity.isMusicEnabled() && activity.musicService != null) {
                    activity.musicService.start();
                }
            } catch (Exception ignored) {
            }

        } else {
            androidx.fragment.app.C_2 wrapper = (androidx.fragment.app.C_2) target;
            PercepDifColorActivity activity = (PercepDifColorActivity) wrapper.target;

            activity.progressDialog.dismiss();

            if (!activity.adDisplayed) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder.setTitle(R.string.ad_reward_missing_title_004a);
                builder.setMessage(R.string.ad_reward_missing_msg_01a4);
                builder.setPositiveButton(R.string.ok_button_001f, new DialogClickListener(16));
                builder.show();
            } else {
                activity.resetLayout();
                long todoMillis = activity.bonusAmount * 1000;
                activity.countDownTimer = new ActivityCountdown(activity, todoMillis, 17).start();
            }

            try {
                if (activity.isMusicEnabled() && activity.musicService != null) {
                    activity.musicService.start();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sets the flag that onAdDismissed checks, with the same mode-to-activity mapping, so both
     * callbacks must arrive with the same mode and target for the reward to count.
     */
    @Override
    public void onAdLoaded() {
        if (mode == 3) {
            MultiDispatchAdapter wrapper = (MultiDispatchAdapter) target;
            ((AgudPapTijeraActivity) wrapper.payload).rewardEarned = true;
        } else if (mode == 6) {
            MultiDispatchAdapter wrapper = (MultiDispatchAdapter) target;
            ((CalcuMathParejasActivity) wrapper.payload).video = true;
        } else {
            androidx.fragment.app.C_2 wrapper = (androidx.fragment.app.C_2) target;
            ((PercepDifColorActivity) wrapper.target).adDisplayed = true;
        }
    }

    /**
     * Uses the same mode-to-activity mapping as onLoaded, with unlisted modes treated as
     * PercepEncNumActivity. Unlike onLoaded, the dialog is null-checked and music is left
     * untouched; the toast is guarded so its failure cannot escape the callback.
     */
    @Override
    public void onTimeout() {
        switch (mode) {
        case 5:
            CalcuCalculadoraActivity activity7 = (CalcuCalculadoraActivity) target;

            if (activity7.loadingDialog != null) {
                activity7.loadingDialog.dismiss();
            }

            try {
                Toast.makeText(activity7.getApplicationContext(), activity7.getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }

            break;

        case 7:
            CalcuRapidMathActivity activity6 = (CalcuRapidMathActivity) target;

            if (activity6.loadingDialog != null) {
                activity6.loadingDialog.dismiss();
            }

            try {
                Toast.makeText(activity6.getApplicationContext(), activity6.getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }

            break;

        case 2:
            AgudBolasActivity activity5 = (AgudBolasActivity) target;

            if (activity5.loadingDialog != null) {
                activity5.loadingDialog.dismiss();
            }

            try {
                Toast.makeText(activity5.getApplicationContext(), activity5.getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }

            break;

        case 4:
            AgudWordActivity activity4 = (AgudWordActivity) target;

            if (activity4.dialogCarganAnuncio != null) {
                activity4.dialogCarganAnuncio.dismiss();
            }

            try {
                Toast.makeText(activity4.getApplicationContext(), activity4.getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }

            break;

        case 12:
            MemImagenesActivity activity3 = (MemImagenesActivity) target;

            if (activity3.loadingDialog != null) {
                activity3.loadingDialog.dismiss();
            }

            try {
                Toast.makeText(activity3.getApplicationContext(), activity3.getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }

            break;

        default:
            PercepEncNumActivity activity2 = (PercepEncNumActivity) target;

            if (activity2.progreso != null) {
                activity2.progreso.dismiss();
            }

            try {
                Toast.makeText(activity2.getApplicationContext(), activity2.getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }

            break;
        }
    }

    @Override
    public void prepareMenu(MenuModel menu) {
        // Mode 25 fetches the menu builder callback from the ActionMenuView and, when one is
        // present, forwards to its prepareMenu, which assumes that callback is another
        // ActivityCallbacks. Other modes ask the toolbar's menu host to prepare the menu, but only
        // while the overflow menu is not showing.
        switch (mode) {
        case 25:
            ActivityCallbacks callbacks = (ActivityCallbacks) AppCompatWidgets.menuBuilderCallback((ActionMenuView) target);

            if (callbacks != null) {
                callbacks.prepareMenu(menu);
            }

            break;

        default:
            Toolbar toolbar = (Toolbar) target;
            if (!toolbar.isOverflowMenuShowing()) {
                AppCompatWidgets.menuHost(toolbar).onPrepareMenu(menu);
            }

            break;
        }
    }

    /**
     * The first provider that returns true consumes the item and ends the loop. Mode 25 expects the
     * menu view's item-click listener to be an AppDelegate wrapping a Toolbar. All other modes never
     * handle items.
     */
    @Override
    public boolean onMenuAction(MenuModel menu, MenuItem item) {
        switch (this.mode) {
        case 25:
            Object delegator = AppCompatWidgets.menuItemClickListener((ActionMenuView) target);
            if (delegator != null) {
                Toolbar toolbar = (Toolbar) ((AppDelegate) delegator).target;
                // A false answer from the menu host falls through to return false, just as when no
                // click listener is set.
                if (AppCompatWidgets.menuHost(toolbar).onMenuItemSelected(item)) {
                    return true;
                }
            }
            return false;
        default:
            return false;
        }
    }

    /**
     * Passes the consent form error unchanged to the ConsentDismissHandler held in target.
     */
    @Override
    public void forwardEvent(ConsentFormError error) {
        ((ConsentDismissHandler) target).onFormDismissed(error);
    }

    /**
     * Writes the event as a breadcrumb made of "$A$:" followed by the JSON from eventToJson, timed
     * in milliseconds since the session's startTime, and submits the write as a LogWriteTask to
     * the session's common worker. A null target drops the event, and a JSONException is logged
     * and the event dropped.
     */
    @Override
    public void logBreadcrumb(String name, Bundle params) {
        CrashReporter analytics = (CrashReporter) target;
        if (analytics != null) {
            try {
                String breadcrumbMessage = "$A$:" + eventToJson(name, params);
                CrashCore session = analytics.core;

                // For example, a session whose startTime is 1000000 and an event at 1004500 ms
                // gives a timestamp of 4500.
                long timestamp = System.currentTimeMillis() - session.startTime;
                session.workers.common.submit(new LogWriteTask(session, timestamp, breadcrumbMessage, 0));
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Builds an object with "name" and a "parameters" object holding one entry per bundle key. For
     * example, name "level_up" with a bundle holding level=3 gives
     * {"name":"level_up","parameters":{"level":3}}, and an empty bundle gives "parameters":{}.
     * params must not be null, since keySet is called on it directly, and JSONObject.put throws
     * JSONException for a NaN or infinite number, which logBreadcrumb catches.
     */
    public static String eventToJson(String name, Bundle params) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject paramsJson = new JSONObject();

        for (String key : params.keySet()) {
            paramsJson.put(key, params.get(key));
        }

        json.put("name", name);
        json.put("parameters", paramsJson);
        return json.toString();
    }
}
