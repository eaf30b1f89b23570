/*
 * Bundles many unrelated roles in one class, each chosen by the kind that a constructor sets. The
 * roles are writing and opening saved-game snapshots and reporting their errors, building a query
 * URL and running an HTTPS GET with it, stamping an app set ID time, building dependency objects,
 * throttled telemetry, scheduling upload jobs with JobScheduler, measuring layout widgets, posting
 * lifecycle events, and building a popup with sized buttons. All roles share the three untyped
 * slots first, second and third: each constructor fills them with its role's objects and each
 * method casts them back. A method therefore needs an instance built by the constructor that
 * stores the types it casts. For example, writeSnapshot and openSnapshot need the kind 8 instance,
 * whose SaveData is filled from the local database at construction. The continuation that a failed
 * write creates is a kind 9 instance, and its then() is passed to continueWith on
 * TaskRunners.main.
 */
package app.brain.training;

import coroutines.ScopeFactory;

import app.signals.GameMenuController;

import functions.SerializerFunction;

import consent.ConsentForm;

import app.checks.AdAssertions;
import common.MethodCall;
import common.SubmitRequest;
import common.TelemetryOptions;
import common.TelemetryRecord;

import sessions.SessionFileFactory;
import sessions.SessionProvider;
import sessions.SessionSerializer;
import sessions.StoreFactory;

import app.ads.GradeRecord;
import app.ads.PlayerInfo;
import app.ads.SaveData;
import app.ads.ScoreDatabaseHelper;
import app.ads.ScoreRecord;
import app.ads.CloseTracker;
import app.ads.WaitForLatchTask;

import app.scores.EmptyFocusListener;
import app.scores.ExerciseGridAdapter;
import app.scores.HintClickListener;
import app.scores.MessageClickListener;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.C_2;
import androidx.lifecycle.u_2;

import transport.TransportEngine;
import transport.UploadContext;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.internal.ads.R0_2;
import com.google.android.gms.internal.ads.k8;
import com.google.android.gms.internal.ads.zd;
import com.google.android.gms.internal.measurement.J1_2;

import appcompat.DaylightState;
import appcompat.DialogParams;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.Adler32;

import javax.net.ssl.HttpsURLConnection;

import widget.InstanceProvider;

import inject.ClientModule;
import inject.ConfigModule;
import inject.DependencyFactory;
import inject.DependencyProvider;
import inject.ServiceBinding;
import inject.SessionModule;
import inject.SetupProvider;

import logging.AppFlags;

import network.RequestHandler;
import network.ResponseCallback;
import network.ServiceHelper;

import tasks.TaskRunners;
import tasks.Task;
import tasks.TaskContinuation;
import tasks.TaskSource;

import sharing.ShareUtils;

import injection.InstanceSource;
import components.ComponentProvider;
import components.InstanceFactory;
import scheduling.WorkScheduler;
import snapshots.MetadataChange;
import snapshots.SavedSnapshot;
import snapshots.SnapshotData;
import games.GamesLog;
import games.SnapshotClient;
import api.ApiClient;
import api.ApiError;
import api.ApiSettings;
import dialog.RegionGroup;
import util.VibrationHelper;
import modules.ModuleProvider;
import dispatch.DispatchContext;
import lazy.ValueProvider;
import checks.NullChecks;
import settings.RemoteSettings;
import datastore.PreferenceStore;
import clocks.ClockSource;
import timing.UptimeSource;
import schedulers.EventScheduler;
import uploads.UploadWorker;
import work.WorkSetup;
import threads.ThreadChecks;
import http.ConsentFormError;
import layout.Widget;
import layout.WidgetContainer;
import measure.MeasureSpec;
import measurers.WidgetMeasurer;
import calls.CallBuilder;
import app.webview.compat.MultiDispatchAdapter;
import jobs.JobConfig;
import jobs.JobFlag;
import jobs.PriorityConfig;
import priorities.UploadPriority;
import encoding.PriorityCodes;
import storage.SqliteEventStore;
import telemetry.TelemetryClient;
import app.tasks2.TaskRunner;
import options.ClientOptions;
import platform.AppInstance;
import installations.InstallationsApi;
import config.CacheClient;
import config.FetchHandler;
import config.MetadataClient;
import config.RealtimeClient;
import gamesapi.GamesApiConfig;
import apis.ApiDescriptor;
import app.dispatch.MultiHandler;
import evdavik.brain.training.R;
import android.util.TypedValue;

public final class GameSnapshotHelper implements InstanceSource, InstanceFactory, TaskContinuation, WorkScheduler, DependencyFactory, ResponseCallback {
    public static GameSnapshotHelper primaryInstance;
    public static GameSnapshotHelper secondaryInstance;
    public static GameSnapshotHelper tertiaryInstance;
    // Selects which of the merged roles this instance plays; first/second/third hold that role's state.
    public final int kind;
    /**
     * The three role slots, whose types depend on the constructor. For kind 8, first is the
     * SnapshotClient, second the Activity and third the SaveData, or null when local data was not
     * loaded.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Kind 1: copies the form's three slots, so the helper refers to the same objects the form
     * holds.
     */
    public GameSnapshotHelper(ConsentForm consentForm) {
        kind = 1;
        first = consentForm.first;
        second = consentForm.second;
        third = consentForm.third;
    }

    /**
     * Needs a kind 8 helper built with local data: its SaveData text becomes the snapshot bytes
     * and its Activity supplies the cover image. After a successful write, a metadata change with
     * a cover and a timestamped description is built and the unique name is closed through
     * CloseTracker. The returned task is the one continueWithTask yields for the
     * GameMenuController that holds the tracker, client, snapshot, change and name.
     */
    public static Task writeSnapshot(GameSnapshotHelper helper, SavedSnapshot snapshot) {
        SnapshotData contents = snapshot.contents();
        // The toString() of SaveData is the text that gets stored. getBytes() uses the platform
        // default charset, and length is taken once so that write and truncate agree.
        byte[] bytes = ((SaveData) helper.third).toString().getBytes();
        int length = bytes.length;
        // Checked before the lock is taken: the snapshot must have been opened, so that its
        // contents carry a file handle.
        AdAssertions.checkState("Must provide a previously opened SnapshotContents", !(contents.handle == null));
        // One static lock for all snapshot contents, so two calls of this method cannot interleave
        // their position, write and truncate steps.
        synchronized (SnapshotData.LOCK) {
            ParcelFileDescriptor descriptor = contents.handle.descriptor;
            FileOutputStream stream = new FileOutputStream(descriptor.getFileDescriptor());
            OutputStream bufferedStream = new BufferedOutputStream(stream);
            try {
                // Overwrite the snapshot file from the start and cut off any older, longer data.
                FileChannel channel = stream.getChannel();
                channel.position(0);
                bufferedStream.write(bytes, 0, length);
                // Truncate only shrinks a file that is longer than length. An old 100-byte save
                // replaced by 60 bytes is cut to 60, and the new bytes sit from position 0.
                channel.truncate(bytes.length);
                bufferedStream.flush();
            } catch (IOException e1) {
                // A write failure is logged, at INFO level; the snapshot is then closed without
                // new metadata, as a load closes it, and the returned task fails with the error.
                SubmitRequest logger = GamesLog.logger;
                String tag = GamesLog.tagFor("SnapshotContentsEntity");
                if (Log.isLoggable((String) logger.tag, 4)) {
                    Log.i(tag, "Failed to write snapshot data", e1);
                }
                CloseTracker.INSTANCE.close(snapshot.metadata.uniqueName).continueWith(TaskRunners.main,
                        new GameSnapshotHelper(CloseTracker.INSTANCE, helper.first, snapshot, 9, false));
                // A task failed by hand, so the caller sees the IOException through the returned
                // task rather than as a thrown exception.
                Task failed = new Task();
                failed.setException(e1);
                return failed;
            }
        }
        // Reached only after a successful write. second must be an Activity, whose resources
        // supply the image.
        Bitmap bitmap = BitmapFactory.decodeResource(((Activity) helper.second).getResources(), R.drawable.snapshot_cover_0185);
        BitmapTeleporter teleporter = new BitmapTeleporter(bitmap);
        // Calendar time formatted by Date.toString(), so the text follows the device's default
        // time zone.
        String description = "Modified data at: " + Calendar.getInstance().getTime();
        MetadataChange change = new MetadataChange(description, null, teleporter, null, null);
        CloseTracker manager = CloseTracker.INSTANCE;
        SnapshotClient client = (SnapshotClient) helper.first;
        String uniqueName = snapshot.metadata.uniqueName;
        // The GameMenuController continuation runs on TaskRunners.main once this close task
        // completes, and the task it yields is what the caller gets.
        Task pending = manager.close(uniqueName);
        GameMenuController continuation = new GameMenuController(manager, client, snapshot, change, uniqueName, 5);
        return pending.continueWithTask(TaskRunners.main, continuation);
    }

