/*
 * Runs one of many small callbacks chosen by an integer task id, reading the two context objects
 * it needs from target and payload and casting them to the types that id expects. A caller builds
 * an instance with the id and both objects and hands it to a handler, executor or UI thread. run()
 * then switches on the id, and the longer branches call private helpers. The default branch and
 * toString() id 29 share a SerialExecutor in payload: drainTaskQueue() runs that executor's queue
 * one task at a time and keeps the task currently running in target.
 */
package app.dispatch2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.S_2;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.adlog.AdLogger;
import app.ads.MenuButtonClickListener;
import app.ads.ScoreDatabaseHelper;
import app.ads.TypewriterTextView;
import app.apiclient.ApiClient;
import app.apimanager.ActivityHost;
import app.apimanager.ApiClientHolder;
import app.apimanager.ApiManager;
import app.apimanager.ClientConnection;
import app.apimanager.ClientKey;
import app.apimanager.FailedConnection;
import app.apimanager.PackageAddedReceiver;
import app.apimanager.ResolutionCallback;
import app.apimanager.SignInHandler;
import app.availability.ConnectionStatus;
import app.availability.ServicesAvailability;
import app.availability.ServicesUtil;
import app.billing.BillingResults;
import app.billing.ConsentInfo;
import app.billing.ConsentStatus;
import app.billing.ConsumeHandler;
import app.billing.DetailsResult;
import app.brain.training.GameHelper;
import app.brain.training.GameSnapshotHelper;
import app.common.AccessorStub;
import app.common.AccountAccessor;
import app.common.AccountAccessorProxy;
import app.common.Checks;
import app.common.ErrorMessages;
import app.common.ResolveAccountResult;
import app.constraints.ConstraintWatcher;
import app.constraints.trackers.StateTracker;
import app.context.EmptyContext;
import app.coroutines.DispatchTarget;
import app.coroutines.ExceptionHandling;
import app.coroutines.SuspendedCall;
import app.coroutines.TaskDispatcher;
import app.coroutines.android.HandlerDispatcher;
import app.coroutines.internal.BoundedDispatcher;
import app.dispatch.MultiHandler;
import app.dispatch.SerialTaskExecutor;
import app.executor.SerialExecutor;
import app.fonts.FontCallback;
import app.function.ValueConsumer;
import app.measurement.ServiceContext;
import app.measurement.ServiceHelper;
import app.measurement.TriggerRegistrar;
import app.measurement.TriggerUri;
import app.parcel2.ClientRegistry;
import app.parcel2.FlagRegistry;
import app.recreate.LifecycleCallbacks;
import app.recreate.RecreationHelper;
import app.runtime.AppState;
import app.signals.CacheWriteRequest;
import app.signals.ClickRecorder;
import app.signals.DiskCachingManager;
import app.signals.GameMenuController;
import app.signals.PreferenceStore;
import app.signals.SignalContext;
import app.signals.SignalResult;
import app.signin.SignInResponse;
import app.prefs.PreferencesHolder;
import app.tasks.PendingTask;
import app.triggers.TriggerCallback;
import app.actions.DelayedAction;
import app.webview.compat.MultiDispatchAdapter;
import app.work.ActionDispatcher;
import app.worker.RetryResult;
import app.worker.WorkLogger;
import app.worker.delay.DelayedScheduler;
import app.worker.model.WorkRecord;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.internal.ads.Cx;
import com.google.android.gms.internal.ads.Dr;
import com.google.android.gms.internal.ads.Kr;
import com.google.android.gms.internal.ads.St;
import com.google.android.gms.internal.ads.X7;
import com.google.android.gms.internal.ads.b8;
import com.google.android.gms.internal.ads.il;
import com.google.android.gms.internal.ads.q5;
import com.google.android.gms.internal.drive.I_2;
import com.google.android.gms.internal.measurement.A1_2;
import com.google.android.gms.internal.measurement.e2_2;
import com.google.android.gms.internal.play_billing.v_2;

import evdavik.brain.training.Analisis.AnalisCSecretoActivity;
import evdavik.brain.training.Analisis.SudokuActivity;
import evdavik.brain.training.MainActivity;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;
import evdavik.brain.training.R;
import android.view.View;

