/*
 * Routes many unrelated callbacks through one class: each instance pairs an integer id with a
 * target object, and each override casts that target to the single type it expects. A callback
 * therefore works only on instances built with a matching target; a mismatch fails at the first
 * cast. The id changes behaviour only in handleResult, get, onFileCloseFailed and the
 * default-target factory, and the constructors fix it, for example 15 or 27 for dispatcher
 * payloads, 11 for clip data and 3 for a flow block. Most methods act on state the target owns
 * (dialogs, lists, counters, stored text), and onDataLoaded chains a follow-up request that
 * reports back through this same instance.
 */
package app.dispatch

import N.v_2

import R3.M_2

import W.O_2
import W.b0_2
import W.k0_2
import W.m0_2


import app.actions.DelayedAction
import app.ads.DismissErrorTask
import app.ads.MenuButtonClickListener
import app.ads.PurchaseLauncher

import android.content.ClipDescription
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Pair
import android.view.View
import android.webkit.WebView

import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.ads.b8
import com.google.android.gms.internal.ads.zx
import com.google.android.gms.internal.measurement.K1_2
import com.google.android.gms.internal.measurement.e2_2

import app.base.BaseGameActivity
import app.base.LeaderboardCallback
import app.brain.training.GameHelper
import app.brain.training.GameSnapshotHelper
import app.signals.SignalContext
import app.webview.compat.MultiDispatchAdapter
import app.work.ActionDispatcher

import evdavik.brain.training.MainActivity

import java.lang.reflect.InvocationTargetException

import kotlin.coroutines.coroutineContext

import support.LeaderboardScoresCallback
import util.VibrationHelper

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil

/**
 * Neither id nor target is ever reassigned, so the pairing chosen at construction decides which
 * overrides can succeed.
 */
