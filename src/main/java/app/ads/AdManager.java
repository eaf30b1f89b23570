/*
 * Holds three untyped slots (context, value, holder) and a flag whose meaning depends on which
 * constructor built the instance, and each method casts the slots to the types that constructor
 * stored. For ads, loadAd starts a 20 s AdTimeoutTimer and requests an ad, AdLoadCallback2 stores
 * the result in value, and showAd presents it with an AdEventAdapter that clears value on
 * dismissal. Other constructor and method pairs keep a preference string, chain log entries onto a
 * pending task, wrap type-3 track outputs per id, build a Custom Tabs view intent, and group track
 * infos. A method called on an instance from a different constructor can fail with
 * ClassCastException.
 */
package app.ads;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.internal.ads.Dn;
import com.google.android.gms.internal.ads.K3_2;
import com.google.android.gms.internal.ads.PH;
import com.google.android.gms.internal.ads.Pv;
import com.google.android.gms.internal.ads.QH;
import com.google.android.gms.internal.ads.Tv;
import com.google.android.gms.internal.ads.UH;
import com.google.android.gms.internal.ads.Ut;
import com.google.android.gms.internal.ads.Vv;
import com.google.android.gms.internal.ads.XH;
import com.google.android.gms.internal.ads.Y3_2;
import com.google.android.gms.internal.ads.Zj;
import com.google.android.gms.internal.ads.a0_2;
import com.google.android.gms.internal.ads.aI;
import com.google.android.gms.internal.ads.er;
import com.google.android.gms.internal.ads.k2_2;
import com.google.android.gms.internal.ads.kw;
import com.google.android.gms.internal.ads.ld;
import com.google.android.gms.internal.ads.m0_2;
import com.google.android.gms.internal.ads.m2_2;
import com.google.android.gms.internal.ads.ma;
import com.google.android.gms.internal.ads.nv;
import com.google.android.gms.internal.ads.t0_2;
import com.google.android.gms.internal.ads.x4_2;
import com.google.android.gms.internal.ads.yC;
import com.google.android.gms.internal.ads.za;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import l.g1_2;

import m2.P_2;

import r2.e0_2;

import app.work.ActionDispatcher;
import evdavik.brain.training.R;