    /**
     * Needs a helper whose second is an Activity. Formats the string resource with the action, the
     * status code and the exception, and shows it in a dialog with an OK button. For three status
     * codes it also logs a line and shows a short message.
     */
    public static void showSnapshotError(GameSnapshotHelper helper, Exception e1, String action) {
        Activity activity = (Activity) helper.second;
        int statusCode;
        if (e1 instanceof ApiError) {
            // Only ApiError carries a status; any other exception, such as an IOException, reports
            // code 0.
            statusCode = ((ApiError) e1).status.code;
        } else {
            statusCode = 0;
        }
        String string = activity.getString(R.string.snapshot_error_format_0251, action, Integer.valueOf(statusCode), e1);
        RegionGroup builder = new RegionGroup(activity);
        DialogParams params = (DialogParams) builder.params;
        params.message = string;
        params.positiveText = params.context.getText(android.R.string.ok);
        builder.create().show();
        // These checks run after the dialog is already shown. For 26570, 26572 or 26575 the user
        // gets both the dialog and the extra message; any other code gets only the dialog.
        if (statusCode == 26570) {
            Log.i("Super Brain Games", "Error: Snapshot not found");
            VibrationHelper.showMessage(activity, "Error: Snapshot not found");
            return;
        }
        if (statusCode == 26572) {
            Log.i("Super Brain Games", "Error: Snapshot contents unavailable");
            VibrationHelper.showMessage(activity, "Error: Snapshot contents unavailable");
            return;
        }
        if (statusCode == 26575) {
            Log.i("Super Brain Games", "Error: Snapshot folder unavailable");
            VibrationHelper.showMessage(activity, "Error: Snapshot folder unavailable.");
        }
    }

    // Appends the URL-encoded query parameters to the given URL.
    public static String buildUrl(String url, HashMap map) throws UnsupportedEncodingException {
        // Entries are joined as key=value with '&' in the map's iteration order, which for a
        // HashMap is not insertion order. Keys are appended as given; only values are URL-encoded
        // in UTF-8.
        StringBuilder builder = new StringBuilder();
        Iterator iterator = map.entrySet().iterator();
        // The first entry is taken without a hasNext check, so the map must hold at least one
        // entry: next() on an empty map throws NoSuchElementException.
        Map.Entry entry = (Map.Entry) iterator.next();
        builder.append((String) entry.getKey());
        builder.append("=");
        // A null value still writes its key, so {a=null} yields "a=" with nothing after it.
        // URLEncoder turns a space into +, so "x y" is sent as x+y.
        builder.append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
        while (iterator.hasNext()) {
            Map.Entry nextEntry = (Map.Entry) iterator.next();
            builder.append("&");
            builder.append((String) nextEntry.getKey());
            builder.append("=");
            builder.append(nextEntry.getValue() != null ? URLEncoder.encode((String) nextEntry.getValue(), "UTF-8") : "");
        }
        String query = builder.toString();
        if (query.isEmpty()) {
            return url;
        }
        // When the URL already has a '?', the query gets a leading '&' unless the URL already ends
        // with one. For a URL ending in ?a=1 the second argument is &b=2; for one ending in & it
        // is b=2.
        if (url.contains("?")) {
            return com.google.android.gms.internal.drive.I_2.j(url, !url.endsWith("&") ? "&".concat(query) : query);
        }
        // With no '?' in the URL, the URL, a "?" separator and the query are passed on as three
        // arguments.
        return com.google.android.gms.internal.drive.I_2.k(url, "?", query);
    }