class MultiHandler(
    @JvmField val id: Int,
    @JvmField val target: Any?,
) : B2.a_2, zx, D4.c_2<Any?>, v_2, I0.p_2, T3.b_2, u2.e_2, u2.c_2, u2.d, W.d, androidx.activity.result.ActivityResultCallback<Any?>, LeaderboardCallback, billing.AcknowledgeListener {

    /**
     * The payload is cast here, so a wrong payload type throws at construction rather than at the
     * first callback.
     */
    constructor(c: ActionDispatcher) : this(15, c.payload as V2.a_2)

    /**
     * The Byte parameter only tells this overload apart from the one above; the payload must be a
     * billing r_2.
     */
    constructor(c: ActionDispatcher, b: Byte) : this(27, c.payload as com.google.android.gms.internal.play_billing.r_2)

    /**
     * From API 25 the target comes from R.f_2, below that from L1.m_2 with the extra argument 5.
     */
    constructor(uri: Uri, description: ClipDescription, uri1: Uri) : this(
        11,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) R.f_2(
            uri,
            description,
            uri1
        ) else L1.m_2(uri, description, uri1, 5)
    )

    /**
     * The block is stored untouched and run later by collect with the wrapped collector as its
     * receiver.
     */
    constructor(block: suspend D4.d<Any?>.() -> Unit) : this(3, block)

    /**
     * The id doubles as the feature key, e.g. MultiHandler(7) gets a main-looper Handler,
     * MultiHandler(20) a D4.v_2 seeded with m0_2.b, and any other id an empty HashMap that
     * boxArrayValues can fill.
     */
    constructor(featureId: Int) : this(featureId, initialTarget(featureId))

    companion object {
        // The primary constructor accepts a null target, so null is rejected here explicitly; id
        // 14 then takes the default branches of the id-based methods, so get returns the instance
        // itself.
        @JvmStatic
        fun forInstance(instance: Any?): MultiHandler {
            if (instance == null) {
                throw NullPointerException("instance cannot be null")
            }
            return MultiHandler(14, instance)
        }

        private fun initialTarget(featureId: Int): Any = when (featureId) {
            7 -> {
                val looper = Looper.getMainLooper()
                // From API 28 the handler comes from I.g.a; older platforms use the reflective
                // path below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    I.g.a(looper)
                } else {
                    // Creates an async main-thread handler through the hidden constructor on older platforms
                    try {
                        val ctor = Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            java.lang.Boolean.TYPE
                        )
                        // Boolean.TYPE is needed because the hidden constructor takes a primitive
                        // boolean; TRUE asks for an asynchronous handler.
                        ctor.newInstance(looper, null, java.lang.Boolean.TRUE) as Handler
                    } catch (e: IllegalAccessException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        // Lookup and access failures are only logged and fall back to a plain
                        // Handler on the main looper, so a handler is returned in these cases.
                        Handler(looper)
                    } catch (e2: InstantiationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e2)
                        Handler(looper)
                    } catch (e3: NoSuchMethodException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e3)
                        Handler(looper)
                    } catch (e4: InvocationTargetException) {
                        // An exception thrown by the constructor itself is unwrapped: unchecked
                        // ones are rethrown unchanged, anything else is wrapped in
                        // RuntimeException.
                        val cause = e4.cause
                        if (cause is RuntimeException) throw cause
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    }
                }
            }
            20 -> D4.v_2(m0_2.b)
            else -> HashMap<String, Any?>()
        }
    }

    override fun getFeatures(): Array<String> =
        (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures

    /**
     * On success the k() value of the result is stored, and the !! makes a null result throw; on
     * failure p.i() is called and an empty string is stored; both paths copy the stored text to
     * e2_2.gamesPlayerName.
     */
    override fun onResultReady(p: u2.p_2<*>) {
        val a = target as BaseGameActivity
        if (p.l()) {
            val authResult = p.j() as a2.j_2?
            a.storedText = authResult!!.k()
        } else {
            p.i()
            a.storedText = ""
        }
        e2_2.gamesPlayerName = a.storedText
    }

    override fun forward(c: W.c_2): Any? {
        val l_ = target as r4.l_2
        return l_.g(c)
    }

    /**
     * The factory returns a raw object; castToSuppLibClass adapts it to the boundary interface and
     * the cast only narrows the static type.
     */
    override fun createWebView(w: WebView?): WebViewProviderBoundaryInterface {
        val wvpbi = target as WebViewProviderFactoryBoundaryInterface
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebViewProviderBoundaryInterface::class.java,
            wvpbi.createWebView(w)
        ) as WebViewProviderBoundaryInterface
    }

    /**
     * The index comes from the clicked pager, but the page is changed on the target's w pager, and
     * only while user input is enabled; true is returned either way.
     */
    override fun goToPreviousPage(v: View): Boolean {
        val it = v as ViewPager2
        with(target as Q0.i_2) {
            val i = it.currentItem - 1
            val viewPager = w as ViewPager2
            if (viewPager.isUserInputEnabled) viewPager.setCurrentItem(i, true)
        }
        return true
    }

    override fun onActivityResult(result: Any?) {
        val activity = target as ProxyBillingActivityV2
        val activityResult = result as androidx.activity.result.ActivityResult
        val data = activityResult.data
        // The billing response code is read from the result intent, which may be null.
        val responseCode =
            com.google.android.gms.internal.play_billing.u_2.e(data, "ProxyBillingActivityV2").a
        // The receiver O is told the code and any extras before the activity finishes, and is
        // skipped when absent.
        val receiver = activity.O
        if (receiver != null) {
            receiver.send(responseCode, data?.extras)
        }
        val resultCode = activityResult.resultCode
        // -1 is Activity.RESULT_OK; anything else, or a non-zero billing code, is logged before
        // finishing.
        if (resultCode != -1 || responseCode != 0) {
            com.google.android.gms.internal.play_billing.u_2.h(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode"
            )
        }
        activity.finish()
    }

    /**
     * Id 16 forwards leaderboard data to the target callback; every other id treats the result as
     * an Intent for the account picker launcher.
     */
    override fun handleResult(o: Any?) {
        when (id) {
            16 -> {
                val resultData = o as a2.a_2
                (target as LeaderboardCallback).onDataLoaded(resultData)
            }
            else -> {
                val data = o as Intent
                (target as MainActivity).accountPickerLauncher.launch(data)
            }
        }
    }

    override fun get(): Any? {
        val obj = target
        return when (id) {
            // Id 12 wraps another MultiHandler whose own target must be a Z2.f_2; M_2.a's result
            // is returned instead of the target.
            12 -> {
                val firebaseApp = (obj as MultiHandler).target as Z2.f_2
                M_2.a(firebaseApp)
            }
            else -> obj
        }
    }

    override fun getStatics(): StaticsBoundaryInterface {
        val wvpbi = target as WebViewProviderFactoryBoundaryInterface
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            StaticsBoundaryInterface::class.java,
            wvpbi.statics
        ) as StaticsBoundaryInterface
    }

    val currentState: k0_2?
        get() {
            val v = target as D4.v_2
            val value = D4.v_2.w.get(v)
            val a = E4.g.a
            val value2 = value
            // A value identical to E4.g.a is reported as no state rather than cast.
            if (value2 === a) return null
            return value2 as k0_2?
        }

    override fun onFailure() {
        val holder = target as LeaderboardScoresCallback
        val exerciseGridAdapter = holder.adapter
        // The progress dialog is dismissed only while the adapter is not yet loaded; the failure
        // message shows in every case.
        if (!exerciseGridAdapter.isLoaded) {
            holder.progressDialog.dismiss()
        }
        val activity = exerciseGridAdapter.activity
        VibrationHelper.showMessage(
            activity,
            activity.getString(evdavik.brain.training.R.string.ranking_load_failed_004f)
        )
    }

    // A leaderboard request that ends without data is handled as a failure.
    override fun onComplete() = onFailure()

    override fun onDataLoaded(p: a2.a_2) {
        val holder = target as LeaderboardScoresCallback
        val exerciseGridAdapter = holder.adapter
        val list = holder.values as ArrayList<String>
        try {
            // Only the first entry is read, so an empty list throws and lands in the catch below.
            val dataSnapshot = p.a.s.I()
            val snapshot = dataSnapshot.get(0) as d2.g
            val firstValue = snapshot.G()
            val secondValue = snapshot.g0()
            // A G() of -1 is stored as "0"; e.g. G() = -1 and g0() = 42 appends "0" then "42".
            if (firstValue == -1L) {
                list.add("0")
            } else {
                list.add(firstValue.toString())
            }
            list.add(secondValue.toString())
            // The next leaderboard request is given ActionDispatcher(25, this), so its result
            // comes back through this same handler and target.
            exerciseGridAdapter.activity.showLeaderboardWithCallback(
                holder.thirdLeaderboard,
                ActionDispatcher(25, this)
            )
        } catch (e: Exception) {
            val activity = exerciseGridAdapter.activity
            VibrationHelper.showMessage(
                activity,
                activity.getString(evdavik.brain.training.R.string.ranking_load_failed_004f)
            )
        }
    }

    fun onListLoaded(list: List<*>?) {
        var rateAppDialog = true
        if (list != null) {
            val items = ArrayList<Any?>()
            // The new list is published before filling, so anything reading productDetailsList
            // sees this instance.
            PurchaseLauncher.productDetailsList = items
            items.addAll(list)
            try {
                // On success DelayedAction(0) runs after 50 ms; if posting throws, the flag stays
                // set and the 200 ms DelayedAction(1) path runs instead.
                Handler(Looper.getMainLooper()).postDelayed(
                    DelayedAction(0, this), 50L
                )
                rateAppDialog = false
            } catch (e: Exception) {
            }
        }
        (target as PurchaseLauncher).progressDialog.dismiss()
        // This runs after the dialog is dismissed, for a null list or a failed post.
        if (rateAppDialog) {
            Handler(Looper.getMainLooper()).postDelayed(
                DelayedAction(1, this), 200L
            )
        }
    }

    /**
     * Returns the stored counter and advances it, e.g. stored 41 with maxId 100 returns 41 and
     * stores 42; a missing key reads as 0, returns 0 and stores 1.
     */
    fun allocateJobId(maxId: Int): Int {
        var jobId = 0
        // Locking on the class object serialises callers across all instances, not only this one.
        synchronized(MultiHandler::class.java) {
            val workDatabase = target as WorkDatabase
            // c(), h() and f() bracket the read and write, with f() in finally so it runs even
            // when the read or write throws.
            workDatabase.c()
            val current = try {
                val stored = workDatabase.j().z("next_job_scheduler_id")
                jobId = 0
                val value = stored?.toInt() ?: 0
                // The stored id wraps around to 0 after Int.MAX_VALUE
                val next = if (value == Int.MAX_VALUE) 0 else value + 1
                workDatabase.j().E(S0.c_2("next_job_scheduler_id", next.toLong()))
                workDatabase.h()
                value
            } finally {
                workDatabase.f()
            }
            // An out-of-range value returns 0 and stores 1, e.g. stored 150 with maxId 100 first
            // stores 151, then 1.
            if (current in 0..maxId) {
                jobId = current
            } else {
                (target as WorkDatabase).j()
                    .E(S0.c_2("next_job_scheduler_id", 1L))
            }
        }
        return jobId
    }

    override fun onPurchaseFinished(result: X0.g) {
        val dispatchAdapter = target as MultiDispatchAdapter
        val dispatcher = dispatchAdapter.payload as ActionDispatcher
        // Only a result code of 0 acts; any other result leaves the dialog and activity as they
        // are.
        if (result.a == 0) {
            Log.d("Brain Training", "Purchase is premium upgrade. Congratulating user.")
            val menu = dispatcher.payload as PurchaseLauncher
            val sameMenu = dispatcher.payload as PurchaseLauncher
            menu.clickEnabled = true
            menu.dialog.dismiss()
            sameMenu.activity.finish()
            val activity = sameMenu.activity
            // The finished activity is restarted with its own intent plus the RecienComprado extra
            // set to true.
            activity.startActivity(activity.getIntent().putExtra("RecienComprado", true))
        }
    }

    override suspend fun collect(collector: D4.d<Any?>) {
        // The collector is wrapped together with the calling coroutine's context before the block
        // sees it.
        val safeCollector = E4.h_2(collector, coroutineContext)
        try {
            (target as suspend D4.d<Any?>.() -> Unit).invoke(safeCollector)
        } finally {
            // l() runs in finally, so it happens whether the block completes, throws or is
            // cancelled.
            safeCollector.l()
        }
    }

    fun postDeferred() {
        val adsPremiumActivity = target as O1.p_2
        adsPremiumActivity.E.F.post(A2.h_2(4, this))
    }

    override fun onWebViewReady(result: Any?) {
        result as C1.t_2
        w1.k_2.d("Initialized webview successfully for SDKCore.")
        // Nothing is recorded unless the U9 flag is on; setting U then stops onWebViewFailed from
        // retrying.
        if (s1.s_2.d.c.a(b8.U9) as Boolean) {
            val signalContext = target as SignalContext
            K1_2.D(
                signalContext.D,
                "sgs",
                Pair("se", "query_g"),
                Pair("ad_format", "BANNER"),
                Pair("rtype", java.lang.Integer.toString(6)),
                Pair("scar", "true"),
                Pair("sgi_rn", java.lang.Integer.toString(signalContext.V.get()))
            )
            signalContext.U.set(true)
        }
    }

    override fun onFileCloseFailed(e: Exception?) {
        when (id) {
            24 -> {
                val multiHandlerTarget = (target as MultiHandler).target as GameHelper
                (multiHandlerTarget.second as MenuButtonClickListener).activity
                    .runOnUiThread(
                        DismissErrorTask(
                            multiHandlerTarget,
                            1
                        )
                    )
            }

            else -> GameSnapshotHelper.showSnapshotError(
                target as GameSnapshotHelper,
                e,
                "There was a problem waiting for the file to close!"
            )
        }
    }

    /**
     * The sgf event is recorded on every failure, with the attempt count read before it is
     * incremented.
     */
    override fun onWebViewFailed(e: Throwable) {
        r1.i_2.C.h.i("SignalGeneratorImpl.initializeWebViewForSignalCollection", e)
        val signalContext = target as SignalContext
        val atomicInteger = signalContext.V
        K1_2.D(
            signalContext.D,
            "sgf",
            Pair("sgf_reason", e.message),
            Pair("se", "query_g"),
            Pair("ad_format", "BANNER"),
            Pair("rtype", java.lang.Integer.toString(6)),
            Pair("scar", "true"),
            Pair("sgi_rn", java.lang.Integer.toString(atomicInteger.get()))
        )
        w1.k_2.g("Failed to initialize webview for loading SDKCore. ", e)
        // Retries need the U9 flag on and no earlier success; the short-circuit means the counter
        // only advances when both hold.
        if ((s1.s_2.d.c.a(b8.U9) as Boolean) && !signalContext.U.get()) {
            // E.g. with V9 = 3 and V starting at 0, the first three failures call i4 and the
            // fourth does not, though V still increments.
            if (atomicInteger.getAndIncrement() < (s1.s_2.d.c.a(b8.V9) as Int)) {
                signalContext.i4()
            }
        }
    }

    // Copies the entries into the target map, boxing primitive arrays
    fun boxArrayValues(map: HashMap<String, Any?>) {
        // Entries are written one by one, so a rejected type throws midway and leaves earlier keys
        // already copied.
        for ((key, value) in map) {
            if (value == null) {
                (target as HashMap<String, Any?>)[key] = null
                continue
            }
            val javaClass = value.javaClass
            // Classes are compared exactly, so boxed scalars, String and boxed or String arrays
            // are stored as the same reference; other types such as Short or List fall through.
            if (javaClass == java.lang.Boolean::class.java || javaClass == java.lang.Byte::class.java || javaClass == java.lang.Integer::class.java || javaClass == java.lang.Long::class.java || javaClass == java.lang.Float::class.java || javaClass == java.lang.Double::class.java || javaClass == java.lang.String::class.java || javaClass == Array<Boolean>::class.java || javaClass == Array<Byte>::class.java || javaClass == Array<Int>::class.java || javaClass == Array<Long>::class.java || javaClass == Array<Float>::class.java || javaClass == Array<Double>::class.java || javaClass == Array<String>::class.java) {
                (target as HashMap<String, Any?>)[key] = value
            } else if (javaClass == BooleanArray::class.java) {
                (target as HashMap<String, Any?>)[key] =
                    (value as BooleanArray).toTypedArray()
            } else if (javaClass == ByteArray::class.java) {
                (target as HashMap<String, Any?>)[key] =
                    (value as ByteArray).toTypedArray()
            } else if (javaClass == IntArray::class.java) {
                (target as HashMap<String, Any?>)[key] =
                    (value as IntArray).toTypedArray()
            } else if (javaClass == LongArray::class.java) {
                (target as HashMap<String, Any?>)[key] =
                    (value as LongArray).toTypedArray()
            } else if (javaClass == FloatArray::class.java) {
                (target as HashMap<String, Any?>)[key] =
                    (value as FloatArray).toTypedArray()
            } else if (javaClass == DoubleArray::class.java) {
                (target as HashMap<String, Any?>)[key] =
                    (value as DoubleArray).toTypedArray()
            } else {
                throw IllegalArgumentException("Key $key has invalid type $javaClass")
            }
        }
    }

    // Retries the compare-and-set until the state is replaced; newer data versions win
    fun updateState(newState: k0_2) {
        val stateFlow = target as D4.v_2
        var value: Any?
        var next: k0_2
        // Each pass rereads the state, since n0 can return false and the loop repeats until it
        // succeeds.
        do {
            value = D4.v_2.w.get(stateFlow)
            val a = E4.g.a
            var value2 = value
            if (value === a) value2 = null
            val it = value2 as k0_2?
            if (it is b0_2 || it == m0_2.b) {
                next = newState
            } else if (it is W.e_2) {
                // Versions must be strictly newer, e.g. stored a = 3 keeps itself against a new a
                // = 3 and is replaced by a = 4.
                if (newState.a > it.a) {
                    next = newState
                } else {
                    next = it
                }
            } else if (it is O_2) {
                // An O_2 state is kept, so once reached no update replaces it.
                next = it
            } else {
                throw A0.c_2()
            }
        } while (!stateFlow.n0(value ?: a, next))
    }
}