public final class AdManager
        implements a0_2, XH {
    /**
     * Read by sendLogEntry into every log entry it builds; starts at 1.
     */
    public static volatile int state = 1;
    /**
     * Shared by all instances; when non-null, loadInterstitial2 attaches a callback to it instead
     * of requesting a new one.
     */
    public static x1.a_2 interstitial = null;

    /**
     * For ad use these are the Activity, the loaded ld ad and the AdTimeoutTimer; other
     * constructors store other types, listed at each constructor.
     */
    public Object context;
    public Object value;
    public Object holder;
    /**
     * In ad use AdTimeoutTimer.onFinish sets it; elsewhere it means logging enabled, instant apps
     * enabled, preference already read, or a non-type-3 track seen.
     */
    public boolean timedOut;

    /**
     * Used by create: context, the executor for log work, the pending task, and whether logging is
     * enabled.
     */
    public AdManager(Context context, Object value, Object holder, boolean timedOut) {
        this.context = context;
        this.value = value;
        this.holder = holder;
        this.timedOut = timedOut;
    }

    public void showAd(final AdStateListener callback) {
        ld adObj;
        // Does nothing when no ad is held, for example before a load finishes, after a timeout, or
        // after dismissal cleared value.
        if ((adObj = (ld) this.value) != null) {
            AdEventAdapter listener = new AdEventAdapter(this, callback);
            // The adapter is installed on adObj.c.s before b is called, and b receives the
            // Activity and an ActionDispatcher of kind 17.
            adObj.c.s = listener;
            adObj.b((Activity) this.context,
                    new ActionDispatcher(17, callback));
        }
    }

    public void loadAd(TimeoutListener callback) {
        // Reset first, or a timeout left over from an earlier load would make AdLoadCallback2 drop
        // this result.
        this.timedOut = false;
        // The timer starts before the request, so the 20 000 ms limit also covers the request call
        // itself.
        this.holder = new AdTimeoutTimer(this, callback);
        ((CountDownTimer) this.holder).start();
        var request = new m1.e_2(3);
        var ins = new m1.f_2(request);
        var act = ((Activity) this.context);
        ld.a(act, act.getString(R.string.ad_unit_id_load_0028), ins, new AdLoadCallback2(this, callback));
    }

    public void loadInterstitial2() {
        // A held interstitial only gets a fresh AdCallback; otherwise a new one is requested with
        // AdLoadHandler handling the result.
        if (interstitial != null) {
            Log.d("zzzADS", "loadInterstitial() - onLoadedAd - ya estaba cargado");
            interstitial = interstitial;
            AdCallback cb = new AdCallback(this);
            za ad = (za) interstitial;
            try {
                app.parcel2.L_2 client = ad.c;
                // When ad.c is null no callback is attached, and a RemoteException from E0 is
                // logged, not rethrown.
                if (client != null) {
                    client.E0(new s1.t_2(cb));
                }
            } catch (RemoteException e) {
                w1.k_2.k("#007 Could not call remote method.", e);
            }
        } else {
            Log.d("zzzADS", "Pide anuncio");
            var request = new m1.e_2(3);
            var ins = new m1.f_2(request);
            var act = ((Activity) this.context);
            x1.a_2.a(act, act.getString(R.string.ad_unit_id_interstitial_0029), ins, new AdLoadHandler(this));
        }
    }

    /**
     * Ad use: value and holder stay null and timedOut false until loadAd runs.
     */
    public AdManager(Activity activity) {
        this.context = activity;
    }

    /**
     * Needs the (e0_2, String) constructor, where context is the preference key. apply writes
     * asynchronously, and value caches the string for getStoredString.
     */
    public void saveString(String value) {
        SharedPreferences.Editor edit = ((e0_2) this.holder).t().edit();
        edit.putString((String) this.context, value);
        edit.apply();
        this.value = value;
    }

    public AdManager(g1_2 owner, boolean internal) {
        this.holder = owner;
        this.value = new AtomicReference<>(null);
        this.timedOut = internal;
        // o3.d gets 8192 when internal, 1024 otherwise, and starts unmarked in the
        // AtomicMarkableReference.
        o3.d keys = new o3.d(internal ? 8192 : 1024);
        this.context = new AtomicMarkableReference<>(keys, false);
    }

    public static AdManager create(Context context, Executor executor,
            boolean enabled) {
        // The source work starts on executor at once; enabled picks Dn with the context or Zj, and
        // the same flag later gates sendLogEntry.
        u2.h_2 source = new u2.h_2();
        if (enabled) {
            executor.execute(new Dn(context, 15, source));
        } else {
            executor.execute(new Zj(21, source));
        }
        return new AdManager(context, executor, source.a, enabled);
    }

    public void logError(int code, long timestamp, Exception exception) {
        sendLogEntry(code, timestamp, exception, null, null);
    }

    public void logEvent(int code, long timestamp) {
        sendLogEntry(code, timestamp, null, null, null);
    }

    public u2.p_2 sendLogEntry(int eventType, long timestamp, Exception exception,
            String eventName, String serializedHit) {
        // With logging disabled no entry is built; an er step is still chained onto the pending
        // task so callers always get a task back.
        if (!this.timedOut) {
            return ((u2.p_2) this.holder).g(
                    (Executor) this.value,
                    new er(2, (byte) 0));
        }
        // The entry carries package name, timestamp and current state, then adds stack trace and
        // exception class only for a non-null exception, plus the optional hit and event name.
        Context context = (Context) this.context;
        yC builder = x4_2.w();
        String packageName = context.getPackageName();
        builder.d();
        x4_2.x((x4_2) builder.t, packageName);
        builder.d();
        x4_2.B((x4_2) builder.t, timestamp);
        int currentState = state;
        builder.d();
        x4_2.D((x4_2) builder.t, currentState);
        if (exception != null) {
            Object obj = nv.a;
            // Captures the full stack trace text by printing it into a StringWriter.
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            exception.printStackTrace(pw);
            String stackTrace = writer.toString();
            builder.d();
            x4_2.C((x4_2) builder.t, stackTrace);
            String className = exception.getClass().getName();
            builder.d();
            x4_2.A((x4_2) builder.t, className);
        }
        if (serializedHit != null) {
            builder.d();
            x4_2.y((x4_2) builder.t, serializedHit);
        }
        if (eventName != null) {
            builder.d();
            x4_2.z((x4_2) builder.t, eventName);
        }
        // The entry and eventType go to X0.p_2, which runs on executor after holder's task.
        u2.p_2 task = (u2.p_2) this.holder;
        Executor executor = (Executor) this.value;
        return task.g(executor,
                new X0.p_2(builder, eventType, 11));
    }

    @Override
    public void x() {
        ((a0_2) this.context).x();
        // timedOut is set by z once any non-type-3 track is requested; only then is every wrapped
        // type-3 track flagged with i = true.
        if (this.timedOut) {
            for (int i = 0; i < ((SparseArray) this.holder).size(); ++i) {
                ((m2_2) ((SparseArray) this.holder).valueAt(i)).i = true;
            }
        }
    }

    @Override
    public void y(m0_2 seekMap) {
        ((a0_2) this.context).y(seekMap);
    }

    public String getStoredString() {
        // timedOut marks that the preference was read, so only the first call hits
        // SharedPreferences; later calls return the cache, null if the key was absent.
        if (!timedOut) {
            timedOut = true;
            this.value = ((e0_2) this.holder).t().getString((String) this.context, null);
        }
        return (String) this.value;
    }

    @Override
    public t0_2 z(int id, int type) {
        a0_2 output = (a0_2) this.context;
        // Non-type-3 requests pass straight through and set the flag that x() checks.
        if (type != 3) {
            this.timedOut = true;
            return output.z(id, type);
        }
        SparseArray tracks = (SparseArray) this.holder;
        m2_2 existing = (m2_2) tracks.get(id);
        // Each id is wrapped only once; a second z(5, 3) returns the same m2_2 made by the first.
        if (existing != null) {
            return existing;
        }
        m2_2 created = new m2_2(
                output.z(id, 3), (k2_2) this.value);
        tracks.put(id, created);
        return created;
    }

    public P_2 build() {
        Intent intent = (Intent) this.context;
        // Without a session from the Q0.i_2 constructor, a SESSION extra with a null binder is
        // still added.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }
        // Instant apps come from timedOut, which both view-intent constructors set to true.
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", this.timedOut);
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 24) {
            String language = o.g.a();
            // A null or empty language adds no header.
            if (!TextUtils.isEmpty(language)) {
                Bundle headers;
                if (intent.hasExtra("com.android.browser.headers")) {
                    headers = intent.getBundleExtra("com.android.browser.headers");
                } else {
                    headers = new Bundle();
                }
                // An Accept-Language already in the headers bundle is kept, not replaced.
                if (!headers.containsKey("Accept-Language")) {
                    headers.putString("Accept-Language", language);
                    intent.putExtra("com.android.browser.headers", headers);
                }
            }
        }
        if (sdk >= 34) {
            // On API 34 and up, ActivityOptions are created once and reused on later build calls.
            if (this.holder == null) {
                this.holder = o.f_2.a();
            }
            o.h_2.a((ActivityOptions) this.holder, false);
        }
        ActivityOptions options = (ActivityOptions) this.holder;
        // Below API 34 holder is normally null, so P_2 gets a null start bundle.
        Bundle startBundle = options != null ? options.toBundle() : null;
        return new P_2(intent, 3, startBundle);
    }

    @Override
    public kw a(int rendererIndex, ma group, int[] support) {
        UH params = (UH) this.value;
        PH shared = new PH((aI) this.context, params);
        // holder is an int array with one support value per renderer, and support needs at least
        // group.a entries.
        int rendererSupport = ((int[]) this.holder)[rendererIndex];
        Tv empty = Vv.t;
        Ut.g(4, "initialCapacity");
        Object[] items = new Object[4];
        int size = 0;
        // One QH per track of group shares a single PH, and the array starts at 4 slots and is
        // copied whenever Pv.d(length, size + 1) exceeds the current length.
        for (int index = 0; index < group.a; index++) {
            QH info = new QH(rendererIndex, group, index, params, support[index], this.timedOut, shared);
            int length = items.length;
            int capacity = Pv.d(length, size + 1);
            if (capacity > length) {
                items = Arrays.copyOf(items, capacity);
            }
            items[size] = info;
            size++;
        }
        return Vv.i(size, items);
    }

    /**
     * Stores only a Y3_2 in holder; context and value stay null.
     */
    public AdManager(Y3_2 holder) {
        timedOut = false;
        this.context = null;
        this.value = null;
        this.holder = holder;
    }

    /**
     * Stores a context object and a K3_2; holder stays null.
     */
    public AdManager(Object context, K3_2 value) {
        timedOut = false;
        this.context = context;
        this.value = value;
        this.holder = null;
    }

    /**
     * Track wrapper: context is the real output, value the k2_2 given to each wrapper, and holder
     * maps id to wrapper.
     */
    public AdManager(a0_2 context, k2_2 value) {
        this.context = context;
        this.value = value;
        this.holder = new SparseArray<>();
    }

    /**
     * context holds the preference key used by saveString and getStoredString, and the key goes
     * through Q1.A_2.e before it is stored.
     */
    public AdManager(e0_2 holder, String key) {
        this.holder = holder;
        Q1.A_2.e(key);
        this.context = key;
    }

    /**
     * View intent with no session; build() later adds a null SESSION binder.
     */
    public AdManager() {
        this.context = new Intent("android.intent.action.VIEW");
        this.value = new E3.f_2(22);
        this.timedOut = true;
    }

    public AdManager(Q0.i_2 session) {
        Intent intent = new Intent("android.intent.action.VIEW");
        this.context = intent;
        this.value = new E3.f_2(22);
        this.timedOut = true;
        // A null session behaves like the no-argument constructor; otherwise the intent targets
        // the session's package and carries its callback as the SESSION binder.
        if (session != null) {
            intent.setPackage(((ComponentName) session.w).getPackageName());
            o.e_2 callback = (o.e_2) session.v;
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", callback);
            intent.putExtras(bundle);
        }
    }

    public AdManager(int kind) {
    }
}