/**
 * Runnable that performs one of several small tasks, selected by taskId.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch of run() and toString(); ids 0 to 28 each have a case in run(), and every
     * other id, including 29, falls to the default branch that drains a SerialExecutor held in
     * payload.
     */
    public final int taskId;
    /**
     * First context object; it is not final because case 9 and drainTaskQueue() overwrite it with
     * the runnable they are about to run, and toString() id 29 reads it to report what is running.
     */
    public Object target;
    /**
     * Second context object, whose expected type depends on taskId; a mismatched pair only fails
     * when run() makes its first cast, with a ClassCastException.
     */
    public final Object payload;

    /**
     * Stores the three values as given, without checking that their types suit taskId.
     */
    public TaskRunnable(Object target, int taskId, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Case 6: takes element 0 of the il array in payload and, if it is not null, puts the value
     * St.z returns for it at the head of the deque in the SignalContext's signals queue, ahead of
     * entries already there. An empty array throws ArrayIndexOutOfBoundsException; a null element
     * adds nothing.
     */
    private void prependSignal() {
        SignalContext signalContext = (SignalContext) target;
        il signal = ((il[]) payload)[0];
        if (signal != null) {
            Kr queue = signalContext.signals;
            Cx entry = St.z(signal);
            // addFirst runs while holding the queue object's monitor, so it does not interleave
            // with other code that locks the same queue.
            synchronized (queue) {
                queue.a.addFirst(entry);
            }
        }
    }

    /**
     * Case 7: serializes the SignalResult in payload to JSON and stores it in the caching
     * manager's preference store under the request's cache key. The stored shape is
     * {"sr":{"params":…,"signal_dictionary":…},"rs":…,"ts_ms":…}. An empty key or a disabled
     * manager ends the method before any work is done.
     */
    private void writeDiskCache() {
        CacheWriteRequest request = (CacheWriteRequest) target;
        SignalResult signalResult = (SignalResult) payload;
        DiskCachingManager cachingManager = request.cachingManager;
        String str = request.cacheKey;
        if (TextUtils.isEmpty(str) || cachingManager.isDisabled()) {
            return;
        }
        // Stays null unless the request signal is empty; then the JSON text is written.
        String str2 = null;
        JSONObject jSONObject = new JSONObject();
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("params", signalResult.params);
            // The signal dictionary is converted by the shared utils in ClientRegistry before
            // being nested under "sr"; params are put as they are.
            jSONObject2.put("signal_dictionary", ClientRegistry.instance.utils.toJson(signalResult.signalDictionary));
            jSONObject.put("sr", jSONObject2);
            String str3 = signalResult.requestSignal;
            if (TextUtils.isEmpty(str3)) {
                str2 = "";
            } else {
                // The request signal passes through DiskCachingManager.encode, becomes UTF-8 bytes
                // and is Base64-encoded with flags 10, which is NO_WRAP (2) plus URL_SAFE (8). The
                // stored text therefore has no line breaks and uses '-' and '_' in place of '+'
                // and '/'.
                jSONObject.put("rs", Base64.encodeToString(DiskCachingManager.encode(str3).getBytes(StandardCharsets.UTF_8), 10));
                // The write time in milliseconds since the epoch is stored next to the encoded
                // signal, and only when a request signal was present.
                jSONObject.put("ts_ms", System.currentTimeMillis());
            }
        } catch (JSONException e) {
            // A JSONException is reported and not rethrown. The keys added before the failure stay
            // in jSONObject, and that partial object is serialized and written below.
            AppState.instance.errorReporter.report("DiskCachingManager.createStringToWrite", e);
        }
        // str2 is still null when the request signal was non-empty or when JSON building failed;
        // in both cases the JSON text becomes the value to store.
        if (str2 == null) {
            str2 = jSONObject.toString();
        }
        // When the request signal was empty, str2 was set to "" above, so TextUtils.isEmpty is
        // true here and the method returns without storing anything.
        if (TextUtils.isEmpty(str2)) {
            return;
        }
        PreferenceStore store = cachingManager.store;
        // The store is loaded before its lock is taken. The put and the commit then happen while
        // holding store.lock, so writers that lock the same store take turns.
        store.load();
        synchronized (store.lock) {
            store.editor.putString(str, str2).commit();
        }
    }

    /**
     * Case 15: handles a failed client connection, with the FailedConnection in target and the
     * ResolutionCallback in payload, and does nothing unless the callback has started. It tries
     * four outcomes in order: launch the status's own resolution, show the availability error
     * dialog, hand the failure to the manager, or, for code 18 only, show an updating dialog and
     * watch for package installs.
     */
    private void resolveConnectionFailure() {
        ResolutionCallback callback = (ResolutionCallback) payload;
        if (!callback.started) {
            return;
        }
        ConnectionStatus status = ((FailedConnection) target).result;
        // The first outcome needs both a nonzero code and a PendingIntent. For example, code 4
        // with a resolution starts GoogleApiActivity, while code 4 without one moves on to the
        // dialog check below.
        if (status.errorCode != 0 && status.resolution != null) {
            Object fragment = callback.lifecycleFragment;
            Activity activity = callback.getActivity();
            PendingIntent resolution = status.resolution;
            Checks.notNull(resolution);
            int clientId = ((FailedConnection) target).clientId;
            int activityMarker = GoogleApiActivity.t;
            // The intent carries the resolution, the failing client id and notify_manager=false.
            // It is started for request code 1 through the lifecycle fragment cast to
            // ActivityHost, so the result comes back to that host.
            Intent intent = new Intent(activity, GoogleApiActivity.class);
            intent.putExtra("pending_intent", resolution);
            intent.putExtra("failing_client_id", clientId);
            intent.putExtra("notify_manager", false);
            ((ActivityHost) fragment).startForResult(1, intent);
            return;
        }
        Activity activity = callback.getActivity();
        // Second outcome: if the availability helper can build a resolution intent for this code,
        // it shows its error dialog with the callback attached and stops here.
        if (callback.availability.getResolutionIntent(status.errorCode, activity, null) != null) {
            Activity dialogActivity = callback.getActivity();
            Object fragment = callback.lifecycleFragment;
            callback.availability.showErrorDialog(dialogActivity, (ActivityHost) fragment, status.errorCode, callback);
            return;
        }
        // Third outcome: any code other than 18 that reached this point has no usable resolution.
        // For example, code 7 clears the pending failure and is passed to manager.handleFailure
        // with this client id.
        if (status.errorCode != 18) {
            int clientId = ((FailedConnection) target).clientId;
            callback.pendingFailure.set(null);
            callback.manager.handleFailure(status, clientId);
            return;
        }
        // Error 18: Play services is being updated, show a progress dialog until it finishes.
        Activity dialogActivity = callback.getActivity();
        // The dialog content is an indeterminate large-style ProgressBar. Its message is the text
        // ErrorMessages gives for code 18.
        ProgressBar bar = new ProgressBar(dialogActivity, null, android.R.attr.progressBarStyleLarge);
        bar.setIndeterminate(true);
        bar.setVisibility(View.VISIBLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity);
        builder.setView(bar);
        builder.setMessage(ErrorMessages.getMessage(dialogActivity, 18));
        builder.setPositiveButton("", null);
        AlertDialog dialog = builder.create();
        // The dialog is shown through ServicesAvailability under the tag
        // "GooglePlayServicesUpdatingDialog", with the callback attached.
        ServicesAvailability.showDialog(dialogActivity, dialog, "GooglePlayServicesUpdatingDialog", callback);
        Context applicationContext = callback.getActivity().getApplicationContext();
        // The receiver is given a GameHelper built from this runnable, the dialog, the value 8 and
        // false, and uses it as its callback.
        GameHelper updateCallback = new GameHelper(this, dialog, 8, false);
        // PACKAGE_ADDED broadcasts carry a package: data URI. An intent filter without a matching
        // data scheme would not receive them, so the scheme is added.
        IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        PackageAddedReceiver receiver = new PackageAddedReceiver(updateCallback);
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 33, registerReceiver takes a flags argument, and 2 here is
        // Context.RECEIVER_EXPORTED. Inside this branch the ternary always yields 2. Older
        // releases use the two-argument overload.
        if (sdkInt >= 33) {
            applicationContext.registerReceiver(receiver, filter, sdkInt >= 33 ? 2 : 0);
        } else {
            applicationContext.registerReceiver(receiver, filter);
        }
        // The receiver keeps the context it was registered with, so it can later unregister from
        // that same context.
        receiver.context = applicationContext;
        // If no update is in progress at this point, the method undoes the setup at once. It
        // clears the pending failure, sends message 3 to the manager's handler, dismisses the
        // dialog if it is showing, and unregisters the receiver.
        if (!ServicesUtil.isUpdating(applicationContext)) {
            callback.pendingFailure.set(null);
            Handler handler = callback.manager.handler;
            handler.sendMessage(handler.obtainMessage(3));
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Unregistering happens under the receiver's monitor, and the context is then set to
            // null. A second cleanup sees null and skips the call; unregistering an unregistered
            // receiver would throw IllegalArgumentException.
            synchronized (receiver) {
                Context registeredContext = receiver.context;
                if (registeredContext != null) {
                    registeredContext.unregisterReceiver(receiver);
                }
                receiver.context = null;
            }
        }
    }

    /**
     * Case 18: with the ConstraintTrackingWorker in payload, it reads z while holding the monitor
     * of y. If z is set, it calls A.j with a new RetryResult; otherwise it calls A.l with the
     * FutureResult in target. Doing the check and the call under one lock keeps another holder of
     * that monitor from changing z in between.
     */
    private void completeConstrainedWork() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.payload;
        synchronized (worker.y) {
            if (worker.z) {
                worker.A.j(new RetryResult());
            } else {
                worker.A.l((FutureResult) target);
            }
        }
    }

    /**
     * Casts target and payload to the pair each taskId expects and performs that one task.
     * Exceptions not caught inside a case propagate to whoever runs this runnable.
     */
    @Override
    public void run() {
        switch (taskId) {
            case 0: {
                TriggerCallback callback = (TriggerCallback) this.payload;
                FutureResult future = (FutureResult) target;
                try {
                    // A1_2.i is called on the future. An ExecutionException passes its cause to
                    // callback.onFailure, and any other RuntimeException or Error is passed as it
                    // is. Both end the case before the success steps.
                    A1_2.i(future);
                } catch (ExecutionException e) {
                    // The wrapper is dropped, so the callback receives the exception the failed
                    // computation actually threw.
                    callback.onFailure(e.getCause());
                    break;
                } catch (RuntimeException | Error e) {
                    callback.onFailure(e);
                    break;
                }
                // On success the registrar checks that it is on its worker thread, clears the
                // pending entry, clears the registering flag, sets state 1 and logs the trigger
                // URI at verbose level.
                TriggerRegistrar registrar = (TriggerRegistrar) callback.service;
                registrar.checkOnWorkerThread();
                callback.clearPending();
                registrar.registering = false;
                registrar.state = 1;
                ServiceContext serviceContext = ((ServiceHelper) registrar.host).context;
                ServiceHelper.checkInitialized(serviceContext);
                serviceContext.verbose.log(((TriggerUri) callback.trigger).uri, "Successfully registered trigger URI");
                // The next registration starts only after this one's flags are reset, so trigger
                // registrations run one after another instead of overlapping.
                registrar.registerNextTrigger();
                break;
            }

            // Case 1: stores payload as the recreating token on the LifecycleCallbacks in target.
            case 1:
                ((LifecycleCallbacks) target).recreatingToken = this.payload;
                break;

            // Case 2: removes the LifecycleCallbacks in payload from the Application in target.
            case 2:
                ((Application) target).unregisterActivityLifecycleCallbacks((LifecycleCallbacks) this.payload);
                break;

            // Case 3: stops the activity identified by the token in payload on the activity-thread
            // object in target, using reflection. It prefers performStopWithReason, which takes an
            // extra reason string, and falls back to the two-argument performStop. Both calls pass
            // Boolean.FALSE as the second argument.
            case 3: {
                Object token = this.payload;
                Object activityThread = target;
                try {
                    Method stopWithReason = RecreationHelper.performStopWithReason;
                    if (stopWithReason != null) {
                        stopWithReason.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        RecreationHelper.performStop.invoke(activityThread, token, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only an exception whose class is exactly RuntimeException and whose message
                    // starts with "Unable to stop" is rethrown. Any other RuntimeException ends
                    // here without a log. Every other Throwable, including the checked reflection
                    // exceptions, is logged under the tag "ActivityRecreator".
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable e) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                }
                break;
            }

            // Cases 4 and 5 both resume a SuspendedCall, but the roles are swapped. Here the call
            // is in payload and the DispatchTarget in target; in case 5 the call is in target and
            // the HandlerDispatcher in payload.
            case 4:
                ((SuspendedCall) this.payload).resumeOn((DispatchTarget) target);
                break;

            case 5:
                ((SuspendedCall) target).resumeOn((HandlerDispatcher) this.payload);
                break;

            case 6:
                prependSignal();
                break;

            case 7:
                writeDiskCache();
                break;

            // Case 8: parses the URL string in payload and passes it through a signal appender
            // before the ClickRecorder's click handler receives it. The alternate appender is used
            // only when flag b8.ic is true in FlagRegistry and the recorder has one; otherwise
            // signalAppender is used.
            case 8: {
                ClickRecorder recorder = (ClickRecorder) target;
                WebView webView = recorder.webView;
                Context context = recorder.context;
                Uri uriParse = Uri.parse((String) this.payload);
                try {
                    Dr alternateAppender = null;
                    X7 flag = b8.ic;
                    // The flag value is unboxed from the registry map, so a missing entry would
                    // throw NullPointerException here and not fall back to signalAppender.
                    if ((Boolean) FlagRegistry.instance.flags.get(flag)) {
                        alternateAppender = recorder.alternateAppender;
                    }
                    if (alternateAppender != null) {
                        uriParse = alternateAppender.a(uriParse, context, webView, null);
                    } else {
                        uriParse = recorder.signalAppender.a(uriParse, context, webView, null);
                    }
                } catch (q5 e) {
                    AdLogger.warn("Failed to append the click signal to URL: ", e);
                    AppState.instance.errorReporter.report("TaggingLibraryJsInterface.recordClick", e);
                }
                recorder.clickHandler.handleClick(uriParse.toString(), null, null, null);
                break;
            }

            // Case 9: runs queued tasks for a BoundedDispatcher, starting with the runnable in
            // target and fetching each next one from nextTask(). The loop returns as soon as
            // nothing is queued. Trace: after task 16, ++runCount gives 16, which is not below 16,
            // so isDispatchNeeded decides. If it returns true, the 17th task, already stored in
            // target, waits for a fresh dispatch of this runnable. If it returns false, the loop
            // goes on and asks again after every later task.
            case 9: {
                BoundedDispatcher boundedDispatcher = (BoundedDispatcher) this.payload;
                TaskDispatcher dispatcher = boundedDispatcher.dispatcher;
                int runCount = 0;
                // After 16 tasks, hand the worker back to the dispatcher if it wants to dispatch.
                do {
                    try {
                        ((Runnable) target).run();
                    } catch (Throwable e) {
                        // A throwing task is routed to ExceptionHandling with EmptyContext and
                        // does not stop the loop, so later tasks still run.
                        ExceptionHandling.handle(EmptyContext.instance, e);
                    }
                    Runnable next = boundedDispatcher.nextTask();
                    if (next == null) {
                        return;
                    }
                    // The next task is stored in the field, not a local, so that after re-dispatch
                    // below this same runnable resumes with it.
                    target = next;
                } while (++runCount < 16 || !dispatcher.isDispatchNeeded(boundedDispatcher));
                dispatcher.dispatch(boundedDispatcher, this);
                break;
            }

            // Case 10: passes the retrieved Typeface to the FontCallback held in the adapter's
            // payload; with no callback the typeface is dropped.
            case 10: {
                MultiDispatchAdapter multiDispatchAdapter = (MultiDispatchAdapter) target;
                Typeface typeface = (Typeface) this.payload;
                FontCallback fontCallback = (FontCallback) multiDispatchAdapter.payload;
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved(typeface);
                }
                break;
            }

            // Case 11: feeds payload to the ValueConsumer in target.
            case 11:
                ((ValueConsumer) target).accept(this.payload);
                break;

            // Case 12: logs "Scheduling work" with the record id, through text built by I_2.s, at
            // debug level under DelayedScheduler's tag, then passes the WorkRecord in target to
            // the scheduler held by the DelayedScheduler in payload.
            case 12: {
                WorkLogger logger = WorkLogger.get();
                String tag = DelayedScheduler.TAG;
                WorkRecord workRecord = (WorkRecord) target;
                logger.debug(tag, I_2.s("Scheduling work ", workRecord.id));
                ((DelayedScheduler) this.payload).scheduler.schedule(workRecord);
                break;
            }

            // Case 13: finishes a client connection with the ConnectionStatus in target. The
            // ApiClientHolder is looked up by the connection's api key in the manager's clients
            // map. If no holder is registered, nothing happens; a nonzero status code is reported
            // to the holder as a connection failure.
            case 13: {
                ConnectionStatus status = (ConnectionStatus) target;
                ClientConnection connection = (ClientConnection) this.payload;
                ApiClient client = (ApiClient) connection.client;
                ApiClientHolder holder = (ApiClientHolder) ((ApiManager) connection.manager).clients.get((ClientKey) connection.apiKey);
                if (holder == null) {
                    break;
                }
                if (status.errorCode != 0) {
                    holder.onConnectionFailed(status, null);
                    break;
                }

                // connected is set before the sign-in check. Case 14 sets accountAccessor and
                // scopes and calls getRemoteService only if connected is true, while this case
                // calls it only if an accessor is already stored. Either completion order
                // therefore ends with one call, made by whichever case runs second.
                connection.connected = true;
                if (client.requiresSignIn()) {
                    if (connection.connected) {
                        AccountAccessor accessor = (AccountAccessor) connection.accountAccessor;
                        if (accessor != null) {
                            client.getRemoteService(accessor, (Set) connection.scopes);
                        }
                    }
                    break;
                }

                try {
                    // A client that needs no sign-in asks for the remote service with a null
                    // accessor and its own scopes.
                    client.getRemoteService(null, client.getScopes());
                } catch (SecurityException e) {
                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                    client.disconnect("Failed to get service from broker.");
                    holder.onConnectionFailed(new ConnectionStatus(10), null);
                }
                break;
            }

            // Case 14: handles the SignInResponse in target for the SignInHandler in payload. A
            // nonzero outer status goes straight to onSignInFailed. A zero status requires an
            // account result, checked by Checks.notNull. Every path then disconnects the sign-in
            // client, either in the early account-failure branch or at the end of the case.
            case 14: {
                SignInHandler signInHandler = (SignInHandler) this.payload;
                SignInResponse response = (SignInResponse) target;
                ConnectionStatus status = response.status;

                if (status.errorCode == 0) {
                    ResolveAccountResult accountResult = response.accountResult;
                    Checks.notNull(accountResult);
                    ConnectionStatus accountStatus = accountResult.status;
                    // A successful sign-in with a failed account resolution logs through Log.wtf,
                    // reports the account status as the failure and disconnects. The break then
                    // skips the disconnect at the end of the case.
                    if (accountStatus.errorCode != 0) {
                        String string = String.valueOf(accountStatus);
                        Exception exc = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(string), exc);
                        signInHandler.connection.onSignInFailed(accountStatus);
                        signInHandler.signInClient.disconnect();
                        break;
                    }
                    ClientConnection connection = signInHandler.connection;
                    IBinder iBinder = accountResult.accountBinder;
                    AccountAccessor accessor;
                    if (iBinder == null) {
                        accessor = null;
                    } else {
                        int stubMarker = AccessorStub.marker;
                        // This is the usual Binder lookup. If the binder is a local object that
                        // implements AccountAccessor, it is used directly. Otherwise it is wrapped
                        // in AccountAccessorProxy with the same interface descriptor and the value
                        // 5.
                        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        accessor = localInterface instanceof AccountAccessor
                                ? (AccountAccessor) localInterface
                                : new AccountAccessorProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 5);
                    }

                    Set set = signInHandler.scopes;
                    // The accessor and scopes are stored even before the connection is up, so case
                    // 13 can use them when it runs later. A missing accessor or missing scopes
                    // fails sign-in with a new ConnectionStatus of code 4.
                    if (accessor != null && set != null) {
                        connection.accountAccessor = accessor;
                        connection.scopes = set;
                        if (connection.connected) {
                            ((ApiClient) connection.client).getRemoteService(accessor, set);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        connection.onSignInFailed(new ConnectionStatus(4));
                    }
                } else {
                    signInHandler.connection.onSignInFailed(status);
                }

                signInHandler.signInClient.disconnect();
                break;
            }

            case 15:
                resolveConnectionFailure();
                break;

            // Case 16: gives every ConstraintWatcher in the target list the StateTracker's
            // currentState, then calls its updateCallback with its callback and that value. The
            // size is read once before the loop.
            case 16: {
                ArrayList arrayList = (ArrayList) target;
                int size = arrayList.size();
                for (int index = 0; index < size; index++) {
                    ConstraintWatcher watcher = (ConstraintWatcher) arrayList.get(index);
                    // currentState is read again for each watcher, and the watcher's currentValue
                    // is set before its callback runs.
                    Object state = watcher.currentValue = ((StateTracker) this.payload).currentState;
                    watcher.updateCallback(watcher.callback, state);
                }
                break;
            }

            // Case 17: runs the task in payload for a SerialTaskExecutor. The finally block calls
            // scheduleNext even when the task throws, so the executor's chain continues; the
            // exception still propagates after that call.
            case 17: {
                SerialTaskExecutor executor = (SerialTaskExecutor) target;
                try {
                    ((Runnable) this.payload).run();
                } finally {
                    executor.scheduleNext();
                }
                break;
            }

            case 18:
                completeConstrainedWork();
                break;

            case 19: {
                // Case 19: dismisses the ProgressDialog held in the PreferencesHolder first, then
                // shows the cloud-save success or failure string through
                // GameMenuController.showMessage, depending on whether the PendingTask in target
                // succeeded.
                PreferencesHolder dialogHolder = (PreferencesHolder) this.payload;
                ((ProgressDialog) dialogHolder.payload).dismiss();
                if (((PendingTask) target).isSuccessful()) {
                    MenuButtonClickListener menuButtonClickListener = (MenuButtonClickListener) dialogHolder.owner;
                    GameMenuController.showMessage(menuButtonClickListener.owner, menuButtonClickListener.activity.getString(R.string.cloud_save_ok_0114));
                } else {
                    MenuButtonClickListener menuButtonClickListener2 = (MenuButtonClickListener) dialogHolder.owner;
                    GameMenuController.showMessage(menuButtonClickListener2.owner, menuButtonClickListener2.activity.getString(R.string.cloud_save_failed_004e));
                }
                break;
            }

            // Case 20: reads the current player's rows from the local score database and submits
            // each eligible game score to its leaderboard. It then submits the summed total and
            // unlocks the total-score achievements it reaches. Calls go through the controller's
            // activity cast to MainActivity, and the method finally posts a DelayedAction to the
            // UI thread.
            case 20: {
                MenuButtonClickListener menuButtonClickListener3 = (MenuButtonClickListener) this.payload;
                GameMenuController gameMenuController3 = menuButtonClickListener3.owner;
                ArrayList arrayList3 = new ArrayList<>();

                Context context = (Context) gameMenuController3.context;
                String database_name = "Puntuaciones";
                String table = "puntuaciones";

                ScoreDatabaseHelper dbHelper = new ScoreDatabaseHelper(context, database_name);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                String selectQuery = "SELECT * FROM " + table + " WHERE id_jugador=?";
                // The player id is bound as a query argument instead of being concatenated into
                // the SQL text.
                Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(e2_2.currentPlayerId)});
                if (cursor.moveToFirst()) {
                    do {
                        // A row counts only when column 6 holds the text "false". Column 1 is then
                        // the game key that picks the leaderboard, and column 2 is the score,
                        // parsed with Integer.parseInt; a non-numeric score on a matched key
                        // throws NumberFormatException and stops the sync. A key that matches no
                        // branch is still added to arrayList3 but submits nothing.
                        if (cursor.getString(6).equals("false")) {
                            arrayList3.add(cursor.getString(1));
                            if (cursor.getString(1).equals("calculadora_facil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_calculadora_facil_0126), Integer.parseInt(cursor.getString(2)));
                            } else if (cursor.getString(1).equals("calculadora_medio")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_calculadora_medio_0128), Integer.parseInt(cursor.getString(2)));
                            } else if (cursor.getString(1).equals("calculadora_dificil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_calculadora_dificil_0127), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("eleg_signo_facil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_eleg_signo_facil_015e), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("eleg_signo_medio")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_eleg_signo_medio_0160), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("eleg_signo_dificil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_eleg_signo_dificil_015f), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("calcu_rapid_math")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_calcu_rapid_math_014c), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("calcu_math_machine")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_calcu_math_machine_013a), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("calcu_math_parejas")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_calcu_math_parejas_013b), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("calc_oper_mentales")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_calc_oper_mentales_013d), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("agud_bolas_facil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_agud_bolas_facil_0152), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("agud_bolas_medio")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_agud_bolas_medio_0154), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("agud_bolas_dificil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_agud_bolas_dificil_0153), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("agu_pap_tijera")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_agu_pap_tijera_014e), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("agu_word_facil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_agu_word_facil_012a), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("agu_word_medio")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_agu_word_medio_012c), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("agu_word_dificil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_agu_word_dificil_012b), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("agu_agilid_numerica")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_agu_agilid_numerica_013c), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("agud_enc_numeros_facil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_agud_enc_numeros_facil_0145), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("agud_enc_numeros_medio")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_agud_enc_numeros_medio_0147), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("agud_enc_numeros_dificil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_agud_enc_numeros_dificil_0146), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("agud_cambiar_color")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_agud_cambiar_color_0129), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("analis_csecreto_facil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_analis_csecreto_facil_0155), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("analis_csecreto_medio")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_analis_csecreto_medio_0157), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("analis_csecreto_dificil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_analis_csecreto_dificil_0156), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("analis_poculto_facil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_analis_poculto_facil_0136), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("analis_poculto_medio")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_analis_poculto_medio_0138), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("analis_poculto_dificil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_analis_poculto_dificil_0137), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("sudoku_facil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_sudoku_facil_015b), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("sudoku_medio")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_sudoku_medio_015d), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("sudoku_dificil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_sudoku_dificil_015c), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("analis_puzzle_facil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_analis_puzzle_facil_0149), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("analis_puzzle_medio")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_analis_puzzle_medio_014b), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("analis_puzzle_dificil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_analis_puzzle_dificil_014a), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("analis_piramide_facil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_analis_piramide_facil_0140), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("analis_piramide_medio")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_analis_piramide_medio_0142), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("analis_piramide_dificil")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_analis_piramide_dificil_0141), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("analis_triangulo")) {
                                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.lb_analis_triangulo_0144), Integer.parseInt(cursor.getString(2)));

                            } else if (cursor.getString(1).equals("cuerdas_facil")) {
                                // For the string-game and two perception keys, a stored score of
                                // "0" is not submitted; any other value is parsed and sent.
                                if(!cursor.getString(2).equals("0")){
                                    ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_cuerdas_facil_014f),Integer.parseInt(cursor.getString(2)));

                                }
                            }else if(cursor.getString(1).equals("cuerdas_medio")){
                                if(!cursor.getString(2).equals("0")){
                                    ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_cuerdas_medio_0151),Integer.parseInt(cursor.getString(2)));

                                }
                            }else if(cursor.getString(1).equals("cuerdas_dificil")){
                                if(!cursor.getString(2).equals("0")){
                                    ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_cuerdas_dificil_0150),Integer.parseInt(cursor.getString(2)));

                                }
                            }else if(cursor.getString(1).equals("perc_obsv_cuad")){
                                if(!cursor.getString(2).equals("0")){
                                    ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_perc_obsv_cuad_0132),Integer.parseInt(cursor.getString(2)));

                                }
                            }else if(cursor.getString(1).equals("perc_parejas")){
                                if(!cursor.getString(2).equals("0")){
                                    ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_perc_parejas_0143),Integer.parseInt(cursor.getString(2)));

                                }
                            }else if(cursor.getString(1).equals("perc_enc_num")){
                                ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_perc_enc_num_012e),Integer.parseInt(cursor.getString(2)));
                            }else if(cursor.getString(1).equals("percep_cont_dibujos")){
                                ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_percep_cont_dibujos_0139),Integer.parseInt(cursor.getString(2)));
                            }else if(cursor.getString(1).equals("perc_dif_color")){
                                ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_perc_dif_color_012d),Integer.parseInt(cursor.getString(2)));

                            }else if(cursor.getString(1).equals("mem_imagenes_facil")){
                                ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_mem_imagenes_facil_0133),Integer.parseInt(cursor.getString(2)));

                            }else if(cursor.getString(1).equals("mem_imagenes_medio")){
                                ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_mem_imagenes_medio_0135),Integer.parseInt(cursor.getString(2)));

                            }else if(cursor.getString(1).equals("mem_imagenes_dificil")){
                                ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_mem_imagenes_dificil_0134),Integer.parseInt(cursor.getString(2)));

                            }else if(cursor.getString(1).equals("mem_parejas_facil")){
                                ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_mem_parejas_facil_012f),Integer.parseInt(cursor.getString(2)));

                            }else if(cursor.getString(1).equals("mem_parejas_medio")){
                                ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_mem_parejas_medio_0131),Integer.parseInt(cursor.getString(2)));

                            }else if(cursor.getString(1).equals("mem_parejas_dificil")){
                                ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_mem_parejas_dificil_0130),Integer.parseInt(cursor.getString(2)));

                            }else if(cursor.getString(1).equals("mem_simon_facil")){
                                ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_mem_simon_facil_0158),Integer.parseInt(cursor.getString(2)));

                            }else if(cursor.getString(1).equals("mem_simon_medio")){
                                ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_mem_simon_medio_015a),Integer.parseInt(cursor.getString(2)));

                            }else if(cursor.getString(1).equals("mem_simon_dificil")){
                                ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_mem_simon_dificil_0159),Integer.parseInt(cursor.getString(2)));

                            }else if(cursor.getString(1).equals("mem_recuerda_cuadrados")){
                                ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_mem_recuerda_cuadrados_014d),Integer.parseInt(cursor.getString(2)));

                            }else if(cursor.getString(1).equals("mem_cuadr_nuevo")){
                                ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_mem_cuadr_nuevo_013f),Integer.parseInt(cursor.getString(2)));

                            }else if(cursor.getString(1).equals("mem_encuentr_imagen")){
                                ((MainActivity)gameMenuController3.activity).submitScore(context.getString(R.string.lb_mem_encuentr_imagen_0148),Integer.parseInt(cursor.getString(2)));

                            }

                        }

                    } while (cursor.moveToNext());
                }
                int p5;
                // The first cursor and database are closed before a second helper opens the same
                // database to compute the total.
                cursor.close();
                db.close();
                String table5 = "puntuaciones";
                ScoreDatabaseHelper dbHelper5 = new ScoreDatabaseHelper(context, database_name);
                SQLiteDatabase db5 = dbHelper5.getWritableDatabase();
                // In SQL, SUM over no matching rows still returns one row holding NULL, so
                // moveToFirst succeeds even for a player without scores.
                String selectQuery5 = "SELECT SUM(puntos_tot_juego) FROM " + table5 +
                        " WHERE id_jugador=?";

                Cursor cursor5 = db5.rawQuery(selectQuery5, new String[]{String.valueOf(e2_2.currentPlayerId)});
                if (cursor5.moveToFirst()) {
                    p5 = cursor5.getInt(0);

                } else {
                    p5 = 0;
                }
                cursor5.close();
                db5.close();

                ((MainActivity) gameMenuController3.activity).submitScore(context.getString(R.string.leaderboard_total_0161), p5);
                // Every total-score tier that has been reached unlocks its achievement.
                if (p5 >= 100000) {
                    ((MainActivity) gameMenuController3.activity).unlockAchievement(context.getString(R.string.achievement_total_100000_0024));
                }
                // Example: a total of 600000 passes the 100000, 250000 and 500000 checks and fails
                // the 1000000 and 2000000 ones, so three unlock requests are made.
                if (p5 >= 250000) {
                    ((MainActivity) gameMenuController3.activity).unlockAchievement(context.getString(R.string.achievement_total_250000_0021));
                }
                if (p5 >= 500000) {
                    ((MainActivity) gameMenuController3.activity).unlockAchievement(context.getString(R.string.achievement_total_500000_0023));
                }
                if (p5 >= 1000000) {
                    ((MainActivity) gameMenuController3.activity).unlockAchievement(context.getString(R.string.achievement_total_1000000_0020));
                }
                if (p5 >= 2000000) {
                    ((MainActivity) gameMenuController3.activity).unlockAchievement(context.getString(R.string.achievement_total_2000000_0022));
                }
                // After all submissions and unlocks, a DelayedAction with code 11 and this
                // runnable is handed to the activity's UI thread.
                menuButtonClickListener3.activity.runOnUiThread(new DelayedAction(11, this));
                break;
            }

            // Case 21: for the billing service timeout, it logs a service error with the values 24
            // and 3 and the serviceTimeout result on the ConsentStatus, then reports that result
            // to the purchase handler. Cases 24 and 25 follow the same pattern with 7 and 9.
            case 21: {
                ConsentStatus consentStatus = (ConsentStatus) target;
                MultiHandler multiHandler = (MultiHandler) payload;
                ConsentInfo consentInfo = BillingResults.serviceTimeout;
                consentStatus.logServiceError(24, 3, consentInfo);
                multiHandler.onPurchaseFinished((X0.g) consentInfo);
                break;
            }

            case 22: {
                ConsentStatus consentStatus2 = (ConsentStatus) target;
                ConsentInfo consentInfo2 = (ConsentInfo) this.payload;
                // The listener is only tested for null. The purchases go to the static
                // GameHelper.onPurchaseFinished with a null second argument.
                if ((GameHelper) consentStatus2.broadcastManager.listener != null) {
                    GameHelper.onPurchaseFinished((billing.BillingResponse) consentInfo2, null);
                } else {
                    // Without a listener nothing is delivered; only a log line is written under
                    // the tag "BillingClient".
                    com.google.android.gms.internal.play_billing.u_2.h("BillingClient", "No valid listener is set in BroadcastManager");
                }
                break;
            }

            // Case 23: a timeout watchdog. If the future in target has neither finished nor been
            // cancelled, it cancels the future with mayInterruptIfRunning=true, so a running task
            // is interrupted. It then logs and runs the optional callback in payload. A future
            // that has already finished or been cancelled is left alone, and no callback runs.
            case 23: {
                Future fut = (Future) target;
                if (!fut.isDone() && !fut.isCancelled()) {
                    Runnable runnable = (Runnable) this.payload;
                    fut.cancel(true);
                    com.google.android.gms.internal.play_billing.u_2.h("BillingClient", "Async task is taking too long, cancel it!");
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                break;
            }

            // Case 24: after logging the timeout, the inventory listener gets the timeout result
            // and a DetailsResult built around v_2.w.
            case 24: {
                ConsentStatus consentStatus3 = (ConsentStatus) target;
                ActionDispatcher onInventoryLoadedListener = (ActionDispatcher) this.payload;
                ConsentInfo consentInfo = BillingResults.serviceTimeout;
                consentStatus3.logServiceError(24, 7, consentInfo);
                com.google.android.gms.internal.play_billing.p_2 billingMarker = com.google.android.gms.internal.play_billing.r_2.t;
                v_2 emptyList = v_2.w;
                onInventoryLoadedListener.onInventoryLoaded(consentInfo, new DetailsResult(emptyList));
                break;
            }

            // Case 25: after logging the timeout, the consume handler gets the timeout result
            // together with v_2.w.
            case 25: {
                ConsentStatus consentStatus4 = (ConsentStatus) target;
                ConsumeHandler consumeHandler = (ConsumeHandler) this.payload;
                ConsentInfo consentInfo = BillingResults.serviceTimeout;
                consentStatus4.logServiceError(24, 9, consentInfo);
                com.google.android.gms.internal.play_billing.p_2 billingMarker = com.google.android.gms.internal.play_billing.r_2.t;
                consumeHandler.onConsumeResponse(consentInfo, v_2.w);
                break;
            }

            case 26: {
                AnalisCSecretoActivity secretCodeActivity = (AnalisCSecretoActivity) payload;
                // With sound on, the typing sound plays as the text animation starts.
                if (secretCodeActivity.isSoundEnabled()) {
                    AnalisCSecretoActivity.playSound(secretCodeActivity, 0);
                }
                ((TypewriterTextView) target).animateText(secretCodeActivity.getString(R.string.tutorial_typewriter_text_009d));
                break;
            }

            case 27: {
                // Same flow as case 26 for the sudoku screen, except that playSound is called on
                // the activity instance here, not as a static helper.
                SudokuActivity sudokuActivity = (SudokuActivity) payload;
                if (sudokuActivity.isSoundEnabled()) {
                    sudokuActivity.playSound(0);
                }
                ((TypewriterTextView) target).animateText(sudokuActivity.getString(R.string.tutorial_typewriter_text_009d));
                break;
            }

            // Case 28: removes the operation from the awaiting list and only then calls
            // androidx.activity.f_2.a with its view and its a field. The contains check means a
            // second run for the same operation does nothing.
            case 28: {
                ArrayList listeners = (ArrayList) target;
                S_2 defunct = (S_2) payload;

                if (listeners.contains(defunct)) {
                    listeners.remove(defunct);
                    androidx.activity.f_2.a(defunct.c.getView(), defunct.a);
                }
                break;
            }

            default:
                try {
                    // Any id without its own case drains the SerialExecutor in payload.
                    // RuntimeExceptions from tasks are handled inside the drain.
                    drainTaskQueue();
                } catch (Error e) {
                    // An Error escaping the drain sets workerState back to 1 under the queue lock
                    // before it is rethrown. The drain had set the state to 4, and a later drain
                    // would return at once while it stays 4.
                    synchronized (((SerialExecutor) this.payload).queue) {
                        ((SerialExecutor) this.payload).workerState = 1;
                    }

                    throw e;
                }
                break;
        }
    }

    /**
     * Builds a description for ids 0 and 29; every other id uses Object.toString.
     */
    @Override
    public String toString() {
        switch (this.taskId) {
            case 0: {
                // For id 0, a new GameHelper(14) is linked after stringHelper.third and then
                // becomes the new third. Its first value is the trigger callback, and
                // stringHelper's own toString gives the result.
                GameSnapshotHelper stringHelper = new GameSnapshotHelper(TaskRunnable.class.getSimpleName());
                TriggerCallback completer = (TriggerCallback) this.payload;

                GameHelper holder = new GameHelper(14);

                ((GameHelper) stringHelper.third).second = holder;
                stringHelper.third = holder;
                holder.first = completer;

                return stringHelper.toString();
            }
            case 29: {
                // For id 29, a non-null target means the drain is running that task, and the text
                // names it.
                Runnable running = (Runnable) this.target;
                String description;
                if (running != null) {
                    description = "SequentialExecutorWorker{running=" + running + "}";
                } else {
                    StringBuilder builder = new StringBuilder("SequentialExecutorWorker{state=");
                    int state = ((SerialExecutor) this.payload).workerState;
                    String string;
                    // Between tasks, target is null and the worker state is named instead: 1 is
                    // IDLE, 2 QUEUING, 3 QUEUED and 4 RUNNING, and any other value prints "null".
                    // During a drain this shows RUNNING.
                    switch (state) {
                        case 1:
                            string = "IDLE";
                            break;
                        case 2:
                            string = "QUEUING";
                            break;
                        case 3:
                            string = "QUEUED";
                            break;
                        case 4:
                            string = "RUNNING";
                            break;
                        default:
                            string = "null";
                            break;
                    }

                    description = builder.append(string).append("}").toString();
                }

                return description;
            }
            default:
                return super.toString();
        }
    }

    /** Same as the main constructor, with payload and target given in the other order. */
    public TaskRunnable(Object payload, Object target, int taskId, boolean payloadFirst) {
        // Only the parameter order differs from the main constructor; payloadFirst is not stored.
        this.taskId = taskId;
        this.payload = payload;
        this.target = target;
    }

    public TaskRunnable(androidx.fragment.app.h_2 controller, ArrayList awaiting, S_2 operation) {
        // Builds a case-28 task, with the awaiting list as target and the operation as payload.
        this.taskId = 28;
        this.target = awaiting;
        this.payload = operation;
    }

    public TaskRunnable(SerialExecutor executor) {
        // Id 29 has no case in run(), so run() takes the default branch and drains this executor.
        // target starts null, so toString() reports the executor's state until a task is running.
        this.taskId = 29;
        this.payload = executor;
    }

    /** Runs queued tasks of the serial executor until its queue is empty. */
    public void drainTaskQueue() {
        // Takes tasks from the executor queue one at a time until it is empty. All queue and state
        // access happens under the queue's monitor, but tasks run outside it so that other threads
        // can enqueue meanwhile.
        SerialExecutor executor = (SerialExecutor) payload;
        boolean interrupted = false;
        boolean hasSetRunning = false;
        try {
            while (true) {
                synchronized (executor.queue) {
                    // On the first pass only, it returns at once if another drain already marked
                    // the executor RUNNING (4). Otherwise it counts this drain in runCount and
                    // claims the RUNNING state, so at most one drain works on the queue at a time.
                    if (!hasSetRunning) {
                        if (executor.workerState == 4) {
                            return;
                        }
                        executor.runCount++;
                        executor.workerState = 4;
                        hasSetRunning = true;
                    }

                    // Finding the queue empty and resetting the state to IDLE (1) happen under the
                    // same lock, so an enqueuer holding that lock sees both or neither.
                    target = (Runnable) executor.queue.poll();
                    if (target == null) {
                        executor.workerState = 1;
                        return;
                    }
                }
                // Thread.interrupted() clears the flag before each task, so an interrupt raised by
                // one task does not carry over into the next. The flags are OR-ed into interrupted
                // and restored once in the outer finally.
                interrupted |= Thread.interrupted();

                try {
                    ((Runnable) target).run();
                } catch (RuntimeException e) {
                    // A RuntimeException is logged at SEVERE and the loop moves on to the next
                    // task. An Error is not caught here and propagates to run(), which resets the
                    // executor's state.
                    SerialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + ((Runnable) target), e);
                } finally {
                    // target is cleared after every task, which is how toString() tells a task in
                    // progress from a worker that is between tasks.
                    target = null;
                }
            }
        } finally {
            // If any task left the thread interrupted, the flag is set again before returning, so
            // the caller still sees the interrupt.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

}
