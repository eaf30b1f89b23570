/*
 * Acts as one shared callback object that many unrelated parts of the app build with a kind number
 * and a payload. Each interface method casts payload to the type it expects, and where one method
 * serves several behaviours it switches on kind. An instance therefore only works for the
 * callbacks that match how it was built: a ContentInfo wrapper (kind 9), a provider client from
 * the Uri constructor (kind 6), a map or set from the int constructor, or any payload from the
 * two-argument constructor. Static helpers beside these create and check the work-scheduling
 * tables and start an ad load. Most ad, billing, leaderboard and snapshot handlers first dismiss a
 * dialog, then update the target activity, show a toast or restart music, and swallow exceptions
 * from those UI steps.
 */
package app.work;

import app.accessibility.ViewCommand;

import app.scores.ActivityCallbacks;
import app.ads.AdStateListener;
import app.ads.CloseTracker;
import app.actions.DelayedAction;
import app.ads.ScoreDatabaseHelper;
import app.ads.TimeoutListener;

import app.adload.AdLoadHandler;

import app.adsapi.AdEventListener;
import app.adsapi.AdRequestData;

import app.base.DialogOkListener;
import app.base.LoadCallback;

import app.billing.ConsentInfo;
import app.billing.ProductQueryResult;
import app.billing.PurchasesListener;
import app.billing.ProductDetailsListener;

import app.brain.training.GameHelper;
import app.brain.training.GameSnapshotHelper;

import app.compat.ExecutorCompat;

import app.context.ContextHolder;

import kotlin.coroutines.Continuation;

import app.coroutines.TaskContinuation;

import app.db.SnapshotManager;

import app.dispatch.MultiHandler;

import app.dispatch2.TaskRunnable;
import app.dispatch2.WrappedObject;

import app.executors.BackgroundExecutors;

import config.AppFlags;

import app.flow.Flow;
import app.flow.FlowCollector;

import app.fonts.FontQueryWrapper;

import app.games.AnnotatedResult;

import app.inject.InstanceFactory;
import app.inject.Provider;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.pager.PagerAccessibility;

import app.parcel2.ClientFlags;

import app.prefs.PreferencesHolder;

import app.schema.SchemaColumn;
import app.schema.SchemaForeignKey;
import app.schema.SchemaIndex;
import app.schema.SchemaTable;

import app.scores.ActivityCountdown;
import app.scores.ExerciseGridAdapter;
import app.ads.MenuButtonClickListener;

import app.sessions.LocalSettings;
import app.sessions.SettingsCollector;
import app.sessions.SettingsFetcher;
import app.sessions.SettingsSource;

import app.signals.ChartTransitionTask;
import app.signals.GameMenuController;
import app.signals.SignalContext;

import app.snapshots.SnapshotInfo;

import app.sqlite.SqlDatabase;

import app.tasks.CompletionListener;
import app.tasks.FailureListener;
import app.tasks.Task;

import support.LeaderboardScoresCallback;

import util.VibrationHelper;

import app.view.ContentInfoSource;

import app.webview.compat.MultiDispatchAdapter;

import kotlin.Unit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.B8;
import com.google.android.gms.internal.ads.b8;
import com.google.android.gms.internal.ads.px;
import com.google.android.gms.internal.ads.q8;
import com.google.android.gms.internal.ads.uc;
import com.google.android.gms.internal.measurement.A1_2;
import com.google.android.gms.internal.measurement.J1_2;
import com.google.android.gms.internal.play_billing.u_2;

