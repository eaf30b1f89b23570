/*
 * Bundles many unrelated roles into one class: an integer kind chosen at construction decides what
 * the untyped slots first and second hold, and each method casts those slots back to the types its
 * role expects. The roles include billing event logging into a transport sink, in-app billing
 * setup and purchase acknowledgment, restoring a saved-game snapshot into the local score
 * database, a cross-process file lock, a WorkManager dependency query, action-mode and
 * window-inset callbacks, emoji span collection, consent form display and stream forwarding. Data
 * flows from the constructor into the slots, and later callbacks read them back. Some methods also
 * rewrite a slot, such as the stored log context or the store client. Calling a method on an
 * instance built for a different kind fails with ClassCastException, so every caller must pair
 * each method with its matching constructor.
 */
package app.brain.training

import android.animation.Animator
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.util.SparseIntArray
import android.view.ActionMode
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.FrameLayout
import actionmode.ActionModeBase
import analytics.AnalyticsLogger
import androidx.emoji2.text.n_2
import androidx.emoji2.text.v_2
import androidx.emoji2.text.x_2
import androidx.fragment.app.C_2
import androidx.work.impl.WorkDatabase_Impl
import appctx.AppHolder
import arrays.SimpleMap
import availability.Availability
import availability.BaseAvailability
import billing.AcknowledgeRequest
import billing.BillingResponse
import billing.ConnectionListener
import billing.ProductEntry
import billing.PurchaseListener
import billing.StoreClient
import billing.StoreClientBuilder
import app.webview.compat.MultiDispatchAdapter as TaskCallback
import checks.Checks
import collectors.CheckedCollector
import com.android.billingclient.api.Purchase
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.ads.zd
import com.google.android.gms.internal.measurement.e2_2
import com.google.android.gms.internal.play_billing.X0_2
import com.google.android.gms.internal.play_billing.Y0_2
import com.google.android.gms.internal.play_billing.a1_2
import com.google.android.gms.internal.play_billing.d1_2
import com.google.android.gms.internal.play_billing.g1_2
import com.google.android.gms.internal.play_billing.h1_2
import com.google.android.gms.internal.play_billing.l1_2
import com.google.android.gms.internal.play_billing.n1_2
import com.google.android.gms.internal.play_billing.p1_2
import com.google.android.gms.internal.play_billing.r_2
import com.google.android.gms.internal.play_billing.s1_2
import com.google.android.gms.internal.play_billing.t1_2
import com.google.android.gms.internal.play_billing.u_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.prefs.PreferencesHolder as Holder
import compat.AnimListener
import compat.CompatDelegate
import consent.ConsentComponent
import consent.ConsentError
import consent.ConsentFormImpl
import consent.ConsentInfo
import consent.DeviceIds
import consent.LazyValue
import consent.LifecycleWatcher
import consent.PostedTask
import consent.ThreadChecks
import consentapi.DebugSettings
import consentapi.FormLoadListener
import destinations.Destination
import app.async.DialogClickListener
import encoding.Encoding
import entities.EntityAdapter
import events.EventReceiver
import app.fonts.FontResult
import app.ads.PurchaseLauncher as BillingState
import game.ConsentListener
import app.ads.GradeRecord
import app.ads.PlayerInfo
import app.ads.ResultCallback
import app.ads.MenuButtonClickListener
import app.ads.DismissDialogTask
import app.ads.SaveData
import app.ads.ScoreDatabaseHelper
import app.ads.ScoreRecord
import app.ads.CloseTracker as SnapshotManager
import app.ads.DismissErrorTask
import evdavik.brain.training.MainActivity
import evdavik.brain.training.SplashActivity
import holders.FlagHolder
import ids.IdClient
import inject.ValueFactory
import layout.LayoutUtils
import layout.RelativePadding
import lists.ListUtils
import menus.InternalMenu
import menus.MenuWrapper
import org.json.JSONObject
import posting.FailureRunnable
import providers.DeferredProvider
import refs.ValueRef
import app.dispatch.MultiHandler as Relay
import reporting.Reporter
import results.ConflictResult
import runnables.CallbackRunnable
import savedgames.SavedGame
import app.signals.GameMenuController
import app.work.ActionDispatcher as Wrapper
import snapshots.SnapshotClient
import sql.BoundQuery
import sql.Database
import store.StartAction
import store.Transform
import streams.ForwardingCollector
import streams.ValueCollector
import streams.ValueStream
import mapping.ResultMapper as Parameters
import tasks.CompletionListener
import tasks.Task as PendingTask
import app.brain.training.GameSnapshotHelper as TaskHelper
import tasks.SuccessListener
import tasks.TaskRunners
import tasks.TaskSource
import transport.TransportHost
import util.VibrationHelper as UiUtils
import viewcompat.InsetsListener
import viewcompat.InsetsRequester
import viewcompat.ViewHelper
import viewcompat.WindowInsetsData
import windows.WindowHelper
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Locale
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.coroutineContext
import evdavik.brain.training.R