    /**
     * Private-mode preferences file for the app set ID values; updateLastUsedTime writes its
     * timestamp here.
     */
    public static final SharedPreferences appSetPreferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }

    /**
     * Stores the wall-clock time in milliseconds under app_set_id_last_used_time. A failed write
     * is logged and then raised as AppSetException.
     */
    public static final void updateLastUsedTime(Context context) throws AppSetException {
        SharedPreferences preferences = appSetPreferences(context);
        long currentTimeMillis = System.currentTimeMillis();
        // commit() writes synchronously and returns false when the value could not be persisted,
        // and that return value drives the error path below.
        if (!preferences.edit().putLong("app_set_id_last_used_time", currentTimeMillis).commit()) {
            String packageName = String.valueOf(context.getPackageName());
            Log.e("AppSet",
                    packageName.length() != 0 ? "Failed to store app set ID last used time for App ".concat(packageName)
                    : new String("Failed to store app set ID last used time for App "));
            throw new AppSetException("Failed to store the app set ID last used time.");
        }
    }

    /**
     * Kind 18 builds a ConsentForm through createForm. Every other kind builds a ServiceBinding
     * from the ClientModule of first and the ConfigModule of second, and calls the third provider
     * after them.
     */
    @Override
    public Object obtain() {
        switch (kind) {
            case 18:
                return createForm();
            default:
                {
                    ClientModule clientModule = (ClientModule) ((DependencyProvider) first).obtain();
                    ConfigModule configModule = ((ModuleProvider) second).obtain();
                    ((DependencyProvider) third).obtain();
                    return new ServiceBinding(clientModule, configModule);
                }
        }
    }

    /**
     * Kind 0 only, where third is the single-thread executor made in its constructor.
     * BackgroundJob gets this helper and the source, and the returned task completes only through
     * that source, since nothing else here holds it.
     */
    @Override
    public Task fetchAppSetInfo() {
        TaskSource source = new TaskSource();
        ((ExecutorService) third).execute(new BackgroundJob(this, 0, source));
        return source.task;
    }

    /**
     * Kind 14: the copy is built from first.clone(), and its constructor sets its second from
     * another clone() and its third to an empty list. The copy's list is then filled with the
     * clone() of each element of this list, in order. Every other kind falls back to
     * Object.clone().
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        switch (kind) {
            case 14:
                {
                    GameSnapshotHelper copy = new GameSnapshotHelper(((com.google.android.gms.internal.measurement.b_2) first).clone());
                    ArrayList entries = (ArrayList) this.third;
                    int size = entries.size();
                    int i = 0;
                    while (i < size) {
                        Object o = entries.get(i);
                        i++;
                        com.google.android.gms.internal.measurement.b_2 entry = (com.google.android.gms.internal.measurement.b_2) o;
                        ((ArrayList) copy.third).add(entry.clone());
                    }
                    return copy;
                }
            default:
                return super.clone();
        }
    }

    /**
     * Forwards to the RequestHandler in third with true as its first argument. The first and
     * second slots take the place of the url and headers, which are not passed on.
     */
    @Override
    public void onResponse(String url, int statusCode, Throwable error, byte[] body, Map headers) {
        ((RequestHandler) third).onResult(true, statusCode, error, body, (String) first, (ArrayList) second);
    }

    /**
     * Kind 4: first is the same listener set that was handed to the RealtimeClient, so the stream
     * starts only when that set has at least one entry. Being synchronized, the emptiness check
     * and the start cannot interleave with other synchronized calls on this helper.
     */
    public synchronized void resumeRealtime() {
        if (!((LinkedHashSet) first).isEmpty()) {
            ((RealtimeClient) third).startStream(0L);
        }
    }

    /**
     * Kind 5 builds a store through StoreFactory, kind 6 a RemoteSettings, and every other kind a
     * TransportEngine. Each is built from the providers in first, second and third, read in that
     * order.
     */
    @Override
    public Object get() {
        switch (kind) {
            case 5:
                {
                    Context appContext = (Context) ((MultiHandler) first).target;
                    DispatchContext dispatcher = (DispatchContext) ((ValueProvider) second).get();
                    SessionSerializer serializer = (SessionSerializer) ((ComponentProvider) third).get();
                    // All three dependencies are checked before anything is built, and each
                    // check's name argument tells which one was null.
                    NullChecks.checkNotNull(appContext, "appContext");
                    NullChecks.checkNotNull(dispatcher, "blockingDispatcher");
                    NullChecks.checkNotNull(serializer, "sessionDataSerializer");
                    return StoreFactory.create(serializer, new MultiHandler(26, new SerializerFunction(3, serializer)),
                            ScopeFactory.create(dispatcher), new SessionFileFactory(appContext, 1));
                }
            case 6:
                {
                    DispatchContext dispatcher = (DispatchContext) ((ValueProvider) first).get();
                    SessionProvider sessionProvider = (SessionProvider) ((ValueProvider) second).get();
                    PreferenceStore store = (PreferenceStore) ((ComponentProvider) third).get();
                    return new RemoteSettings(dispatcher, sessionProvider, store);
                }
            default:
                {
                    ClockSource clock = new ClockSource(18);
                    UptimeSource uptime = new UptimeSource(18);
                    EventScheduler scheduler = (EventScheduler) ((GameMenuController) first).get();
                    UploadWorker uploader = (UploadWorker) ((InstanceProvider) second).get();
                    zd setup = (zd) ((WorkSetup) third).get();
                    return new TransportEngine(clock, uptime, scheduler, uploader, setup);
                }
        }
    }

    /**
     * Kind 23: first is the base URL, second the query map and third the headers set through
     * addHeader. Returns the status code and the whole body as text; the body is null when no
     * input stream is returned.
     */
    public ConsentFormError executeGet() throws IOException {
        ThreadChecks.requireBackground();
        String body = null;
        InputStream stream = null;
        HttpsURLConnection connection = null;
        try {
            // buildUrl needs at least one query entry, so second must not be empty.
            String url = buildUrl((String) first, (HashMap) second);
            String message = "GET Request URL: " + url;
            // Logged only when that tag allows VERBOSE (level 2), and then the full URL, query
            // values included, goes to the log.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
            connection = (HttpsURLConnection) new URL(url).openConnection();
            // Ten seconds for connecting and ten for each read. A slow server surfaces as
            // SocketTimeoutException, which is an IOException.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            // Every header set through addHeader is sent. The HashMap already holds at most one
            // value per name, so addRequestProperty sees each name once.
            for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.third).entrySet()) {
                connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            connection.connect();
            int responseCode = connection.getResponseCode();
            // HttpURLConnection's getInputStream() throws an IOException for response codes of 400
            // and above. Such responses therefore leave this method as an exception, not as a
            // ConsentFormError.
            stream = connection.getInputStream();
            if (stream != null) {
                Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                // The body is read in chunks of up to 8192 chars as UTF-8 until read() returns -1.
                // A 20,000-char body can arrive as 8192, 8192 and 3616.
                char[] buffer = new char[8192];
                StringBuilder builder = new StringBuilder();
                while (true) {
                    int read = reader.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    builder.append(buffer, 0, read);
                }
                body = builder.toString();
            }
            return new ConsentFormError(responseCode, body);
        } finally {
            // Runs on success and on every exception. Each close is guarded for a failure that
            // came before the stream or connection was set.
            if (stream != null) {
                stream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Kind 10: re-reads the default display's width in pixels through the adapter's context on
     * every call; the popup constructor calls it many times.
     */
    public int screenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) ((ExerciseGridAdapter) third).context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Kind 23: the headers live in a HashMap, so a later call with the same name replaces the
     * earlier value.
     */
    public void addHeader(String name, String value) {
        ((HashMap) third).put(name, value);
    }

    /**
     * Kind 24: second is one MeasureSpec reused for every widget, so each of its input fields is
     * overwritten here before measuring. The measured size and baseline are copied back onto the
     * widget. The return value tells whether the measurer set needsSolverPass.
     */
    public boolean measure(int strategy, Widget widget, WidgetMeasurer measurer) {
        MeasureSpec spec = (MeasureSpec) second;
        int[] behaviors = widget.behaviors;
        int[] matchConstraintDefaults = widget.matchConstraintDefaults;
        spec.horizontalBehavior = behaviors[0];
        spec.verticalBehavior = behaviors[1];
        spec.horizontalDimension = widget.getWidth();
        spec.verticalDimension = widget.getHeight();
        spec.needsSolverPass = false;
        spec.strategy = strategy;
        // Behavior 3 with a positive dimensionRatio marks a ratio side; a ratio of 0 leaves the
        // behavior as it is. For example, behaviors {3, 1}, ratio 1.5 and
        // matchConstraintDefaults[0] 4 make the width be measured with behavior 1.
        boolean horizontalMatch = spec.horizontalBehavior == 3;
        boolean verticalMatch = spec.verticalBehavior == 3;
        boolean horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0F;
        boolean verticalRatio = verticalMatch && widget.dimensionRatio > 0.0F;
        // Ratio-constrained dimensions are measured as fixed first.
        if (horizontalRatio && matchConstraintDefaults[0] == 4) {
            spec.horizontalBehavior = 1;
        }
        if (verticalRatio && matchConstraintDefaults[1] == 4) {
            spec.verticalBehavior = 1;
        }
        measurer.measure(widget, spec);
        widget.setWidth(spec.measuredWidth);
        widget.setHeight(spec.measuredHeight);
        widget.hasBaseline = spec.measuredHasBaseline;
        widget.setBaselineDistance(spec.measuredBaseline);
        // strategy is reset so the next user of the shared spec starts from 0; needsSolverPass is
        // kept for the return.
        spec.strategy = 0;
        return spec.needsSolverPass;
    }

    /**
     * The kind 9 continuation attached to the close task after a failed write. The task argument
     * is not read. A call built around the SavedSnapshot in second is executed on the
     * SnapshotClient in first, and its task is returned once a completion listener holding this
     * helper is attached.
     */
    @Override
    public Object then(Task task) {
        ApiClient client = (SnapshotClient) first;
        SavedSnapshot snapshot = (SavedSnapshot) second;
        CallBuilder builder = CallBuilder.create();
        builder.runner = new C_2(18, snapshot);
        builder.methodKey = 6673;
        Task result = client.execute(1, builder.build());
        result.addCompleteListener(new MultiDispatchAdapter(20, this));
        return result;
    }

    /**
     * Kind 12: third holds the runnable posted last, null before the first call. That runnable is
     * run directly before the new one is made. The new one goes to the front of the Handler queue,
     * so an earlier event cannot be overtaken by a later one.
     */
    public void postDispatch(androidx.lifecycle.l_2 event) {
        androidx.lifecycle.K_2 last = (androidx.lifecycle.K_2) this.third;
        if (last != null) {
            last.run();
        }
        androidx.lifecycle.K_2 runnable = new androidx.lifecycle.K_2((androidx.lifecycle.t_2) first, event);
        this.third = runnable;
        ((Handler) second).postAtFrontOfQueue(runnable);
    }

    /**
     * Needs first as a Context, second as the SqliteEventStore and third as the JobConfig. Builds
     * a job id for the upload context and, unless force is set, skips the request when an equal or
     * later attempt is already pending. Otherwise it schedules a JobInfoSchedulerService job with
     * a delay from JobConfig and conditions from the priority's flags. The job's extras carry the
     * attempt, backend, priority and extras.
     */
    public void schedule(UploadContext context, int attempt, boolean force) {
        JobConfig config = (JobConfig) this.third;
        Context appContext = (Context) first;
        ComponentName name = new ComponentName(appContext, JobInfoSchedulerService.class);
        JobScheduler systemService = (JobScheduler) appContext.getSystemService("jobscheduler");
        // The job id is a checksum over package, backend, priority and extras.
        Adler32 adler = new Adler32();
        adler.update(appContext.getPackageName().getBytes(Charset.forName("UTF-8")));
        String backendName = context.backendName;
        adler.update(backendName.getBytes(Charset.forName("UTF-8")));
        ByteBuffer buffer = ByteBuffer.allocate(4);
        UploadPriority priority = context.priority;
        adler.update(buffer.putInt(PriorityCodes.toValue(priority)).array());
        byte[] extras = context.extras;
        if (extras != null) {
            adler.update(extras);
        }
        // Adler32 gives an unsigned 32-bit value in a long, and the int cast wraps values of 2^31
        // and above: 0xF0000000 becomes job id -268435456. The same context always maps to the
        // same id, and the pending check relies on that.
        int jobId = (int) adler.getValue();
        // With force set, no pending check is made. JobScheduler replaces a pending job that has
        // the same id.
        if (!force) {
            Iterator<JobInfo> iterator = systemService.getAllPendingJobs().iterator();
            while (iterator.hasNext()) {
                JobInfo info = iterator.next();
                // A pending job without this extra reads as attempt 0.
                int pendingAttempt = info.getExtras().getInt("attemptNumber");
                if (info.getId() == jobId) {
                    // A pending job for attempt 2 blocks a request for attempt 1 or 2. A request
                    // for attempt 3 breaks out and reschedules, replacing that job.
                    if (pendingAttempt >= attempt) {
                        AppFlags.debug("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", context);
                        return;
                    }
                    break;
                }
            }
        }
        // Reads the next request time for this backend and priority. With no row the delay is
        // computed from 0, and the cursor is closed in finally even if reading fails.
        Cursor cursor = ((SqliteEventStore) second).database()
                .rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
                new String[]{backendName, String.valueOf(PriorityCodes.toValue(priority))});
        Long nextRequest;
        try {
            if (cursor.moveToNext()) {
                nextRequest = cursor.getLong(0);
            } else {
                nextRequest = 0L;
            }
        } finally {
            cursor.close();
        }
        long longValue = nextRequest;
        JobInfo.Builder builder = new JobInfo.Builder(jobId, name);
        builder.setMinimumLatency(config.delayFor(priority, longValue, attempt));
        // The JobConfig must hold a PriorityConfig for the context's priority, or this lookup has
        // nothing to read flags from.
        Set flags = ((PriorityConfig) config.configs.get(priority)).flags;
        if (flags.contains(JobFlag.NETWORK_UNMETERED)) {
            // 2 and 1 are JobInfo.NETWORK_TYPE_UNMETERED and NETWORK_TYPE_ANY. Every job waits for
            // some network, and the unmetered flag narrows that to unmetered ones.
            builder.setRequiredNetworkType(2);
        } else {
            builder.setRequiredNetworkType(1);
        }
        if (flags.contains(JobFlag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true);
        }
        if (flags.contains(JobFlag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true);
        }
        PersistableBundle bundle = new PersistableBundle();
        // attemptNumber is the key that the pending-job check above reads back.
        bundle.putInt("attemptNumber", attempt);
        bundle.putString("backendName", backendName);
        bundle.putInt("priority", PriorityCodes.toValue(priority));
        if (extras != null) {
            // Flag 0 is Base64.DEFAULT.
            bundle.putString("extras", Base64.encodeToString(extras, 0));
        }
        builder.setExtras(bundle);
        // The log line recomputes the delay with the same arguments as setMinimumLatency.
        Object[] args = {context, jobId, config.delayFor(priority, longValue, attempt), nextRequest, attempt};
        String tag = AppFlags.tag("JobInfoScheduler");
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d",
                    args));
        }
        systemService.schedule(builder.build());
    }

    /**
     * Kind 10: shows the popup in second beside the anchor in first, in screen coordinates.
     */
    public void showPopup() {
        int[] location = new int[2];
        View anchor = (View) first;
        anchor.getLocationOnScreen(location);
        PopupWindow popup = (PopupWindow) second;
        // Places the popup 50 px right of the anchor's left edge, at the anchor's vertical middle:
        // an anchor at (100, 400) with height 80 gives (150, 440).
        int x = location[0] + 50;
        int y = location[1];
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, anchor.getHeight() / 2 + y);
    }

    /**
     * Kind 24: sizes the given layout, then sets the pass on the container in third and lays that
     * container out.
     */
    public void solveLinearSystem(WidgetContainer layout, int pass, int width, int height) {
        int minWidth = layout.minWidth;
        int minHeight = layout.minHeight;
        // The minimums are cleared while width and height are set, then restored with any negative
        // value stored as 0. A minWidth of -5 comes back as 0; one of 120 stays 120.
        layout.minWidth = 0;
        layout.minHeight = 0;
        layout.setWidth(width);
        layout.setHeight(height);
        if (minWidth < 0) {
            layout.minWidth = 0;
        } else {
            layout.minWidth = minWidth;
        }
        if (minHeight < 0) {
            layout.minHeight = 0;
        } else {
            layout.minHeight = minHeight;
        }
        WidgetContainer container = (WidgetContainer) this.third;
        container.pass = pass;
        container.layout();
    }

    /**
     * Kind 24: collects into the list in first each direct child whose behavior is 3 on either
     * axis.
     */
    public void updateHierarchy(WidgetContainer layout) {
        ArrayList variableWidgets = (ArrayList) first;
        // Cleared first, so repeated calls do not pile up the same widget twice.
        variableWidgets.clear();
        int size = layout.children.size();
        for (int i = 0; i < size; i++) {
            Widget widget = (Widget) layout.children.get(i);
            int[] behaviors = widget.behaviors;
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                variableWidgets.add(widget);
            }
        }
        // The graph is marked for rebuilding on every call, even when no child matched.
        layout.graph.needsRebuild = true;
    }

    /**
     * Kind 8: works on the fixed name SBGTemp. The latch lookup decides how pending is made. The
     * returned task is the one continueWithTask yields for the continuation that holds this helper
     * and the name.
     */
    public Task openSnapshot() {
        Log.i("Super Brain Games", "Opening snapshot using currentSaveName: SBGTemp");
        CloseTracker manager = CloseTracker.INSTANCE;
        TaskSource source = new TaskSource();
        CountDownLatch latch;
        synchronized (manager) {
            // Read while holding the tracker's monitor.
            latch = (CountDownLatch) manager.latches.get("SBGTemp");
        }
        Task pending;
        // No latch is held for the name, so pending is already complete with a null result.
        if (latch == null) {
            source.setResult(null);
            pending = source.task;
        } else {
            // A latch exists, so WaitForLatchTask is started with the tracker, latch and source,
            // and pending completes only through that source.
            new WaitForLatchTask(manager, latch, source).execute(new Void[0]);
            pending = source.task;
        }
        MultiHandler listener = new MultiHandler(25, this);
        Executor executor = TaskRunners.main;
        // A failed wait for the name to close is reported; the continuation runs on the main
        // executor once pending completes.
        pending.addFailureListener(listener);
        J1_2 continuation = new J1_2();
        continuation.u = this;
        continuation.s = false;
        continuation.t = "SBGTemp";
        return pending.continueWithTask(executor, continuation);
    }

    /**
     * Kind 18: the three providers are obtained in slot order and their results become a
     * ConsentForm.
     */
    public ConsentForm createForm() {
        SessionModule sessionModule = (SessionModule) ((DependencyProvider) first).obtain();
        WorkSetup setup = ((SetupProvider) second).obtain();
        ClientModule clientModule = (ClientModule) ((DependencyProvider) third).obtain();
        return new ConsentForm(sessionModule, setup, clientModule, 19);
    }

    /**
     * Kind 21: third holds the elapsedRealtime of the last recorded failure, or -1 when there is
     * none, and second holds the TelemetryClient. Being synchronized, the time check and the send
     * do not interleave across threads on this helper. The failure listener is built with this
     * call's elapsedRealtime.
     */
    public synchronized void logTiming(int status, int latencyMs, long startMillis, long endMillis) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        AtomicLong lastFailure = (AtomicLong) this.third;
        // Telemetry is skipped for 30 minutes after a failed upload.
        if (lastFailure.get() == -1L || elapsedRealtime - lastFailure.get() > 1800000L) {
            // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
            // With a failure recorded at 5,000,000 ms, a call at 6,000,000 is 1,000,000 later and
            // is skipped; a call at 6,900,000 is 1,900,000 later and is sent.
            TelemetryClient client = (TelemetryClient) second;
            List list = Arrays.asList(new MethodCall[]{new MethodCall(36301, status, 0, startMillis, endMillis, null, null, 0, latencyMs)});
            client.log(new TelemetryRecord(0, list)).addFailureListener(new R0_2(this, elapsedRealtime, 6));
            return;
        }
    }

    /**
     * Kind 7: renders className{v1, v2} from the node chain, starting at the node after the head
     * in second, so the head's own value is never printed. Class Point with values 3 and int[]{1,
     * 2} gives Point{3, [1, 2]}; a null value prints null.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 7:
                {
                    StringBuilder builder = new StringBuilder(32);
                    builder.append((String) first);
                    builder.append('{');
                    GameHelper holder = (GameHelper) ((GameHelper) second).second;
                    String separator = "";
                    while (holder != null) {
                        Object value = holder.first;
                        builder.append(separator);
                        // Wrapping the array in a one-element Object[] lets deepToString handle
                        // primitive and nested arrays alike. The outer brackets are then cut, so
                        // int[]{1, 2} prints [1, 2] instead of the array's identity text.
                        if (value != null && value.getClass().isArray()) {
                            String text = Arrays.deepToString(new Object[]{value});
                            builder.append(text, 1, text.length() - 1);
                        } else {
                            builder.append(value);
                        }
                        holder = (GameHelper) holder.second;
                        separator = ", ";
                    }
                    return builder.append('}').toString();
                }
            default:
                return super.toString();
        }
    }

    public GameSnapshotHelper(Object firstValue, Object secondValue, Object thirdValue, int kind) {
        this.kind = kind;
        first = firstValue;
        second = secondValue;
        third = thirdValue;
    }

    /**
     * The argument order is third, first, second. The boolean is not read and only selects this
     * overload.
     */
    public GameSnapshotHelper(Object thirdValue, Object firstValue, Object secondValue, int kind, boolean reordered) {
        this.kind = kind;
        third = thirdValue;
        first = firstValue;
        second = secondValue;
    }

    /**
     * Kind 0: first is the context, second a single-thread scheduler and third a single-thread
     * executor used by fetchAppSetInfo.
     */
    public GameSnapshotHelper(Context context) {
        kind = 0;
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        second = service;
        third = Executors.newSingleThreadExecutor();
        first = context;
        // Runs TaskRunner at once and then every 86400 seconds, once a day, on the scheduler's
        // thread. With scheduleAtFixedRate, a run that throws suppresses all later runs.
        service.scheduleAtFixedRate(new TaskRunner(2, this), 0L, 86400L, TimeUnit.SECONDS);
    }

    /**
     * Kind 21: the telemetry client uses the measurement:api options and default ApiSettings, and
     * first keeps the ServiceHelper.
     */
    public GameSnapshotHelper(Context context, ServiceHelper serviceHelper) {
        kind = 21;
        // -1 means no failure is recorded yet, so logTiming sends from the start.
        third = new AtomicLong(-1L);
        TelemetryOptions options = new TelemetryOptions("measurement:api");
        ApiSettings settings = ApiSettings.defaults;
        ApiDescriptor api = TelemetryClient.API;
        second = new TelemetryClient(context, null, api, options, settings);
        first = serviceHelper;
    }

    /**
     * Kind 2: the context, its package name and the executor from the options.
     */
    public GameSnapshotHelper(Context context, ClientOptions options) {
        kind = 2;
        first = context;
        second = context.getPackageName();
        third = options.executor;
    }

    /**
     * Kind 25: the ad goes in second, the context in first and the uri in third.
     */
    public GameSnapshotHelper(ShareUtils shareUtils, k8 ad, Context context, Uri uri) {
        kind = 25;
        second = ad;
        first = context;
        this.third = uri;
    }

    /**
     * Kind 14: first is the entry as given, second its clone() and third an empty list, which this
     * helper's clone() copies element by element.
     */
    public GameSnapshotHelper(com.google.android.gms.internal.measurement.b_2 entry) {
        kind = 14;
        first = entry;
        second = entry.clone();
        third = new ArrayList<>();
    }

    /**
     * Kind 12: the no-argument Handler binds to the Looper of the constructing thread. This helper
     * must be built on a thread that has a Looper, and posted runnables run there.
     */
    public GameSnapshotHelper(u_2 owner) {
        kind = 12;
        first = new androidx.lifecycle.t_2(owner);
        second = new Handler();
    }

    /**
     * Kind 23: third starts as an empty header map that addHeader fills.
     */
    public GameSnapshotHelper(String url, HashMap params) {
        kind = 23;
        first = url;
        second = params;
        third = new HashMap<>();
    }

    /**
     * Kind 8: builds the SnapshotClient for the account. When loadLocalData is set, it reads three
     * tables of the local database into a new SaveData in third. writeSnapshot reads third, so it
     * needs an instance built with loadLocalData true.
     */
    public GameSnapshotHelper(Activity activity, GoogleSignInAccount account, boolean loadLocalData) {
        kind = 8;
        first = null;
        second = activity;
        ApiDescriptor api = GamesApiConfig.API;
        AdAssertions.checkNotNull(account, "GoogleSignInAccount must not be null");
        first = new SnapshotClient(activity, GamesApiConfig.optionsFor(account));
        if (loadLocalData) {
            SaveData saveData = new SaveData(0);
            this.third = saveData;
            ArrayList scores = new ArrayList<>();
            // Each table gets its own helper and writable database, closed after its cursor.
            // moveToFirst is false on an empty table, so that list stays empty.
            SQLiteDatabase scoresDatabase = new ScoreDatabaseHelper(activity, "Puntuaciones").getWritableDatabase();
            Cursor scoresCursor = scoresDatabase.rawQuery("SELECT * FROM puntuaciones", null);
            if (scoresCursor.moveToFirst()) {
                do {
                    // Column 6 holds text, and only the exact string true maps to true. Columns
                    // are read by position, so they must match the table's column order.
                    boolean equals = scoresCursor.getString(6).equals("true");
                    scores.add(new ScoreRecord(scoresCursor.getInt(0), scoresCursor.getString(1), scoresCursor.getString(2), scoresCursor.getInt(3),
                            scoresCursor.getDouble(4), scoresCursor.getInt(5), equals, scoresCursor.getInt(7)));
                } while (scoresCursor.moveToNext());
            }
            scoresCursor.close();
            scoresDatabase.close();
            saveData.scores = scores;
            // playersData, gradesData and saveData are the same object, read back from third.
            SaveData playersData = (SaveData) this.third;
            ArrayList players = new ArrayList<>();
            SQLiteDatabase playersDatabase = new ScoreDatabaseHelper((Activity) second, "Puntuaciones").getWritableDatabase();
            Cursor playersCursor = playersDatabase.rawQuery("SELECT * FROM jugadores", null);
            if (playersCursor.moveToFirst()) {
                do {
                    players.add(new PlayerInfo(playersCursor.getInt(0), playersCursor.getString(1)));
                } while (playersCursor.moveToNext());
            }
            playersCursor.close();
            playersDatabase.close();
            playersData.players = players;
            SaveData gradesData = (SaveData) this.third;
            ArrayList grades = new ArrayList<>();
            SQLiteDatabase gradesDatabase = new ScoreDatabaseHelper((Activity) second, "Puntuaciones").getWritableDatabase();
            Cursor gradesCursor = gradesDatabase.rawQuery("SELECT * FROM notas", null);
            if (gradesCursor.moveToFirst()) {
                do {
                    boolean equals = gradesCursor.getString(4).equals("true");
                    grades.add(new GradeRecord(gradesCursor.getInt(0), gradesCursor.getString(1), gradesCursor.getDouble(2),
                            gradesCursor.getDouble(3), equals, gradesCursor.getInt(5)));
                } while (gradesCursor.moveToNext());
            }
            gradesCursor.close();
            gradesDatabase.close();
            gradesData.grades = grades;
        }
    }

    public GameSnapshotHelper(AppInstance app, InstallationsApi installations, FetchHandler fetchHandler, CacheClient cacheClient, Context context, MetadataClient metadataClient, ScheduledExecutorService executor) {
        kind = 4;
        LinkedHashSet listeners = new LinkedHashSet<>();
        first = listeners;
        // The listener set is created once and held both in first and by the RealtimeClient, so
        // resumeRealtime tests the same set the client received; second is the executor also given
        // to the client.
        third = new RealtimeClient(app, installations, fetchHandler, cacheClient, context, listeners, metadataClient, executor);
        second = executor;
    }

    /**
     * Kind 15: the context, the location manager and a new DaylightState in third.
     */
    public GameSnapshotHelper(Context context, LocationManager locationManager) {
        kind = 15;
        third = new DaylightState();
        first = context;
        second = locationManager;
    }

    /**
     * Kind 24: first is the list of variable widgets for updateHierarchy, second the MeasureSpec
     * reused by measure, and third the container laid out by solveLinearSystem.
     */
    public GameSnapshotHelper(WidgetContainer container) {
        kind = 24;
        first = new ArrayList<>();
        second = new MeasureSpec();
        this.third = container;
    }

    public GameSnapshotHelper(String className) {
        kind = 7;
        // second and third start as the same head node; toString reads from second, beginning
        // after this head.
        third = second = new GameHelper(14);
        first = className;
    }

    /**
     * Kind 14 starts with two placeholder entries and an empty list, and kind 20 leaves every slot
     * null. Every other kind sets first and second to the one immutable empty list, with third
     * left null.
     */
    public GameSnapshotHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 14:
                first = new com.google.android.gms.internal.measurement.b_2("", 0L, null);
                second = new com.google.android.gms.internal.measurement.b_2("", 0L, null);
                third = new ArrayList<>();
                return;
            case 20:
                return;
            default:
                second = first = Collections.EMPTY_LIST;
                return;
        }
    }

    /**
     * Kind 10: builds and shows the popup at once, then sizes its views and wires listeners by
     * type. When z is true the popup has three buttons and three rank rows; otherwise it has only
     * the center button and one rank text. The strings in list are read in pairs.
     */
    public GameSnapshotHelper(ExerciseGridAdapter adapter, View anchor, String type, boolean z, ArrayList list) {
        this.kind = 10;
        // Must be set before any screenWidth() call below, since that method reads the adapter
        // from third.
        this.third = adapter;
        new ArrayList<>();
        first = anchor;
        PopupWindow window = new PopupWindow(anchor.getContext());
        second = window;
        window.setTouchable(true);
        WindowManager systemService = (WindowManager) anchor.getContext().getSystemService("window");
        Context context = adapter.context;
        View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.popup_content, null);
        window.setContentView(view);
        // The background is transparent. Being focusable and
        // outside-touchable with a background set lets an outside touch dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // The popup is shown centered before the views below are sized and wired.
        window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        ((EditText) view.findViewById(R.id.edPonerTabEnVerde)).setOnFocusChangeListener(new EmptyFocusListener());
        TextView firstLabel = (TextView) view.findViewById(R.id.txtFacil);
        firstLabel.setTypeface(adapter.typeface);
        TextView firstRank = (TextView) view.findViewById(R.id.txtPosFacil);
        firstRank.setTypeface(adapter.typeface);
        TextView secondLabel = (TextView) view.findViewById(R.id.txtMedio);
        secondLabel.setTypeface(adapter.typeface);
        TextView secondRank = (TextView) view.findViewById(R.id.txtPosMedio);
        secondRank.setTypeface(adapter.typeface);
        TextView thirdLabel = (TextView) view.findViewById(R.id.txtDificil);
        thirdLabel.setTypeface(adapter.typeface);
        TextView thirdRank = (TextView) view.findViewById(R.id.txtPosDificil);
        thirdRank.setTypeface(adapter.typeface);
        RelativeLayout container = (RelativeLayout) view.findViewById(R.id.pantallaFotanteGPG);
        Button leftButton = (Button) view.findViewById(R.id.btnFacil);
        Button rightButton = (Button) view.findViewById(R.id.btnDificil);
        Button centerButton = (Button) view.findViewById(R.id.btnMedio);
        // A square center button of width / 4.5 px: 240 px on a 1080 px wide screen.
        centerButton.getLayoutParams().width = (int) (screenWidth() / 4.5);
        centerButton.getLayoutParams().height = (int) (screenWidth() / 4.5);
        if (z) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
            // Height is a fraction of the screen height, so 2340 px / 3.5 gives 668 px; the width
            // then becomes 95% of the screen width.
            layoutParams.height = (int) (metrics.heightPixels / 3.5);
            container.getLayoutParams().width = (int) (screenWidth() * 0.95);
            leftButton.getLayoutParams().width = (int) (screenWidth() / 4.5);
            leftButton.getLayoutParams().height = (int) (screenWidth() / 4.5);
            rightButton.getLayoutParams().width = (int) (screenWidth() / 4.5);
            rightButton.getLayoutParams().height = (int) (screenWidth() / 4.5);
            // Screen diagonal in inches, used to pick sizes for tablets.
            DisplayMetrics screenMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(screenMetrics);
            double pow = Math.pow(screenMetrics.widthPixels / screenMetrics.xdpi, 2.0);
            double sqrt = Math.sqrt(Math.pow(screenMetrics.heightPixels / screenMetrics.ydpi, 2.0) + pow);
            int widthPixels = screenMetrics.widthPixels;
            // A narrow screen whose reported xdpi and ydpi give more than 6 inches is measured
            // again with densityDpi. 720x1280 at 200 dpi gives 3.6 by 6.4 inches, about 7.3; with
            // densityDpi 320 it is 2.25 by 4, about 4.6.
            if (widthPixels < 800 && sqrt > 6.0) {
                double densityDpi = screenMetrics.densityDpi;
                double heightInches = screenMetrics.heightPixels / densityDpi;
                double widthSquared = Math.pow(widthPixels / densityDpi, 2.0);
                sqrt = Math.sqrt(Math.pow(heightInches, 2.0) + widthSquared);
            }
            // Above 6.5 inches the buttons become a sixth of the width (180 px on a 1080 px
            // screen) and the labels 21 sp.
            if (sqrt > 6.5) {
                container.getLayoutParams().width = (int) (screenWidth() * 0.9);
                leftButton.getLayoutParams().width = screenWidth() / 6;
                leftButton.getLayoutParams().height = screenWidth() / 6;
                centerButton.getLayoutParams().width = screenWidth() / 6;
                centerButton.getLayoutParams().height = screenWidth() / 6;
                rightButton.getLayoutParams().width = screenWidth() / 6;
                rightButton.getLayoutParams().height = screenWidth() / 6;
                firstLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
                firstRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
                secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
                secondRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
                thirdLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
                thirdRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
            } else {
                // Screens that stay at or below 6.5 inches pick text sizes from the adapter's
                // stored width, height and density, not from screenWidth().
                int width = adapter.screenWidth;
                // Dense small screens get 10 sp; width 720 at densityDpi 320 meets the second
                // test. DENSITY_MEDIUM, DENSITY_XHIGH and DENSITY_400 are 160, 320 and 400 dpi.
                if (width < 500 && adapter.metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM || width < 1000 && adapter.metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH
                        || adapter.screenHeight < 1000 && adapter.metrics.densityDpi > DisplayMetrics.DENSITY_400) {
                    firstLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                    firstRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                    secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                    secondRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                    thirdLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                    thirdRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                } else if (width < 900) {
                    firstLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    firstRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    secondRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    thirdLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    thirdRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    if (adapter.screenWidth < 400) {
                        firstLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                        firstRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                        secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                        secondRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                        thirdLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                        thirdRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    }
                }
            }
            // Each three-button type gives all three buttons the same background and its own
            // listener. An unlisted type keeps the layout's background and sets no listener.
            if (type.equals("0")) {
                leftButton.setBackgroundResource(R.drawable.rank_button_eleg_signo_0138);
                leftButton.setOnClickListener(new MessageClickListener(this, 20));
                centerButton.setBackgroundResource(R.drawable.rank_button_eleg_signo_0138);
                centerButton.setOnClickListener(new HintClickListener(this, 1));
                rightButton.setBackgroundResource(R.drawable.rank_button_eleg_signo_0138);
                rightButton.setOnClickListener(new HintClickListener(this, 12));
            } else if (type.equals("1")) {
                leftButton.setBackgroundResource(R.drawable.rank_button_calculadora_0137);
                leftButton.setOnClickListener(new HintClickListener(this, 23));
                centerButton.setBackgroundResource(R.drawable.rank_button_calculadora_0137);
                centerButton.setOnClickListener(new HintClickListener(this, 24));
                rightButton.setBackgroundResource(R.drawable.rank_button_calculadora_0137);
                rightButton.setOnClickListener(new HintClickListener(this, 25));
            } else if (type.equals("6")) {
                leftButton.setBackgroundResource(R.drawable.rank_button_agud_bolas_012e);
                leftButton.setOnClickListener(new HintClickListener(this, 26));
                centerButton.setBackgroundResource(R.drawable.rank_button_agud_bolas_012e);
                centerButton.setOnClickListener(new HintClickListener(this, 27));
                rightButton.setBackgroundResource(R.drawable.rank_button_agud_bolas_012e);
                rightButton.setOnClickListener(new MessageClickListener(this, 0));
            } else if (type.equals("8")) {
                leftButton.setBackgroundResource(R.drawable.rank_button_agu_word_0148);
                leftButton.setOnClickListener(new MessageClickListener(this, 1));
                centerButton.setBackgroundResource(R.drawable.rank_button_agu_word_0148);
                centerButton.setOnClickListener(new MessageClickListener(this, 2));
                rightButton.setBackgroundResource(R.drawable.rank_button_agu_word_0148);
                rightButton.setOnClickListener(new MessageClickListener(this, 3));
            } else if (type.equals("10")) {
                leftButton.setBackgroundResource(R.drawable.rank_button_agud_enc_numeros_0130);
                leftButton.setOnClickListener(new MessageClickListener(this, 4));
                centerButton.setBackgroundResource(R.drawable.rank_button_agud_enc_numeros_0130);
                centerButton.setOnClickListener(new MessageClickListener(this, 5));
                rightButton.setBackgroundResource(R.drawable.rank_button_agud_enc_numeros_0130);
                rightButton.setOnClickListener(new MessageClickListener(this, 6));
            } else if (type.equals("12")) {
                leftButton.setBackgroundResource(R.drawable.rank_button_analis_poculto_0134);
                leftButton.setOnClickListener(new MessageClickListener(this, 7));
                centerButton.setBackgroundResource(R.drawable.rank_button_analis_poculto_0134);
                centerButton.setOnClickListener(new MessageClickListener(this, 8));
                rightButton.setBackgroundResource(R.drawable.rank_button_analis_poculto_0134);
                rightButton.setOnClickListener(new MessageClickListener(this, 9));
            } else if (type.equals("13")) {
                leftButton.setBackgroundResource(R.drawable.rank_button_analis_csecreto_0132);
                leftButton.setOnClickListener(new MessageClickListener(this, 10));
                centerButton.setBackgroundResource(R.drawable.rank_button_analis_csecreto_0132);
                centerButton.setOnClickListener(new MessageClickListener(this, 11));
                rightButton.setBackgroundResource(R.drawable.rank_button_analis_csecreto_0132);
                rightButton.setOnClickListener(new MessageClickListener(this, 12));
            } else if (type.equals("14")) {
                leftButton.setBackgroundResource(R.drawable.rank_button_sudoku_0147);
                leftButton.setOnClickListener(new MessageClickListener(this, 13));
                centerButton.setBackgroundResource(R.drawable.rank_button_sudoku_0147);
                centerButton.setOnClickListener(new MessageClickListener(this, 14));
                rightButton.setBackgroundResource(R.drawable.rank_button_sudoku_0147);
                rightButton.setOnClickListener(new MessageClickListener(this, 15));
            } else if (type.equals("15")) {
                leftButton.setBackgroundResource(R.drawable.rank_button_analis_puzzle_0144);
                leftButton.setOnClickListener(new MessageClickListener(this, 16));
                centerButton.setBackgroundResource(R.drawable.rank_button_analis_puzzle_0144);
                centerButton.setOnClickListener(new MessageClickListener(this, 17));
                rightButton.setBackgroundResource(R.drawable.rank_button_analis_puzzle_0144);
                rightButton.setOnClickListener(new MessageClickListener(this, 18));
            } else if (type.equals("16")) {
                leftButton.setBackgroundResource(R.drawable.rank_button_analis_piramide_0133);
                leftButton.setOnClickListener(new MessageClickListener(this, 19));
                centerButton.setBackgroundResource(R.drawable.rank_button_analis_piramide_0133);
                centerButton.setOnClickListener(new MessageClickListener(this, 21));
                rightButton.setBackgroundResource(R.drawable.rank_button_analis_piramide_0133);
                rightButton.setOnClickListener(new MessageClickListener(this, 22));
            } else if (type.equals("20")) {
                leftButton.setBackgroundResource(R.drawable.rank_button_cuerdas_0141);
                leftButton.setOnClickListener(new MessageClickListener(this, 23));
                centerButton.setBackgroundResource(R.drawable.rank_button_cuerdas_0141);
                centerButton.setOnClickListener(new MessageClickListener(this, 24));
                rightButton.setBackgroundResource(R.drawable.rank_button_cuerdas_0141);
                rightButton.setOnClickListener(new MessageClickListener(this, 25));
            } else if (type.equals("24")) {
                leftButton.setBackgroundResource(R.drawable.rank_button_mem_imagenes_014a);
                leftButton.setOnClickListener(new MessageClickListener(this, 26));
                centerButton.setBackgroundResource(R.drawable.rank_button_mem_imagenes_014a);
                centerButton.setOnClickListener(new MessageClickListener(this, 27));
                rightButton.setBackgroundResource(R.drawable.rank_button_mem_imagenes_014a);
                rightButton.setOnClickListener(new MessageClickListener(this, 28));
            } else if (type.equals("25")) {
                leftButton.setBackgroundResource(R.drawable.rank_button_mem_simon_0146);
                leftButton.setOnClickListener(new MessageClickListener(this, 29));
                centerButton.setBackgroundResource(R.drawable.rank_button_mem_simon_0146);
                centerButton.setOnClickListener(new HintClickListener(this, 0));
                rightButton.setBackgroundResource(R.drawable.rank_button_mem_simon_0146);
                rightButton.setOnClickListener(new HintClickListener(this, 2));
            } else if (type.equals("26")) {
                leftButton.setBackgroundResource(R.drawable.rank_button_mem_parejas_013d);
                leftButton.setOnClickListener(new HintClickListener(this, 3));
                centerButton.setBackgroundResource(R.drawable.rank_button_mem_parejas_013d);
                centerButton.setOnClickListener(new HintClickListener(this, 4));
                rightButton.setBackgroundResource(R.drawable.rank_button_mem_parejas_013d);
                rightButton.setOnClickListener(new HintClickListener(this, 5));
            }
            // An empty list leaves the rank texts as the layout has them. Otherwise at least six
            // entries are read in pairs: [3, 120, 7, 95, 1, 40] gives #3/120, #7/95 and #1/40.
            if (list.size() != 0) {
                firstRank.setText("#" + (String) list.get(0) + "/" + (String) list.get(1));
                secondRank.setText("#" + (String) list.get(2) + "/" + (String) list.get(3));
                thirdRank.setText("#" + (String) list.get(4) + "/" + (String) list.get(5));
            }
        } else {
            // Single-button case: the frame is half the screen width, with the same height
            // fraction as above.
            container.getLayoutParams().width = (int) (screenWidth() * 0.5);
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
            layoutParams.height = (int) (metrics.heightPixels / 3.5);
            // GONE: the hidden rows and side buttons take no space.
            secondLabel.setVisibility(View.GONE);
            firstLabel.setVisibility(View.GONE);
            firstRank.setVisibility(View.GONE);
            thirdLabel.setVisibility(View.GONE);
            thirdRank.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            // Of the views touched here, only the center button and secondRank stay visible. The
            // type picks the button's background and listener; an unlisted type leaves both as the
            // layout has them.
            if (type.equals("2")) {
                centerButton.setBackgroundResource(R.drawable.rank_button_calcu_rapid_math_0145);
                centerButton.setOnClickListener(new HintClickListener(this, 6));
            } else if (type.equals("3")) {
                centerButton.setBackgroundResource(R.drawable.rank_button_calcu_math_machine_0149);
                centerButton.setOnClickListener(new HintClickListener(this, 7));
            } else if (type.equals("4")) {
                centerButton.setBackgroundResource(R.drawable.rank_button_calcu_math_parejas_013a);
                centerButton.setOnClickListener(new HintClickListener(this, 8));
            } else if (type.equals("5")) {
                centerButton.setBackgroundResource(R.drawable.rank_button_calc_oper_mentales_0136);
                centerButton.setOnClickListener(new HintClickListener(this, 9));
            } else if (type.equals("7")) {
                centerButton.setBackgroundResource(R.drawable.rank_button_agu_pap_tijera_0131);
                centerButton.setOnClickListener(new HintClickListener(this, 10));
            } else if (type.equals("9")) {
                centerButton.setBackgroundResource(R.drawable.rank_button_agu_agilid_numerica_012d);
                centerButton.setOnClickListener(new HintClickListener(this, 11));
            } else if (type.equals("11")) {
                centerButton.setBackgroundResource(R.drawable.rank_button_agud_cambiar_color_012f);
                centerButton.setOnClickListener(new HintClickListener(this, 13));
            } else if (type.equals("17")) {
                centerButton.setBackgroundResource(R.drawable.rank_button_analis_triangulo_0135);
                centerButton.setOnClickListener(new HintClickListener(this, 14));
            } else if (type.equals("18")) {
                centerButton.setBackgroundResource(R.drawable.rank_button_perc_parejas_0143);
                centerButton.setOnClickListener(new HintClickListener(this, 15));
            } else if (type.equals("19")) {
                centerButton.setBackgroundResource(R.drawable.rank_button_perc_obsv_cuad_013f);
                centerButton.setOnClickListener(new HintClickListener(this, 16));
            } else if (type.equals("21")) {
                centerButton.setBackgroundResource(R.drawable.rank_button_perc_enc_num_0139);
                centerButton.setOnClickListener(new HintClickListener(this, 17));
            } else if (type.equals("22")) {
                centerButton.setBackgroundResource(R.drawable.rank_button_percep_cont_dibujos_0140);
                centerButton.setOnClickListener(new HintClickListener(this, 18));
            } else if (type.equals("23")) {
                centerButton.setBackgroundResource(R.drawable.rank_button_perc_dif_color_0142);
                centerButton.setOnClickListener(new HintClickListener(this, 19));
            } else if (type.equals("27")) {
                centerButton.setBackgroundResource(R.drawable.rank_button_mem_recuerda_cuadrados_013e);
                centerButton.setOnClickListener(new HintClickListener(this, 20));
            } else if (type.equals("28")) {
                centerButton.setBackgroundResource(R.drawable.rank_button_mem_cuadr_nuevo_013b);
                centerButton.setOnClickListener(new HintClickListener(this, 21));
            } else if (type.equals("29")) {
                centerButton.setBackgroundResource(R.drawable.rank_button_mem_encuentr_imagen_013c);
                centerButton.setOnClickListener(new HintClickListener(this, 22));
            }
            // A single pair, list[0] and list[1], fills the one visible rank text.
            if (list.size() != 0) {
                secondRank.setText("#" + (String) list.get(0) + "/" + (String) list.get(1));
            }
        }
    }
}