import evdavik.brain.training.Agudeza.AgudBolasActivity;
import evdavik.brain.training.Agudeza.AgudEncNumerosActivity;
import evdavik.brain.training.Agudeza.AgudWordActivity;
import evdavik.brain.training.MainActivity;
import evdavik.brain.training.R;
import evdavik.brain.training.TutorialActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public final class ActionDispatcher implements px, FontQueryWrapper, ViewCommand, CompletionListener, ContentInfoSource, Provider, Flow, AdEventListener, FailureListener, ActivityResultCallback, LoadCallback, PurchasesListener, ProductDetailsListener, AdStateListener, TimeoutListener {
    public static volatile ActionDispatcher instance;
    // Selects which behaviour the shared callbacks run.
    public final int kind;
    /**
     * Its runtime type depends on the constructor used and on kind. Every method casts it without
     * checking, so calling a method that does not match how the instance was built throws
     * ClassCastException.
     */
    public Object payload;

    /**
     * Each CREATE uses IF NOT EXISTS and the final insert uses INSERT OR REPLACE. Running this on
     * a database that already has the schema therefore changes nothing except rewriting the single
     * identity row. Dependency is created before the WorkSpec table it references; SQLite accepts
     * such forward foreign-key references and only checks them when rows are written.
     */
    public static void createTables(SqlDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
        // Only input_merger_class_name, required_network_type and content_uri_triggers are
        // nullable here. validateSchema expects exactly that, so changing NOT NULL on any column
        // must be mirrored there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
        // The master table keeps one row with id 42. INSERT OR REPLACE overwrites that row's
        // identity_hash instead of adding a second row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }

    @Override
    public WrappedObject a_7() {
        // The request goes through the SignalContext payload with the BANNER format, a fresh empty
        // Bundle, zero and nulls for the other arguments. The unwrapped response is cast to
        // WrappedObject without checking.
        SignalContext signals = (SignalContext) this.payload;
        return (WrappedObject) signals.requestAd(signals.adContext, null, "BANNER", null, null, 0, null, new Bundle(), null).response.unwrap();
    }

    /**
     * This and the next three accessors forward to the wrapped android.view.ContentInfo. They are
     * only valid for instances built with the ContentInfo constructor, and that platform class
     * exists only from API level 31.
     */
    @Override
    public ClipData getClip2() {
        return ((ContentInfo) this.payload).getClip();
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) this.payload).getSource();
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) this.payload).getFlags();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.payload;
    }

    @Override
    public String toString() {
        // Only kind 9 prints the wrapped ContentInfo inside ContentInfoCompat{...}. Every other
        // kind falls back to the default Object form.
        switch (this.kind) {
            case 9:
                return "ContentInfoCompat{" + ((ContentInfo) this.payload) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void onAdLoaded() {
        // The flag set here is the one onAdDismissed reads later to choose between a new round and
        // the game-over dialog. Kind 27 targets AgudBolasActivity.adClosed, and every other kind
        // targets AgudWordActivity.bGanoElJuegoPorAnuncio.
        switch (this.kind) {
            case 27:
                ((AgudBolasActivity) ((ActivityCallbacks) this.payload).target).adClosed = true;
                return;
            default:
                ((AgudWordActivity) ((ActivityCallbacks) this.payload).target).bGanoElJuegoPorAnuncio = true;
                return;
        }
    }

    @Override
    public void onAdFailed() {
        // Each step has its own try block, so a failing toast still lets music restart.
        switch (this.kind) {
            case 27:
                AgudBolasActivity activity = (AgudBolasActivity) ((ActivityCallbacks) this.payload).target;
                // loadingDialog must be non-null: dismiss runs before and outside the try blocks,
                // so an exception here skips both the toast and the music restart.
                activity.loadingDialog.dismiss();
                try {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.ads_not_loaded), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
                try {
                    // Music restarts only when the player has it enabled and the service reference
                    // exists. Any exception from start is dropped.
                    if (activity.isMusicEnabled() && activity.musicService != null) activity.musicService.start();
                    return;
                } catch (Exception e2) {
                    return;
                }
            // Mirrors the kind 27 branch for AgudWordActivity, using its dialogCarganAnuncio and
            // musicService.
            default:
                AgudWordActivity activity2 = (AgudWordActivity) ((ActivityCallbacks) this.payload).target;
                activity2.dialogCarganAnuncio.dismiss();
                try {
                    Toast.makeText(activity2.getApplicationContext(), activity2.getString(R.string.ads_not_loaded), Toast.LENGTH_LONG).show();
                } catch (Exception e3) {
                }
                try {
                    if (activity2.isMusicEnabled() && activity2.musicService != null) activity2.musicService.start();
                    return;
                } catch (Exception e4) {
                    return;
                }
        }
    }

    @Override
    public void onAdDismissed() {
        // The order is: dismiss the loading dialog, decide between game-over and a new round, then
        // restart music. The music step runs on both paths.
        switch (this.kind) {
            case 27:
                AgudBolasActivity activity = (AgudBolasActivity) ((ActivityCallbacks) this.payload).target;
                activity.loadingDialog.dismiss();
                // In this class the flag is only set true by onAdLoaded. While it is false, the
                // player gets the game-over dialog and no new countdown starts.
                if (!activity.adClosed) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                    builder.setTitle(R.string.gameOver);
                    builder.setMessage(R.string.noTimes);
                    builder.setPositiveButton(R.string.acept, new DialogOkListener(11));
                    builder.show();
                } else {
                    activity.resetLayout();
                    // The layout is reset before the countdown is created, and the new timer
                    // replaces the gameTimer field. The duration argument is goalScore * 1000, so
                    // a goalScore of 30 passes 30000.
                    activity.gameTimer = new ActivityCountdown(activity, activity.goalScore * 1000, 2).start();
                }
                try {
                    if (activity.isMusicEnabled() && activity.musicService != null) activity.musicService.start();
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                AgudWordActivity activity2 = (AgudWordActivity) ((ActivityCallbacks) this.payload).target;
                activity2.dialogCarganAnuncio.dismiss();
                // Same decision as the kind 27 branch, driven by bGanoElJuegoPorAnuncio, which
                // onAdLoaded sets true for non-27 kinds.
                if (!activity2.bGanoElJuegoPorAnuncio) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(activity2, android.R.style.Theme_DeviceDefault_Light_Dialog);
                    builder2.setTitle(R.string.gameOver);
                    builder2.setMessage(R.string.noTimes);
                    builder2.setPositiveButton(R.string.acept, new DialogOkListener(17));
                    builder2.show();
                } else {
                    activity2.prepararJuego();
                    // prepararJuego runs before the countdown is built. The duration is
                    // TiempoVerAnuncio * 1000, so a value of 20 passes 20000, and the result
                    // replaces cPalabra.
                    activity2.cPalabra = new ActivityCountdown(activity2, activity2.TiempoVerAnuncio * 1000, 4).start();
                }
                try {
                    if (activity2.isMusicEnabled() && activity2.musicService != null) activity2.musicService.start();
                    return;
                } catch (Exception e2) {
                    return;
                }
        }
    }

    @Override
    public void onTimeout() {
        AgudEncNumerosActivity activity = (AgudEncNumerosActivity) this.payload;
        Dialog dialog = activity.progressDialog2;
        // Unlike onLoaded, this path tolerates a null progressDialog2, so a timeout that fires
        // before the dialog exists still shows the toast.
        if (dialog != null) dialog.dismiss();
        try {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.ads_not_loaded), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onQueryPurchases(ConsentInfo billingResult, List purchases) {
        TutorialActivity activity = (TutorialActivity) ((ActivityCallbacks) this.payload).target;
        // Only billing response code 0 is handled. Any other code returns without touching the
        // flag, the global setting or the database.
        if (billingResult.responseCode == 0) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                // A purchase counts when the string from a() contains the substring premium.
                // activity.unused is only raised here, never lowered, so a value that was already
                // true stays true.
                if (purchase.a().contains("premium") || purchase.a().contains("premium2") || purchase.a().contains("premium3")) {
                    activity.unused = true;
                }
            }
            boolean premium = activity.unused;
            // The result is copied into the process-wide AppFlags.adsRemoved before it is
            // persisted, so code that reads the flag sees it even if the database step fails.
            AppFlags.adsRemoved = premium;
            // The row for player id 0 is updated when it exists and inserted otherwise. The
            // boolean is concatenated into the SQL, so punt_subida is stored as the text true or
            // false.
            SQLiteDatabase wdb = new ScoreDatabaseHelper(activity, "Puntuaciones").getWritableDatabase();
            Cursor c = wdb.rawQuery("SELECT punt_subida FROM puntuaciones WHERE id_jugador=0", (String[]) null);
            if (c.moveToFirst()) {
                wdb.execSQL("UPDATE puntuaciones SET punt_subida='" + premium + "' WHERE id_jugador='0'");
            } else {
                wdb.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)VALUES ('" + activity.getString(R.string.app_name) + "','0','1','0','0','" + premium + "','0')");
            }
            // The cursor and the writable database are closed only on this success path, after the
            // write.
            c.close();
            wdb.close();
        }
    }

    @Override
    public boolean advancePage(View view) {
        // The target index comes from the view argument, but the move is applied to the pager held
        // in the payload, so both are expected to be the same ViewPager2. For example, current
        // item 2 requests item 3 with smooth scrolling.
        ViewPager2 viewPager2 = (ViewPager2) view;
        PagerAccessibility accessibility = (PagerAccessibility) this.payload;
        // Moves to the following page, and only when the pager takes user input. It returns true even if
        // the page did not move.
        int current = viewPager2.getCurrentItem() + 1;
        ViewPager2 pager = (ViewPager2) accessibility.viewPager;
        if (pager.isUserInputEnabled()) {
            pager.setCurrentItem(current, true);
        }
        return true;
    }

    @Override
    public void onActivityResult(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.payload;
        ActivityResult result = (ActivityResult) obj;
        Intent intent = result.getData();
        // responseCode is field a of the object u_2.e returns for the result intent, which may be
        // null.
        int responseCode = u_2.e(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.N;
        // When a receiver N is set, it gets the response code and the intent extras, or null
        // extras if the result carried no intent.
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = result.getResultCode();
        // Result code -1 is Activity.RESULT_OK. Any other result code, or a non-zero response
        // code, is passed to u_2.h with both values, and the activity finishes either way.
        if (resultCode != -1 || responseCode != 0) {
            u_2.h("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public void onLoaded() {
        AgudEncNumerosActivity activity = (AgudEncNumerosActivity) this.payload;
        // progressDialog2 is dismissed without a null check, unlike onTimeout, so this callback
        // assumes the dialog was shown before the load began.
        activity.progressDialog2.dismiss();
        try {
            // Music is paused before the interstitial appears. The ad callbacks this instance
            // hands over are where it can be resumed.
            if (activity.isMusicEnabled() && activity.musicService != null) activity.musicService.pause();
        } catch (Exception e) {
        }
        // If the player cancelled while loading, the ad is loaded but never shown. Otherwise the
        // show callback is a MultiDispatchAdapter of kind 24 wrapping this same dispatcher.
        if (!activity.adCancelled) {
            activity.interstitialAd.showAd(new MultiDispatchAdapter(24, this));
        }
    }

    @Override
    public void onSuccess(AnnotatedResult events) {
        LeaderboardScoresCallback state = (LeaderboardScoresCallback) ((MultiHandler) this.payload).target;
        ((ProgressDialog) state.progressDialog).dismiss();
        try {
            // Only the first snapshot in the buffer is used. An empty buffer throws from get(0)
            // and lands in the catch, which shows the load-failed message.
            SnapshotInfo snapshot = (SnapshotInfo) events.data.buffer.toList().get(0);
            long playedTime = snapshot.getPlayedTime();
            long progressValue = snapshot.getProgressValue();
            // A played time of -1 is shown as 0. For example, playedTime -1 and progress 500
            // append "0" and then "500" to values, in that order.
            long shownTime = playedTime == -1 ? 0L : playedTime;
            ((ArrayList) state.values).add(String.valueOf(shownTime));
            ((ArrayList) state.values).add(String.valueOf(progressValue));
            // The helper is constructed only for its side effects. The new instance is not kept.
            new GameSnapshotHelper((ExerciseGridAdapter) state.adapter, (View) state.anchorView, state.number, true, (ArrayList) state.values);
        } catch (Exception e) {
            MainActivity mainActivity = ((ExerciseGridAdapter) state.adapter).activity;
            VibrationHelper.showMessage(mainActivity, mainActivity.getString(R.string.ranking_load_failed_004f));
        }
    }

    @Override
    public void onInventoryLoaded(ConsentInfo result, ProductQueryResult inv) {
        GameHelper r = (GameHelper) this.payload;
        // The payload is a pair: first holds the MultiHandler that receives the product list,
        // second holds the GameHelper whose second is the Activity used for strings and dialogs.
        GameHelper r2 = (GameHelper) r.second;
        MultiHandler OnProductsLoadedListener1 = (MultiHandler) r.first;
        Log.d("ContentValues", "Query inventory finished.");
        // On a failed query the error dialog shows the sold_fail text followed by the result's
        // string form. The same DelayedAction as for an empty list is then posted.
        if (result.responseCode != 0) {
            r2.showErrorDialog(((Activity) r2.second).getString(R.string.sold_fail) + ": " + result);
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(2, OnProductsLoadedListener1), 200L);
            return;
        }
        List products = inv.products;
        // A null or empty product list posts DelayedAction kind 2 on the main looper after 200 ms.
        // Only a non-empty list reaches onListLoaded, and it does so synchronously on the calling
        // thread.
        if (products == null || products.isEmpty()) {
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(2, OnProductsLoadedListener1), 200L);
        } else {
            OnProductsLoadedListener1.onListLoaded(products);
        }
    }

    @Override
    public void onFailure(Exception exc) {
        J1_2 pending = (J1_2) this.payload;
        // The pending object's u field holds the GameSnapshotHelper, whose second field must be an
        // Activity to supply the cloud_error string.
        GameSnapshotHelper gameSnapshotHelper = (GameSnapshotHelper) pending.u;
        Context context = (Activity) gameSnapshotHelper.second;
        boolean flag = pending.s;
        GameSnapshotHelper.showSnapshotError(gameSnapshotHelper, exc, context.getString(R.string.cloud_error));
    }

    @Override
    public void onError() {
        LeaderboardScoresCallback state = (LeaderboardScoresCallback) ((MultiHandler) this.payload).target;
        // The progress dialog is dismissed only while it is still showing. The toast uses the short
        // duration (0).
        if (((ProgressDialog) state.progressDialog).isShowing()) ((ProgressDialog) state.progressDialog).dismiss();
        try {
            // The toast runs inside try because the adapter's activity may already be gone. Any
            // exception is dropped after the dialog step.
            Context context = ((ExerciseGridAdapter) state.adapter).activity;
            Toast.makeText(context, context.getString(R.string.ranking_load_failed_004f), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    public ActionDispatcher(ContentInfo contentInfo) {
        // Kind 9 enables the ContentInfo accessors and the ContentInfoCompat toString.
        this.kind = 9;
        this.payload = contentInfo;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts the throw
        // without a throws clause, while at runtime the original throwable, checked or not,
        // propagates unchanged. The declared return type only lets callers write throw in front of
        // the call.
        throw (T) th;
    }

    @Override
    public void close() {
        // The first matching branch wins: AutoCloseable close, then ExecutorCompat.close for an
        // ExecutorService, otherwise release. ContentProviderClient implements AutoCloseable from
        // API level 24, so release is reached only on older devices.
        try {
            ContentProviderClient contentProviderClient = (ContentProviderClient) this.payload;
            if (contentProviderClient != null) {
                if (contentProviderClient instanceof AutoCloseable) {
                    ((AutoCloseable) contentProviderClient).close();
                    return;
                }
                if (contentProviderClient instanceof ExecutorService) {
                    ExecutorCompat.close((ExecutorService) contentProviderClient);
                    return;
                }
                contentProviderClient.release();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static void loadAd(Context context, AdRequestData loadAdManagerRequest, AdLoadHandler loadAdCallback) {
        // b8.a(context) is always called before either branch is chosen.
        b8.a(context);
        // Both flag reads must be true for the load to be handed to BackgroundExecutors.background
        // as a ChartTransitionTask of kind 3. Otherwise the request inside loadAdManagerRequest
        // goes to uc.l with the callback on the calling thread.
        if (((Boolean) B8.j.s()).booleanValue() && ((Boolean) ClientFlags.instance.registry.a(b8.sb)).booleanValue()) {
            BackgroundExecutors.background.execute(new ChartTransitionTask(context, loadAdManagerRequest, loadAdCallback, 3));
        } else {
            new uc(context, 0, loadAdManagerRequest.request).l(loadAdCallback);
        }
    }

    public ActionDispatcher(Context context, Uri uri) {
        this.kind = 6;
        // acquireUnstableContentProviderClient returns null when no provider matches the uri.
        // queryProvider and close both accept that null payload.
        this.payload = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public ActionDispatcher(int someTypeConstant) {
        this.kind = someTypeConstant;
        // Kind 10 gets a ConcurrentHashMap with initial capacity 16, and every other kind gets a
        // HashSet. getUnmodifiableSet casts to HashSet, so it needs a kind other than 10.
        switch (someTypeConstant) {
            case 10:
                this.payload = new ConcurrentHashMap(16);
                break;
            default:
                this.payload = new HashSet();
                break;
        }
    }

    public ActionDispatcher(int kind, boolean flag) {
        // The flag is not stored and payload is left null.
        this.kind = kind;
    }

    @Override
    public Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.payload;
        // A missing provider yields null rather than an exception, so callers must handle a null
        // cursor.
        if (contentProviderClient == null) return null;
        try {
            // The selection is always the fixed "query = ?", so selectionArgs must hold exactly
            // one value to fill the placeholder. A RemoteException is logged and also returns
            // null.
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 7:
                // For kind 7 the exception is checked before cancellation, so a task that has both
                // is reported as a failure. Otherwise a cancelled task cancels the continuation
                // and a successful one resumes it with the result.
                Exception exc = task.getException();
                if (exc == null) {
                    if (task.canceled) ((TaskContinuation) this.payload).cancel(null);
                    else ((TaskContinuation) this.payload).resumeWith(task.getResult());
                } else ((TaskContinuation) this.payload).resumeWith(A1_2.f(exc));
                break;
            case 20:
                // Payloads are nested: this payload is a PreferencesHolder, whose payload is a
                // dispatcher, whose payload is the PreferencesHolder used here.
                PreferencesHolder preferences = (PreferencesHolder) ((ActionDispatcher) ((PreferencesHolder) this.payload).payload).payload;
                ((ProgressDialog) preferences.payload).dismiss();
                ((MenuButtonClickListener) preferences.owner).activity.runOnUiThread(new TaskRunnable(preferences, task, 19, false));
                break;
            default:
                GameMenuController controller = (GameMenuController) this.payload;
                Log.d("SnapshotCoordinator", "CommitAndClose complete, closing " + ((String) controller.pendingKey));
                // The default kind logs the key and then removes and releases it from the close
                // tracker, only after the commit task has completed.
                CloseTracker.removeAndRelease((CloseTracker) controller.closeTracker, (String) controller.pendingKey);
                break;
        }
    }

    @Override
    public Object get() {
        // A new object is built on every call, so callers that need one shared instance must cache
        // it. Kind 11 builds LocalSettings and every other kind builds SettingsSource from the
        // factory's current value.
        switch (this.kind) {
            case 11:
                return new LocalSettings((ContextHolder) ((MultiHandler) this.payload).target);
            default:
                return new SettingsSource((SettingsFetcher) ((InstanceFactory) this.payload).get());
        }
    }

    @Override
    public void h(q8 adEvent) {
        ((AdStateListener) this.payload).onAdLoaded();
    }

    public ActionDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public Set getUnmodifiableSet() {
        // The lock on the set is held only while the view is created. The returned view reflects
        // later changes, and reads through it are not under this lock.
        synchronized (((HashSet) this.payload)) {
            return Collections.unmodifiableSet((HashSet) this.payload);
        }
    }

    /**
     * The tables are checked in the order Dependency, WorkSpec, WorkTag, SystemIdInfo, WorkName,
     * WorkProgress, Preference, matching createTables. The first mismatch returns a failed result,
     * and the master table is not checked.
     */
    public static SnapshotManager validateSchema(SqlDatabase database) {
        HashMap<String, SchemaColumn> hashMap = new HashMap<>(2);
        // The first argument is the column's position in the primary key, with 0 meaning not part
        // of it. Dependency's composite key therefore gives work_spec_id 1 and prerequisite_id 2.
        // The last argument is true exactly for the NOT NULL columns.
        hashMap.put("work_spec_id", new SchemaColumn(1, 1, "work_spec_id", "TEXT", null, true));
        hashMap.put("prerequisite_id", new SchemaColumn(2, 1, "prerequisite_id", "TEXT", null, true));
        HashSet<SchemaForeignKey> hashSet = new HashSet<>(2);
        hashSet.add(new SchemaForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        hashSet.add(new SchemaForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
        HashSet<SchemaIndex> hashSet2 = new HashSet<>(2);
        hashSet2.add(new SchemaIndex("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id")));
        hashSet2.add(new SchemaIndex("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id")));
        SchemaTable dependency = new SchemaTable("Dependency", hashMap, hashSet, hashSet2);
        // The expected table is compared with SchemaTable.read of the live database through
        // equals, so columns, foreign keys and indices must all match.
        SchemaTable dependencyFound = SchemaTable.read(database, "Dependency");
        boolean zEquals = dependency.equals(dependencyFound);
        // The failure message names the table and its model class, followed by the expected and
        // found descriptions on separate lines for diagnosis.
        if (!zEquals) return new SnapshotManager(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependency + "\n Found:\n" + dependencyFound);
        HashMap<String, SchemaColumn> hashMap2 = new HashMap<>(25);
        hashMap2.put("id", new SchemaColumn(1, 1, "id", "TEXT", null, true));
        hashMap2.put("state", new SchemaColumn(0, 1, "state", "INTEGER", null, true));
        hashMap2.put("worker_class_name", new SchemaColumn(0, 1, "worker_class_name", "TEXT", null, true));
        // false marks a nullable column, matching the CREATE statement. input_merger_class_name,
        // required_network_type and content_uri_triggers are WorkSpec's only three.
        hashMap2.put("input_merger_class_name", new SchemaColumn(0, 1, "input_merger_class_name", "TEXT", null, false));
        hashMap2.put("input", new SchemaColumn(0, 1, "input", "BLOB", null, true));
        hashMap2.put("output", new SchemaColumn(0, 1, "output", "BLOB", null, true));
        hashMap2.put("initial_delay", new SchemaColumn(0, 1, "initial_delay", "INTEGER", null, true));
        hashMap2.put("interval_duration", new SchemaColumn(0, 1, "interval_duration", "INTEGER", null, true));
        hashMap2.put("flex_duration", new SchemaColumn(0, 1, "flex_duration", "INTEGER", null, true));
        hashMap2.put("run_attempt_count", new SchemaColumn(0, 1, "run_attempt_count", "INTEGER", null, true));
        hashMap2.put("backoff_policy", new SchemaColumn(0, 1, "backoff_policy", "INTEGER", null, true));
        hashMap2.put("backoff_delay_duration", new SchemaColumn(0, 1, "backoff_delay_duration", "INTEGER", null, true));
        hashMap2.put("period_start_time", new SchemaColumn(0, 1, "period_start_time", "INTEGER", null, true));
        hashMap2.put("minimum_retention_duration", new SchemaColumn(0, 1, "minimum_retention_duration", "INTEGER", null, true));
        hashMap2.put("schedule_requested_at", new SchemaColumn(0, 1, "schedule_requested_at", "INTEGER", null, true));
        hashMap2.put("run_in_foreground", new SchemaColumn(0, 1, "run_in_foreground", "INTEGER", null, true));
        hashMap2.put("out_of_quota_policy", new SchemaColumn(0, 1, "out_of_quota_policy", "INTEGER", null, true));
        hashMap2.put("required_network_type", new SchemaColumn(0, 1, "required_network_type", "INTEGER", null, false));
        hashMap2.put("requires_charging", new SchemaColumn(0, 1, "requires_charging", "INTEGER", null, true));
        hashMap2.put("requires_device_idle", new SchemaColumn(0, 1, "requires_device_idle", "INTEGER", null, true));
        hashMap2.put("requires_battery_not_low", new SchemaColumn(0, 1, "requires_battery_not_low", "INTEGER", null, true));
        hashMap2.put("requires_storage_not_low", new SchemaColumn(0, 1, "requires_storage_not_low", "INTEGER", null, true));
        hashMap2.put("trigger_content_update_delay", new SchemaColumn(0, 1, "trigger_content_update_delay", "INTEGER", null, true));
        hashMap2.put("trigger_max_content_delay", new SchemaColumn(0, 1, "trigger_max_content_delay", "INTEGER", null, true));
        hashMap2.put("content_uri_triggers", new SchemaColumn(0, 1, "content_uri_triggers", "BLOB", null, false));
        // WorkSpec declares no foreign keys, so an empty set is expected. Any foreign key found on
        // the live table fails the check.
        HashSet<SchemaForeignKey> hashSet3 = new HashSet<>(0);
        HashSet<SchemaIndex> hashSet4 = new HashSet<>(2);
        hashSet4.add(new SchemaIndex("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at")));
        hashSet4.add(new SchemaIndex("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time")));
        SchemaTable workSpec = new SchemaTable("WorkSpec", hashMap2, hashSet3, hashSet4);
        SchemaTable workSpecFound = SchemaTable.read(database, "WorkSpec");
        zEquals = workSpec.equals(workSpecFound);
        if (!zEquals) return new SnapshotManager(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpec + "\n Found:\n" + workSpecFound);
        HashMap<String, SchemaColumn> hashMap3 = new HashMap<>(2);
        // WorkTag's key is (tag, work_spec_id), so tag is position 1 and work_spec_id position 2.
        // That order must match the PRIMARY KEY clause in createTables.
        hashMap3.put("tag", new SchemaColumn(1, 1, "tag", "TEXT", null, true));
        hashMap3.put("work_spec_id", new SchemaColumn(2, 1, "work_spec_id", "TEXT", null, true));
        HashSet<SchemaForeignKey> hashSet5 = new HashSet<>(1);
        hashSet5.add(new SchemaForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet<SchemaIndex> hashSet6 = new HashSet<>(1);
        hashSet6.add(new SchemaIndex("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id")));
        SchemaTable workTag = new SchemaTable("WorkTag", hashMap3, hashSet5, hashSet6);
        SchemaTable workTagFound = SchemaTable.read(database, "WorkTag");
        zEquals = workTag.equals(workTagFound);
        if (!zEquals) return new SnapshotManager(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTag + "\n Found:\n" + workTagFound);
        HashMap<String, SchemaColumn> hashMap4 = new HashMap<>(2);
        hashMap4.put("work_spec_id", new SchemaColumn(1, 1, "work_spec_id", "TEXT", null, true));
        // SystemIdInfo's key is work_spec_id alone, so system_id is position 0 and the table
        // expects no indices.
        hashMap4.put("system_id", new SchemaColumn(0, 1, "system_id", "INTEGER", null, true));
        HashSet<SchemaForeignKey> hashSet7 = new HashSet<>(1);
        hashSet7.add(new SchemaForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet<SchemaIndex> hashSet8 = new HashSet<>(0);
        SchemaTable systemIdInfo = new SchemaTable("SystemIdInfo", hashMap4, hashSet7, hashSet8);
        SchemaTable systemIdInfoFound = SchemaTable.read(database, "SystemIdInfo");
        zEquals = systemIdInfo.equals(systemIdInfoFound);
        if (!zEquals) return new SnapshotManager(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdInfo + "\n Found:\n" + systemIdInfoFound);
        HashMap<String, SchemaColumn> hashMap5 = new HashMap<>(2);
        hashMap5.put("name", new SchemaColumn(1, 1, "name", "TEXT", null, true));
        hashMap5.put("work_spec_id", new SchemaColumn(2, 1, "work_spec_id", "TEXT", null, true));
        HashSet<SchemaForeignKey> hashSet9 = new HashSet<>(1);
        hashSet9.add(new SchemaForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet<SchemaIndex> hashSet10 = new HashSet<>(1);
        hashSet10.add(new SchemaIndex("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id")));
        SchemaTable workName = new SchemaTable("WorkName", hashMap5, hashSet9, hashSet10);
        SchemaTable workNameFound = SchemaTable.read(database, "WorkName");
        zEquals = workName.equals(workNameFound);
        if (!zEquals) return new SnapshotManager(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workName + "\n Found:\n" + workNameFound);
        HashMap<String, SchemaColumn> hashMap6 = new HashMap<>(2);
        hashMap6.put("work_spec_id", new SchemaColumn(1, 1, "work_spec_id", "TEXT", null, true));
        hashMap6.put("progress", new SchemaColumn(0, 1, "progress", "BLOB", null, true));
        HashSet<SchemaForeignKey> hashSet11 = new HashSet<>(1);
        hashSet11.add(new SchemaForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet<SchemaIndex> hashSet12 = new HashSet<>(0);
        SchemaTable workProgress = new SchemaTable("WorkProgress", hashMap6, hashSet11, hashSet12);
        SchemaTable workProgressFound = SchemaTable.read(database, "WorkProgress");
        zEquals = workProgress.equals(workProgressFound);
        if (!zEquals) return new SnapshotManager(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + workProgress + "\n Found:\n" + workProgressFound);
        HashMap<String, SchemaColumn> hashMap7 = new HashMap<>(2);
        hashMap7.put("key", new SchemaColumn(1, 1, "key", "TEXT", null, true));
        // long_value is nullable and key is the sole primary-key column, as in the Preference
        // CREATE statement.
        hashMap7.put("long_value", new SchemaColumn(0, 1, "long_value", "INTEGER", null, false));
        HashSet<SchemaForeignKey> hashSet13 = new HashSet<>(0);
        HashSet<SchemaIndex> hashSet14 = new HashSet<>(0);
        SchemaTable preference = new SchemaTable("Preference", hashMap7, hashSet13, hashSet14);
        SchemaTable preferenceFound = SchemaTable.read(database, "Preference");
        zEquals = preference.equals(preferenceFound);
        if (!zEquals) return new SnapshotManager(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + preference + "\n Found:\n" + preferenceFound);
        // Success carries a null message, since there is no mismatch to describe.
        return new SnapshotManager(true, null);
    }

    @Override
    public Object emit(FlowCollector collector, Continuation continuation) {
        // The downstream collector is wrapped in a SettingsCollector of kind 1 before the payload
        // runs it as a suspending call.
        Object objRunSuspended = ((GameHelper) this.payload).runSuspended(new SettingsCollector(1, collector), continuation);
        // When the call suspends, the COROUTINE_SUSPENDED marker is passed up so the caller waits
        // to be resumed. Any completed value is replaced by Unit, since emit returns nothing else.
        return objRunSuspended == CoroutineSingletons.COROUTINE_SUSPENDED ? objRunSuspended : Unit.INSTANCE;
    }
}