/**
 * Implements many listener and provider interfaces at once, but an override only works on an
 * instance whose constructor filled the slots with the types that override casts to.
 */
class GameHelper : IdClient, ValueStream, InsetsListener, CompletionListener, ConnectionListener, SuccessListener, PurchaseListener, n_2, ValueFactory, FormLoadListener {
    // Selects which of the roles this instance plays.
    val kind: Int
    /**
     * Primary state slot typed Any? so one field can hold a log context, store client, list, file
     * channel, database or similar; every reader casts it, so a wrong kind surfaces as
     * ClassCastException at the first access.
     */
    @JvmField var first: Any? = null
    /**
     * Companion slot to first, for example the FlagHolder sink for billing logs, the FileLock of
     * the cross-process lock, or the Activity used for dialogs and the billing client.
     */
    @JvmField var second: Any? = null
    /**
     * Only kinds 6 and 9 produce custom text; every other kind falls back to the default
     * Any.toString.
     */
    override fun toString(): String = when (kind) {
        // Kind 6 prints whatever first and second hold as the lower and upper values, including
        // the text null for an empty slot.
        6 -> "Bounds{lower=$first upper=$second}"
        // Kind 9 prints the simple class name of the target in second, followed by the strings
        // appendParam collected in first, with separators only between entries; entries x and y
        // with a target of class Foo give Foo{x, y}, and an empty list gives Foo{}.
        9 -> { val builder = StringBuilder(100); builder.append(second!!.javaClass.simpleName); builder.append('{'); val entry = first as ArrayList<*>; val limit = entry.size; repeat(limit) { index -> builder.append(entry[index] as String); if (index < limit - 1) builder.append(", ") }; builder.append('}').toString() }
        else -> super.toString()
    }
    /**
     * Leaves both slots null, so any method of this kind's role must not read them until something
     * assigns them.
     */
    constructor(kind: Int) { this.kind = kind }
    /**
     * Kind 13 prepares an empty list and the application context for createConsentState, and kind
     * 15 resolves the ConsentInfo from the consent component; any other kind pairs a
     * PrimaryIdClient with the TaskHelper.primaryInstance singleton, created lazily under the
     * TaskHelper class lock so concurrent constructions share one instance.
     */
    constructor(context: Context, kind: Int) { this.kind = kind; when (kind) { 13 -> { first = ArrayList<Any?>(); second = context.applicationContext }; 15 -> { first = (ConsentComponent.get(context).infoProvider as LazyValue).get() as ConsentInfo }; else -> { val availability = BaseAvailability.instance; first = PrimaryIdClient(context, availability); second = synchronized(TaskHelper::class.java) { if (TaskHelper.primaryInstance == null) TaskHelper.primaryInstance = TaskHelper(context.applicationContext); TaskHelper.primaryInstance } } } }
    /**
     * Stores both values as given; acquireFileLock uses this with kind 3 to keep the channel in
     * first and the lock in second, which is the layout releaseFileLock expects.
     */
    constructor(first: Any?, kind: Int, second: Any?) { this.kind = kind; this.first = first; this.second = second }
    /**
     * The argument named second goes into second and the one named third goes into first; the flag
     * is not read.
     */
    constructor(second: Any?, third: Any?, kind: Int, flag: Boolean) { this.kind = kind; this.second = second; this.first = third }
    /**
     * Kind 22 billing logger: transport setup failures of any Throwable type only set the sink's
     * flag, so construction itself never throws, and first keeps the base log context that the log
     * methods copy into each entry.
     */
    constructor(context: Context, logContext: h1_2) { this.kind = 22; val sink = FlagHolder(3); try { TransportHost.initialize(context); sink.value = TransportHost.getInstance().newFactory(Destination.legacy).getTransport("PLAY_BILLING_LIBRARY", Encoding("proto"), Parameters(9)) } catch (throwable: Throwable) { sink.flag = true }; second = sink; first = logContext }
    /**
     * Kind 9 starts with an empty list that appendParam fills; the target passes through
     * Checks.notNull first, because toString calls second!! and reads its class name.
     */
    constructor(target: Any?) { this.kind = 9; Checks.notNull(target); this.second = target; first = ArrayList<Any?>() }
    /**
     * Kind 10 starts with an empty SparseIntArray paired with the shared Availability instance.
     */
    constructor() { this.kind = 10; val availability = Availability.instance; first = SparseIntArray(); second = availability }
    /**
     * Kind 12 pairs the database with EntityAdapter(database, 3), and every other kind uses
     * EntityAdapter(database, 0); getDependentWorkIds reads the database back from first.
     */
    constructor(database: WorkDatabase_Impl, kind: Int) { this.kind = kind; when (kind) { 12 -> { first = database; second = EntityAdapter(database, 3) }; else -> { first = database; second = EntityAdapter(database, 0) } } }
    /**
     * Kind 17 keeps only the activity in second; initBillingClient later puts the store client in
     * first, and showErrorDialog and onBillingSetupFinished rely on that layout.
     */
    constructor(activity: Activity) { this.kind = 17; this.second = activity }
    /**
     * Kind 24 holds exactly one animation source, an Animator here in second, with first left
     * null.
     */
    constructor(animator: Animator) { this.kind = 24; this.first = null; this.second = animator }
    /**
     * The Animation variant of kind 24 fills first and leaves second null, the mirror of the
     * Animator constructor.
     */
    constructor(animation: Animation) { this.kind = 24; this.first = animation; this.second = null }
    /**
     * Kind 25 keeps the fragment and its container; the adapter argument is not stored.
     */
    constructor(adapter: androidx.viewpager2.adapter.FragmentStateAdapter, fragment: androidx.fragment.app.Fragment, container: FrameLayout) { this.kind = 25; this.first = fragment; this.second = container }
    /**
     * Kind 20 keeps only two Status objects, built with codes 0 and 16, in first and second.
     */
    constructor(latch: CountDownLatch) { this.kind = 20; this.first = Status(0, null, null, null); this.second = Status(16, null, null, null) }
    /**
     * Returns the span container that d creates lazily, or null while d has not yet added a span.
     */
    override fun a(): Any? = first as x_2?
    fun logPurchaseEvent(purchase: Y0_2?, kind: Int, time: Long, flag: Boolean) { try { val contextBuilder = (first as h1_2).g() as g1_2; contextBuilder.c(); h1_2.p(contextBuilder.t as h1_2, kind); first = contextBuilder.a() as h1_2; val eventBuilder = purchase!!.g() as X0_2; val detailsBuilder = purchase.o().g() as l1_2; detailsBuilder.c(); n1_2.n(detailsBuilder.t as n1_2, flag); eventBuilder.c(); Y0_2.r(eventBuilder.t as Y0_2, detailsBuilder.a() as n1_2); val event = eventBuilder.a() as Y0_2; val logContext: h1_2 = if (time == 0L) first as h1_2 else { val timeBuilder = (first as h1_2).g() as g1_2; timeBuilder.c(); h1_2.r(timeBuilder.t as h1_2, time); timeBuilder.a() as h1_2 }; logEventWithPurchase(event, logContext) } catch (throwable: Throwable) { u_2.i("BillingLogger", "Unable to log.", throwable) } }
    /**
     * Copies the current log context from first into a fresh entry, attaches the acknowledgment
     * event and hands the entry to the sink; any failure is only logged, so logging never
     * interrupts the billing flow that called it.
     */
    fun logAcknowledgeEvent(event: d1_2?) { try { val builder = p1_2.t(); builder.d(first as h1_2); builder.c(); p1_2.p(builder.t as p1_2, event); val entry = builder.a() as p1_2; (second as FlagHolder).accept(entry) } catch (throwable: Throwable) { u_2.i("BillingLogger", "Unable to log.", throwable) } }
    /**
     * Same shape as logAcknowledgeEvent but attaches a setup event through p1_2.r; the sink is
     * cast before building, so a wrong slot type is caught and logged like any other failure.
     */
    fun logSetupEvent(event: s1_2?) { try { val sink = second as FlagHolder; val builder = p1_2.t(); builder.d(first as h1_2); builder.c(); p1_2.r(builder.t as p1_2, event); sink.accept(builder.a() as p1_2) } catch (throwable: Throwable) { u_2.i("BillingLogger", "Unable to log.", throwable) } }
    /**
     * A null event returns before anything is built, so nothing is sent to the sink.
     */
    fun logErrorEvent(event: t1_2?) { if (event == null) return; try { val builder = p1_2.t(); builder.d(first as h1_2); builder.c(); p1_2.s(builder.t as p1_2, event); (second as FlagHolder).accept(builder.a() as p1_2) } catch (throwable: Throwable) { u_2.i("BillingLogger", "Unable to log.", throwable) } }
    /**
     * Uses the log context passed in rather than first, which lets callers send a time-stamped
     * copy without changing the stored context; a null purchase is skipped.
     */
    fun logEventWithPurchase(purchase: Y0_2?, event: h1_2?) { if (purchase == null) return; try { val builder = p1_2.t(); builder.d(event); builder.c(); p1_2.n(builder.t as p1_2, purchase); val entry = builder.a() as p1_2; (second as FlagHolder).accept(entry) } catch (throwable: Throwable) { u_2.i("BillingLogger", "Unable to log.", throwable) } }
    /**
     * Has no null check, so the product is attached as given with the supplied context.
     */
    fun logProductEvent(product: a1_2?, event: h1_2?) { try { val builder = p1_2.t(); builder.d(event); builder.c(); p1_2.o(builder.t as p1_2, product); (second as FlagHolder).accept(builder.a() as p1_2) } catch (throwable: Throwable) { u_2.i("BillingLogger", "Unable to log.", throwable) } }
    /**
     * Sends the purchase with the stored context from first unchanged.
     */
    fun logPurchase(purchase: Y0_2?) { try { logEventWithPurchase(purchase, first as h1_2) } catch (throwable: Throwable) { u_2.i("BillingLogger", "Unable to log.", throwable) } }
    /**
     * The context with kind applied replaces first and persists for later log calls, while the
     * time stamp goes only on a local copy for this event; time 0 sends the updated context with
     * no time set.
     */
    fun logPurchaseWithTime(purchase: Y0_2?, kind: Int, time: Long) { try { val contextBuilder = (first as h1_2).g() as g1_2; contextBuilder.c(); h1_2.p(contextBuilder.t as h1_2, kind); var logContext = contextBuilder.a() as h1_2; first = logContext; if (time != 0L) { val timeBuilder = logContext.g() as g1_2; timeBuilder.c(); h1_2.r(timeBuilder.t as h1_2, time); logContext = timeBuilder.a() as h1_2 }; logEventWithPurchase(purchase, logContext) } catch (throwable: Throwable) { u_2.i("BillingLogger", "Unable to log.", throwable) } }
    /**
     * Unlike logPurchaseWithTime, this never changes first; it rebuilds the purchase with the flag
     * set in its nested details, and a null purchase throws on the !! and is only logged.
     */
    fun logPurchaseWithFlag(purchase: Y0_2?, time: Long, flag: Boolean) { try { val eventBuilder = purchase!!.g() as X0_2; val detailsBuilder = purchase.o().g() as l1_2; detailsBuilder.c(); n1_2.n(detailsBuilder.t as n1_2, flag); eventBuilder.c(); Y0_2.r(eventBuilder.t as Y0_2, detailsBuilder.a() as n1_2); val event = eventBuilder.a() as Y0_2; val logContext: h1_2 = if (time == 0L) first as h1_2 else { val timeBuilder = (first as h1_2).g() as g1_2; timeBuilder.c(); h1_2.r(timeBuilder.t as h1_2, time); timeBuilder.a() as h1_2 }; logEventWithPurchase(event, logContext) } catch (throwable: Throwable) { u_2.i("BillingLogger", "Unable to log.", throwable) } }
    /**
     * Expects second to be a kind-17 GameHelper whose first holds the connected StoreClient. A
     * non-zero result code shows an error dialog and stops. Otherwise it builds three inapp
     * product entries, premium, premium2 and premium3, and requires that they share one product
     * type, ignoring play_pass_subs. The query result goes to Wrapper(19, this).
     */
    override fun onBillingSetupFinished(result: BillingResponse) { val helper = second as GameHelper; if (result.code != 0) { helper.showErrorDialog("Problem setting up in-app billing: $result"); return }; val products = ArrayList<Any?>(); val premium = Holder(22, false); premium.owner = "premium"; premium.payload = "inapp"; products.add(premium.build()); val premium2 = Holder(22, false); premium2.owner = "premium2"; premium2.payload = "inapp"; products.add(premium2.build()); val premium3 = Holder(22, false); premium3.owner = "premium3"; premium3.payload = "inapp"; products.add(premium3.build()); val params = Wrapper(23, false); if (products.isEmpty()) throw IllegalArgumentException("Product list cannot be empty."); val types = HashSet<Any?>(); for (item in products) { val product = item as ProductEntry; if ("play_pass_subs" != product.type) types.add(product.type) }; if (types.size > 1) throw IllegalArgumentException("All products should be of the same product type."); val productList = r_2.i(products); params.payload = productList; val client = helper.first as StoreClient; if (productList == null) throw IllegalArgumentException("Product list must be set to a non empty list."); client.queryProducts(Relay(params, 0.toByte()), Wrapper(19, this)) }
    /**
     * Passes null to the pending relay's onListLoaded when a relay is stored; with first null it
     * does nothing.
     */
    override fun cancelPending() { val relay = first as Relay?; if (relay != null) relay.onListLoaded(null) }
    /**
     * Removes the TaskSource held in first from the map inside second's payload; the task argument
     * is not used to pick the entry.
     */
    override fun removeCallback(task: PendingTask) { ((second as Holder).payload as MutableMap<Any?, Any?>).remove(first as TaskSource) }
    /**
     * Chains continuation C_2(10, this) onto the id client's task on the main runner and returns
     * that continuation task rather than the original.
     */
    override fun getPendingTask(): PendingTask { val task: PendingTask = (first as PrimaryIdClient).getPendingTask(); val continuation = C_2(10, this); return task.continueWith(TaskRunners.main, continuation) }
    /**
     * Fetches the logger from the provider on every call, so each call builds a new Reporter
     * around the application context.
     */
    override fun get(): Any { val context = (first as AppHolder).context as Context; val logger = (second as DeferredProvider).get(); return Reporter(context, logger as AnalyticsLogger) }
    /**
     * Logs verbosely only when Log.VERBOSE is loggable for the tag; messages without a name are
     * dropped, a missing params bundle becomes an empty one, and an _o value of clx routes to the
     * AnalyticsLogger in first while every other value goes to the provider in second.
     */
    fun onAnalyticsEvent(id: Int, bundle: Bundle) { val locale: Locale = Locale.US; val logId: String = "Analytics listener received message. ID: $id, Extras: $bundle"; if (Log.isLoggable("FirebaseCrashlytics", 2)) Log.v("FirebaseCrashlytics", logId, null); val eventName: String? = bundle.getString("name"); if (eventName != null) { var extras: Bundle? = bundle.getBundle("params"); if (extras == null) extras = Bundle(); val receiver: EventReceiver? = if ("clx" == extras.getString("_o")) first as AnalyticsLogger? else second as DeferredProvider?; if (receiver != null) receiver.onEvent(eventName, extras) } }
    /**
     * Throws if a conflict is still pending, then reads the snapshot bytes into SaveData, where an
     * IOException is logged and leaves saveData null. It closes the snapshot and chains a failure
     * listener. With data, it clears puntuaciones, jugadores and notas and re-inserts every
     * record, binding each value as template text, so a null field is stored as the string null.
     * Only the first player becomes the current player in e2_2, so with two players the second is
     * inserted but not selected. The dialog closes with 0 when scores are null and 1 after a
     * restore; a failed read posts DismissErrorTask instead.
     */
    override fun onSnapshotLoaded(result: Any?) { val conflictResult = result as ConflictResult; if (conflictResult.conflict != null) throw IllegalStateException("getData called when there is a conflict."); val snapshot = conflictResult.data as SavedGame?; var saveData: SaveData? = null; if (snapshot == null) { Log.w("Super Brain Games", "Conflict was not resolved automatically, waiting for user to resolve.") } else { try { saveData = SaveData(snapshot.contents().readBytes()); Log.i("Super Brain Games", "Snapshot loaded.") } catch (exception: IOException) { Log.e("Super Brain Games", "Error while reading snapshot contents: " + exception.message) } }; val manager = SnapshotManager.INSTANCE; val client = (second as TaskHelper).first as SnapshotClient; val task: PendingTask = manager.close(snapshot!!.metadata.key); val continuation = TaskHelper(manager, client, snapshot, 9, false); task.continueWith(TaskRunners.main, continuation).addFailureListener(TaskCallback(19, this)); val owner = (first as Relay).target as GameHelper; val handler = owner.second as MenuButtonClickListener; if (saveData != null) { val session: GameMenuController = handler.owner; val progressDialog = owner.first as ProgressDialog; val activity: Activity = session.activity as MainActivity; val database: SQLiteDatabase = ScoreDatabaseHelper(session.context as Context, "Puntuaciones").writableDatabase; if (saveData.scores == null) { database.close(); activity.runOnUiThread(DismissDialogTask(session, progressDialog, 0)) } else { val gameKeys = ArrayList<Any?>(); gameKeys.add("analis_csecreto_facil"); gameKeys.add("analis_csecreto_medio"); gameKeys.add("analis_csecreto_dificil"); gameKeys.add("analis_poculto_facil"); gameKeys.add("analis_poculto_medio"); ListUtils.addAll(gameKeys, "analis_poculto_dificil", "sudoku_facil", "sudoku_medio", "sudoku_dificil"); ListUtils.addAll(gameKeys, "analis_puzzle_facil", "analis_puzzle_medio", "analis_puzzle_dificil", "analis_piramide_facil"); gameKeys.add("analis_piramide_medio"); gameKeys.add("analis_piramide_dificil"); database.execSQL("delete from puntuaciones"); database.execSQL("delete from jugadores"); database.execSQL("delete from notas"); for (item in saveData.scores) { val score = item as ScoreRecord; database.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)VALUES (?,?,?,?,?,?,?)", arrayOf<Any?>("${score.gameName}", "${score.maxScore}", "${score.gamesPlayed}", "${score.totalScore}", "${score.totalGamePoints}", "${score.scoreUp}", "${score.playerId}")) }; var playerStored = false; for (item in saveData.players) { val player = item as PlayerInfo; val playerId = player.playerId; val nick = player.nick; database.execSQL("INSERT INTO jugadores (id_jugador,nick)VALUES (?,?)", arrayOf<Any?>("$playerId", "$nick")); if (!playerStored) { e2_2.currentPlayerId = player.playerId.toString(); e2_2.currentPlayerNick = nick; playerStored = true } }; for (item in saveData.grades) { val grade = item as GradeRecord; database.execSQL("INSERT INTO notas (id,nom_juego,media_inic,media_actual,nota_subida,id_jugador)VALUES (?,?,?,?,?,?)", arrayOf<Any?>("${grade.id}", "${grade.gameName}", "${grade.initialAverage}", "${grade.currentAverage}", "${grade.ratingUp}", "${grade.playerId}")) }; database.close(); activity.runOnUiThread(DismissDialogTask(session, progressDialog, 1)) } } else { handler.activity.runOnUiThread(DismissErrorTask(owner, 0)) } }
    /**
     * Logs the message, then shows a dialog titled with the app name; any exception while building
     * or showing it is swallowed, so a failed dialog never propagates to the billing callback that
     * called it.
     */
    fun showErrorDialog(message: String?) { val activity: Context = second as Activity; Log.e("ContentValues", "**** Math games Error: $message"); try { val titleLabel: String = activity.getString(evdavik.brain.training.R.string.app_name); val errorMessage: String = "Error: $message"; AlertDialog.Builder(activity, evdavik.brain.training.R.style.AllEdgeToEdgeAlertDialog).setTitle(titleLabel).setMessage(errorMessage).setPositiveButton(android.R.string.ok, DialogClickListener(2)).setIcon(android.R.drawable.ic_dialog_alert).show() } catch (exception: Exception) { } }
    /**
     * Binds the id, or NULL when it is absent, to the single placeholder; because SQL equality
     * with NULL is never true, a null id yields an empty list. checkThread runs before the query,
     * and the finally block closes the cursor and releases the pooled query even if reading a row
     * throws.
     */
    fun getDependentWorkIds(id: String?): ArrayList<String> { val database: Database = first as WorkDatabase_Impl; val query = BoundQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?"); if (id == null) query.bindNull(1) else query.bindString(1, id); database.checkThread(); val cursor: Cursor = database.query(query); val results: ArrayList<String> = try { val list = ArrayList<String>(cursor.count); while (cursor.moveToNext()) { list.add(cursor.getString(0)) }; list } finally { cursor.close(); query.release() }; return results }
    /**
     * Notifies the wrapped callback first, then tears down the UI: it removes a pending popup
     * runnable and cancels any running fade so two animators never fight over alpha. It starts a
     * fade to alpha 0, clears actionMode, requests new insets and finally reports
     * onActionModeFinished.
     */
    fun onDestroyActionMode2(mode: ActionModeBase) { val wrapper = first as zd; (wrapper.t as ActionMode.Callback).onDestroyActionMode(wrapper.g(mode)); val delegate = second as CompatDelegate; if (delegate.actionModePopup != null) delegate.window.decorView.removeCallbacks(delegate.showPopupRunnable); if (delegate.actionModeView != null) { val previous = delegate.fadeAnimator; if (previous != null) previous.cancel(); val animator = ViewHelper.animate(delegate.actionModeView); animator.alpha(0.0f); delegate.fadeAnimator = animator; animator.setListener(AnimListener(2, this)) }; delegate.actionMode = null; val group: ViewGroup = delegate.subDecor; val animatorMap = ViewHelper.animatorMap; InsetsRequester.requestApplyInsets(group); delegate.onActionModeFinished() }
    /**
     * Requests new insets before delegating, and caches one MenuWrapper per platform menu in the
     * wrapper's map so repeated prepare calls pass the same wrapped menu to the callback.
     */
    fun onPrepareActionMode(mode: ActionModeBase, menu: Menu): Boolean { val rootView: ViewGroup = (second as CompatDelegate).subDecor; val animatorMap = ViewHelper.animatorMap; InsetsRequester.requestApplyInsets(rootView); val wrapper = first as zd; val delegateCallback: ActionMode.Callback = wrapper.t as ActionMode.Callback; val wrappedMode = wrapper.g(mode); val menuCache = wrapper.w as SimpleMap; var wrappedMenu = menuCache.getOrDefault(menu, null) as Menu?; if (wrappedMenu == null) { wrappedMenu = MenuWrapper(wrapper.u as Context, menu as InternalMenu); menuCache.put(menu, wrappedMenu) }; return delegateCallback.onPrepareActionMode(wrappedMode, wrappedMenu) }
    /**
     * Result code 0 posts the typeface to the callback, and any other code posts a failure
     * carrying that code; both are delivered on the thread of the handler in second, not the
     * caller's thread.
     */
    fun onTypefaceRetrieved(result: FontResult) { val destinationHandler: Handler = (this.second as Handler); val callback = first as TaskCallback; val code = result.resultCode; if (code == 0) { val typeface = result.typeface; destinationHandler.post(CallbackRunnable(callback, 10, typeface)); return }; destinationHandler.post(FailureRunnable(callback, code, 1)) }
    /**
     * Combines the saved relative padding with the system insets. Left padding takes start in
     * left-to-right layouts and end in right-to-left ones, so with start 16 and a left inset of 24
     * it becomes 40. Margins are written only when they differ, and layoutParams is reassigned
     * only on a change to avoid needless layout passes. The insets are always returned unconsumed,
     * and behavior.I runs only when behavior.o or the holder flag is set.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsData): WindowInsetsData { val holder = first as FlagHolder; val padding = second as RelativePadding; val start = padding.start; val end = padding.end; val bottom = padding.bottom; val impl = insets.impl; val systemInsets = impl.getInsets(7); val gestureInsets = impl.getInsets(32); val behavior = holder.value as BottomSheetBehavior<*>; val top = systemInsets.top; val right = systemInsets.right; val left = systemInsets.left; behavior.w = top; val rtl = LayoutUtils.isRtl(view); var paddingBottom = view.paddingBottom; var paddingLeft = view.paddingLeft; var paddingRight = view.paddingRight; val fitBottom = behavior.o; if (fitBottom) { behavior.v = insets.systemBottomInset(); paddingBottom = behavior.v + bottom }; if (behavior.p) paddingLeft = (if (rtl) end else start) + left; if (behavior.q) paddingRight = (if (!rtl) end else start) + right; val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams; var changed = false; if (behavior.s && layoutParams.leftMargin != left) { layoutParams.leftMargin = left; changed = true }; if (behavior.t && layoutParams.rightMargin != right) { layoutParams.rightMargin = right; changed = true }; if (behavior.u && layoutParams.topMargin != systemInsets.top) { layoutParams.topMargin = systemInsets.top; changed = true }; if (changed) view.layoutParams = layoutParams; view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom); val flag = holder.flag; if (flag) behavior.m = gestureInsets.bottom; if (!fitBottom && !flag) return insets; behavior.I(); return insets }
    /**
     * Always returns true; when bit 4 of span.c is set it adds nothing and does not create the
     * container. Otherwise the first call wraps the text, using a non-Spannable sequence through a
     * SpannableString, and each call adds one v_2 span over start to end.
     */
    override fun d(sequence: CharSequence, start: Int, end: Int, span: androidx.emoji2.text.u_2): Boolean { if ((span.c and 4) > 0) return true; if ((first as x_2?) == null) first = x_2(if (sequence is Spannable) sequence else SpannableString(sequence)); val emojiSpan = v_2(span); (first as x_2).setSpan(emojiSpan, start, end, 33); return true }
    /**
     * Must run on the main thread. The compareAndSet lets only the first call show the form; later
     * calls report error 3 with a message chosen by privacyOptionsLoading. A null dialog window is
     * reported only after the showing flag, watcher and activity are already set. The dismiss
     * listener is stored before show so dismissal can reach it, and the presented event is sent
     * after show.
     */
    override fun showConsentForm(form: ConsentFormImpl) { val activity = first as SplashActivity; val listener = second as ConsentListener; ThreadChecks.ensureMainThread(); if (!form.showing.compareAndSet(false, true)) { listener.onDismissed(ConsentError(3, if (true != form.privacyOptionsLoading) "ConsentForm#show can only be invoked once." else "Privacy options form is being loading. Please try again later.").toError()); return }; val webView = form.webView; val component = webView.client; val task = PostedTask(component, 0); webView.postHandler.post(task); val watcher = LifecycleWatcher(form, activity); form.application.registerActivityLifecycleCallbacks(watcher); form.lifecycleCallbacks.set(watcher); form.activityHolder.activity = activity; val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar); dialog.setContentView(form.webView); dialog.setCancelable(false); val window: Window? = dialog.window; if (window == null) { listener.onDismissed(ConsentError(3, "Activity with null windows is passed in.").toError()); return }; window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT); window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)); window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); WindowHelper.setFitsSystemWindows(window, false); form.dismissListener.set(listener); dialog.show(); form.dialog = dialog; form.webView.sendEvent("UMP_messagePresented", "") }
    /**
     * Treats the device as a test device if it is an emulator or its hashed id appears in the
     * kind-13 list in first, which starts empty.
     */
    fun createConsentState(): DebugSettings { val testDevice = DeviceIds.isEmulator() || (first as ArrayList<*>).contains(DeviceIds.hashedId(second as Context)); return DebugSettings(testDevice, this) }
    /**
     * Stores the client in first before connect so the setup callback, which reads first, finds
     * it; this instance also receives purchase updates through the builder's purchaseListener.
     */
    fun initBillingClient(listener: ResultCallback) { val options = Parameters(8); val activity = second as Activity; val builder = StoreClientBuilder(activity); builder.purchaseListener = this; builder.options = options; val client = builder.build(); first = client; client.connect(Holder(this, listener, 17, false)) }
    /**
     * Releases the lock before closing its channel; both share one try, so an IOException from
     * release skips the close and is only logged.
     */
    fun releaseFileLock() { try { (this.second as FileLock).release(); (this.first as FileChannel).close() } catch (exception: IOException) { Log.e("CrossProcessLock", "encountered error while releasing, ignoring", exception) } }
    /**
     * Adds one entry built from name, =, and the value's text, and a null value contributes the
     * text null; toString of kind 9 joins these entries in order.
     */
    fun appendParam(value: Any?, name: String) { val assignment: String = com.google.android.gms.internal.drive.I_2.k(name, "=", value.toString()); (this.first as ArrayList<Any?>).add(assignment) }
    /**
     * Kind 1 runs the StartAction through a CheckedCollector released in finally even on failure,
     * then continues with the stream in second using the raw collector, so the two emit one after
     * the other. Every other kind forwards the upstream in first through the Transform in second,
     * with a fresh ValueRef for each collection.
     */
    override suspend fun runSuspended(collector: ValueCollector) { when (kind) { 1 -> { val safeCollector = CheckedCollector(collector, coroutineContext); try { (first as StartAction).run(safeCollector) } finally { safeCollector.release() }; (second as ValueStream).runSuspended(collector) }; else -> { val ref = ValueRef(); (first as ValueStream).runSuspended(ForwardingCollector(ref, collector, second as Transform)) } } }
    override fun onPurchasesUpdated(result: BillingResponse, purchases: List<*>?) = onPurchaseFinished(result, purchases)
    companion object {
        @JvmField var instance: GameHelper? = null
        // Must be set before any purchase update arrives, because onPurchaseFinished dereferences
        // it with !!.
        @JvmField var sharedState: Wrapper? = null
        // Takes a blocking exclusive lock on generatefid.lock in the app's files directory and
        // returns a kind-3 helper laid out for releaseFileLock. IOException, Error and
        // OverlappingFileLockException are all logged, after which any partly acquired lock and
        // channel are closed quietly and null is returned, so callers can continue without the
        // lock.
        @JvmStatic fun acquireFileLock(context: Context): GameHelper? { var channel: FileChannel? = null; var lock: FileLock? = null; try { val applicationContext: Context = context; val file: File = File(applicationContext.filesDir, "generatefid.lock"); val randomAccessFile: RandomAccessFile = RandomAccessFile(file, "rw"); channel = randomAccessFile.channel; lock = channel.lock(); return GameHelper(channel, 3, lock) } catch (exception: IOException) { Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", exception) } catch (errorThrowable: Error) { Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", errorThrowable) } catch (overlapException: OverlappingFileLockException) { Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", overlapException) }; try { lock?.release() } catch (exception: IOException) {  }; try { channel?.close() } catch (exception: IOException) {  }; return null }
        // Does nothing while clickEnabled is set, and reads only the first purchase of a
        // successful update. It acknowledges only when purchaseState is not 4 and acknowledged is
        // false. A missing purchaseState defaults to 1 and passes the first test, but a missing
        // acknowledged defaults to true and skips acknowledgment; state 1 with acknowledged false
        // sends the request. Code 1 stays silent, and any other non-zero code shows the billing
        // error message.
        @JvmStatic fun onPurchaseFinished(result: BillingResponse, purchases: List<*>?) { val state = sharedState!!; val billingState = state.payload as BillingState; if (!billingState.clickEnabled) { val code = result.code; if (code == 0 && purchases != null) { val purchase = purchases[0] as Purchase; val helper = billingState.billingClient; val callback = TaskCallback(16, state); val listener = Relay(23, callback); val json: JSONObject = purchase.c; if (json.optInt("purchaseState", 1) != 4 && !json.optBoolean("acknowledged", true)) { val purchaseToken = json.optString("token", json.optString("purchaseToken")); if (purchaseToken == null) throw IllegalArgumentException("Purchase token must be set"); val request = AcknowledgeRequest(); request.token = purchaseToken; (helper.first as StoreClient).acknowledge(request, listener); return } } else if (code != 1) { val activity = billingState.activity; UiUtils.showMessage(activity, activity.getString(R.string.billing_error_msg_00c6)) } } }
    }
}
