/*
 * Runs one of many small, unrelated jobs chosen by kind, with target cast to whatever type that
 * branch needs, so the pair given to the constructor must match or the cast fails at run time.
 * Branches cover UI follow-ups (progress bar, drawable, hover list, search keyboard, toolbar menu,
 * scrollbar fade, RecyclerView pending animations), database invalidation polling, consent form
 * loading, measurement service work such as backgrounding, upload setup and triggers, and ad
 * callbacks. ActivityTask posts kind 0 here to push its progress to the bar. Kind 22 uses
 * runInvalidationCheck with collectInvalidatedTables, and kind 25 uses flushPendingCallback.
 */
package app.tasks2;

import background.BackgroundTask;

import startup.ConsentForm;

import viewsupport.ViewAnimationSupport;

import app.ads.ConsentDismissHandler;

import support.RawQuery;
import support.UploadScheduler;

import app.scores.ActivityCallbacks;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatWidgets;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViews;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.internal.ads.C1_2;
import com.google.android.gms.internal.ads.jd;
import com.google.android.gms.internal.ads.s6;
import com.google.android.gms.internal.ads.sa;
import com.google.android.gms.internal.ads.v8;

import evdavik.brain.training.Percepcion.PercepParejasActivity;
import evdavik.brain.training.SplashActivity;

import helpers.DelegateHolder;
import app.brain.training.GameHelper;
import app.brain.training.GameSnapshotHelper;

import app.webview.compat.MultiDispatchAdapter;

import callbacks.IndexedCallback;

import drawable.AnimatedDrawableContainer;

import adclient.AdListenerProxy;
import adclient.EmptyInitializer;
import adclient.FailedAdLoader;
import adclient.FailedAdRequest;

import adcontent.ContentFetcher;

import adoverlay.AdOverlay;
import adoverlay.OverlayController;

import assertions.AdAssertions;

import invalidation.InvalidationChecker;
import invalidation.ObserverEntry;
import sql.Database;

import iteration.MapIterator;
import iteration.ObserverMap;

import listeners.CompletionListener;
import listeners.PendingCallback;

import scheduling.ScheduledCallback;

import sqlitesupport.SupportDatabase;

import uploads.ControllerParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

import popup.HoverListView;

import consent.ConsentComponents;
import consent.ConsentError;
import consent.ConsentStatus;
import consent.FormLoadCallback;
import consent.FormLoader;
import consent.FormProvider;
import consent.LazyProvider;
import consent.ThreadCheck;

import measurement.AppContextHolder;
import measurement.BackgroundEvent;
import measurement.ConnectionWatcher;
import measurement.DelayedTask;
import measurement.EventModule;
import measurement.Flag;
import measurement.Flags;
import measurement.LongPreference;
import measurement.MeasurementConfig;
import measurement.MeasurementDatabase;
import measurement.MeasurementUtils;
import measurement.MetadataStore;
import measurement.PersistedState;
import measurement.ReviewCounter;
import measurement.ScoreDatabaseHelper;
import measurement.ServiceCall;
import measurement.ServiceClient;
import measurement.ServiceConnectionHandler;
import measurement.ServiceContext;
import measurement.ServiceHelper;
import measurement.ServiceTask;
import measurement.SessionManager;
import measurement.SessionStore;
import measurement.SettingsStore;
import measurement.TriggerTask;
import measurement.UploadController;
import measurement.UploadState;
import measurement.WorkerScheduler;

import recycler.ChangeEntry;
import recycler.ItemAnimatorBase;
import recycler.ItemHolder;
import recycler.MoveEntry;
import recycler.PendingAnimationRunner;
import recycler.PendingAnimator;
import recycler.RemoveAnimationListener;
import recycler.ScrollbarFader;

import adlog.AdLogger;

public final class TaskRunner implements Runnable {
	/**
	 * Any value not matched by a case, including negatives and values above 26, runs the default
	 * content-fetch branch.
	 */
	public final int kind;
	public final Object target;

	public TaskRunner(int i, Object o) {
		kind = i;
		target = o;
	}

	/**
	 * Polls for tables flagged invalidated while the read side of the database's close lock is
	 * held. Returns early with nothing collected when the checker is not initialized, when no
	 * refresh was pending (the compareAndSet also clears the flag, so two queued checks query only
	 * once), or when the writable database is inside a transaction.
	 */
	private final void runInvalidationCheck() {
		Lock lock = ((InvalidationChecker) target).database.closeLock.readLock();
		Set set;
		refresh: {
			try {
				set = null;
				RuntimeException error;
				try {
					// lock() sits inside the try, so the finally unlocks on every exit, including
					// the early returns.
					lock.lock();
					if (!((InvalidationChecker) target).ensureInitialized()) {
						return;
					}
					if (!((InvalidationChecker) target).pendingRefresh.compareAndSet(true, false)) {
						return;
					}
					if (((SQLiteDatabase)((InvalidationChecker) target).database.openHelper.getWritableDatabase().database).inTransaction()) {
						return;
					}
					Database roomDb = ((InvalidationChecker) target).database;
					// With write-ahead logging, the read and its cleanup run inside one explicit
					// transaction, marked successful only if collectInvalidatedTables returns
					// normally; endTransaction runs either way.
					if (roomDb.writeAheadLogging) {
						SupportDatabase supportDb = roomDb.openHelper.getWritableDatabase();
						supportDb.beginTransaction();
						try {
							set = collectInvalidatedTables();
							supportDb.setTransactionSuccessful();
						} finally {
							supportDb.endTransaction();
						}
						break refresh;
					}
					set = collectInvalidatedTables();
					break refresh;
				} catch (IllegalStateException exception) {
					error = exception;
				} catch (SQLiteException exception) {
					error = exception;
				}
				// Reached only when an IllegalStateException or SQLiteException escaped; the error
				// is logged and set stays null, so no observers are visited.
				Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", error);
			} finally {
				lock.unlock();
			}
		}
		if (set != null && !set.isEmpty()) {
			ObserverMap observers;
			observers = ((InvalidationChecker) target).observers;
			synchronized (observers) {
				MapIterator iterator = (MapIterator) ((InvalidationChecker) target).observers.iterator();
				if (iterator.hasNext()) {
					((ObserverEntry) ((Map.Entry) iterator.next()).getValue()).getClass();
					throw null;
				}
			}
		}
	}

	/**
	 * Invokes the listener's stored callback, if any, while holding the listener's lock, so it
	 * cannot interleave with other code synchronized on that lock.
	 */
	private final void flushPendingCallback() {
		synchronized (((CompletionListener) target).lock) {
			PendingCallback callback = (PendingCallback) ((CompletionListener) target).callback;
			if (callback != null) {
				callback.invoke();
			}
		}
	}

	/**
	 * Reads every row flagged invalidated = 1 and adds its first column as an Integer, so
	 * duplicates collapse. The cursor is closed in finally even if reading throws. The cleanup
	 * statement runs only when at least one row was found, so an empty poll issues no write.
	 * Example: rows with ids 2 and 5 give {2, 5} and one cleanup call.
	 */
	public HashSet collectInvalidatedTables() {
		HashSet set = new HashSet<>();
		Cursor cursor = ((InvalidationChecker) target).database.query(new RawQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));
		try {
			while (cursor.moveToNext()) {
				set.add(cursor.getInt(0));
			}
		} finally {
			cursor.close();
		}
		if (!set.isEmpty()) {
			((InvalidationChecker) target).cleanupStatement.execute();
		}
		return set;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
			{
				// Runs on the UI handler for ActivityTask kind 1, copying the current elapsedMs
				// into the progress bar whose max ActivityTask set to 1000.
				PercepParejasActivity activity = ((ActivityTask) this.target).activity;
				activity.timeProgress.setProgress(activity.elapsedMs);
				return;
			}
			case 1:
			{
				AnimatedDrawableContainer drawable = (AnimatedDrawableContainer) this.target;
				drawable.animate(true);
				// invalidateSelf after animate(true) asks for a redraw with whatever state animate
				// left.
				drawable.invalidateSelf();
				return;
			}
			case 2:
			{
				// Clears an app set ID that has not been used for 390 days.
				Context context = (Context) ((GameSnapshotHelper) this.target).first;
				// A missing last-used time reads as -1, which maps to an expiry of -1 and skips
				// clearing. Example: last used at 1,000,000,000,000 ms gives an expiry of
				// 1,033,696,000,000; any later clock reading clears both the ID and its timestamp.
				long lastUsed = GameSnapshotHelper.appSetPreferences(context).getLong("app_set_id_last_used_time", -1L);
				long expiresAt;
				if (lastUsed != -1L) {
					expiresAt = lastUsed + 33696000000L;
				} else {
					expiresAt = -1L;
				}
				if (expiresAt != -1L && System.currentTimeMillis() > expiresAt) {
					// Each removal is committed synchronously; a failed commit is only logged and
					// the other removal still runs.
					if (!GameSnapshotHelper.appSetPreferences(context).edit().remove("app_set_id").commit()) {
						String packageName = String.valueOf(context.getPackageName());
						Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(packageName): new String("Failed to clear app set ID generated for App "));
					}
					if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().remove("app_set_id_last_used_time").commit()) {
						String packageName = String.valueOf(context.getPackageName());
						Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(packageName): new String("Failed to clear app set ID last used time for App "));
					}
				}
				return;
			}
			case 3:
			{
				HoverListView listView = (HoverListView) this.target;
				// Clearing hoverResolver before drawableStateChanged makes the list recompute its
				// drawable state without it.
				listView.hoverResolver = null;
				listView.drawableStateChanged();
				return;
			}
			case 4:
			{
				SearchView.SearchAutoComplete searchText = (SearchView.SearchAutoComplete) this.target;
				// The keyboard is requested once per pending request.
				AppCompatWidgets.showSoftInputIfNecessary(searchText);
				return;
			}
			case 5:
			{
				// Does nothing while the toolbar has no menu view or the menu view no presenter.
				((Toolbar) this.target).showOverflowMenu();
				return;
			}
			case 6:
			{
				ConsentError error = new ConsentError(4, "Web view timed out.");
				// getAndSet(null) hands the callback to one caller only, so if it was already
				// taken the timeout reports nothing.
				FormLoadCallback callback = (FormLoadCallback) ((FormLoader) this.target).pendingCallback.getAndSet(null);
				if (callback != null) {
					callback.onFailure(error.toFormError());
				}
				return;
			}
			case 7:
			{
				ConsentForm form = (ConsentForm) this.target;
				GameHelper helper = (GameHelper) form.helper;
				SplashActivity activity = (SplashActivity) form.host;
				helper.getClass();
				// Starts a form load with helper-based callbacks, then checks consent status: if
				// already satisfied, the dismiss handler is called at once with null; otherwise
				// the form is loaded again with callbacks wrapping the dismiss handler.
				MultiDispatchAdapter successCallback = new MultiDispatchAdapter(17, helper);
				IndexedCallback failureCallback = new IndexedCallback(7);
				((FormProvider) ((LazyProvider) ConsentComponents.from(activity).formProvider).get()).load(successCallback, failureCallback);
				Log.d("zzzADS", "loadAndShowConsentFormIfRequired");
				ConsentDismissHandler dismissHandler = new ConsentDismissHandler(form);
				if (((ConsentStatus) ((LazyProvider) ConsentComponents.from(activity).consentStatus).get()).isSatisfied()) {
					dismissHandler.onFormDismissed(null);
				} else {
					FormProvider provider = (FormProvider) ((LazyProvider) ConsentComponents.from(activity).formProvider).get();
					ThreadCheck.verify();
					provider.load(new GameHelper(activity, 29, dismissHandler), new ActivityCallbacks(28, dismissHandler));
				}
				return;
			}
			case 8:
				((UploadController) ((UploadScheduler) this.target).controller).scheduleUploads();
				return;
			case 9:
			{
				ServiceClient client = ((ServiceConnectionHandler) this.target).client;
				Context context = ((ServiceHelper) client.runtime).context;
				// Reports a disconnect of the measurement service component, named against the
				// runtime's context, to the client.
				client.handleServiceDisconnected(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
				return;
			}
			case 10:
			{
				ServiceClient client = ((ServiceConnectionHandler) ((DelegateHolder) this.target).delegate).client;
				WorkerScheduler scheduler = ((ServiceHelper) client.runtime).scheduler;
				// The worker scheduler is checked with ensureReady before a ServiceTask kind 0 for
				// the client is posted to it.
				ServiceHelper.ensureReady(scheduler);
				scheduler.post(new ServiceTask(client, 0));
				return;
			}
			case 11:
			{
				// Handles the app moving to the background on the measurement worker thread: log,
				// set the persisted background flag and the session's inBackground field, stop
				// engagement tracking unless disabled, send a snapshot to the service, then
				// optionally schedule a batch upload.
				BackgroundEvent event = (BackgroundEvent) this.target;
				SessionManager sessionManager = (SessionManager) event.tracker.owner;
				sessionManager.checkOnWorkerThread();
				ServiceHelper runtime = (ServiceHelper) sessionManager.runtime;
				ServiceContext logger = runtime.logger;
				Context context = runtime.context;
				ServiceHelper.ensureReady(logger);
				logger.debugLog.log("Application going to the background");
				PersistedState persistedState = runtime.persistedState;
				ServiceHelper.ensureReadyStore(persistedState);
				persistedState.backgroundFlag.set(true);
				sessionManager.checkOnWorkerThread();
				sessionManager.inBackground = true;
				MeasurementConfig config = runtime.config;
				if (!config.isEngagementDisabled()) {
					long elapsedRealtime = event.elapsedRealtime;
					C1_2 engagementTracker = sessionManager.engagementTracker;
					engagementTracker.a(false, false, elapsedRealtime);
					((DelayedTask) engagementTracker.u).cancel();
				}
				long timestampMillis = event.timestampMillis;
				ServiceHelper.ensureReady(logger);
				logger.infoLog.logValue(timestampMillis, "Application backgrounded at: timestamp_millis");
				EventModule eventModule = runtime.eventModule;
				ServiceHelper.ensureReadyModule(eventModule);
				eventModule.checkOnWorkerThread();
				ServiceHelper moduleRuntime = (ServiceHelper)eventModule.runtime;
				eventModule.checkInitialized();
				ServiceClient client = moduleRuntime.serviceClient();
				client.checkOnWorkerThread();
				client.checkInitialized();
				// Older remote services do not get the snapshot.
				sendSnapshot: {
					// The version is checked only when the client uses the remote service;
					// otherwise the snapshot is always sent.
					if (client.usesRemoteService()) {
						MeasurementUtils utils = ((ServiceHelper) client.runtime).utils;
						ServiceHelper.ensureReadyStore(utils);
						if (utils.getServiceVersion() < 242600) {
							break sendSnapshot;
						}
					}
					ServiceClient snapshotClient = moduleRuntime.serviceClient();
					snapshotClient.checkOnWorkerThread();
					snapshotClient.checkInitialized();
					ReviewCounter snapshot = snapshotClient.createSnapshot(true);
					snapshotClient.runOnService(new ServiceCall(snapshotClient, snapshot, 2));
				}
				if (config.isFeatureEnabled(null, Flags.SGTM_BATCH_UPLOAD)) {
					MeasurementUtils utils = runtime.utils;
					ServiceHelper.ensureReadyStore(utils);
					long latency;
					// An immediate upload uses a fixed 1000 ms minimum latency; otherwise the
					// latency comes from the SGTM_UPLOAD_MIN_LATENCY setting for this package.
					if (utils.shouldUploadImmediately(context.getPackageName(), config.uploadOverrides)) {
						latency = 1000L;
					} else {
						latency = config.getLong(context.getPackageName(), Flags.SGTM_UPLOAD_MIN_LATENCY);
					}
					ServiceHelper.ensureReady(logger);
					logger.verboseLog.logValue(latency, "[sgtm] Scheduling batch upload with minimum latency in millis");
					ServiceHelper.ensureNotNull(runtime.uploadService);
					runtime.uploadService.schedule(latency);
				}
				return;
			}
			case 12:
			{
				// Builds the upload controller's components on the worker thread in a fixed order:
				// connection watcher, database, config app context, upload state, metadata,
				// settings and session stores, then the upload scheduler. Each store is
				// constructed with the controller and initialized before being assigned to it.
				UploadController controller = (UploadController) this.target;
				controller.worker().checkOnWorkerThread();
				controller.connectionWatcher = new ConnectionWatcher(controller);
				MeasurementDatabase measurementDb = new MeasurementDatabase(controller);
				measurementDb.initialize();
				controller.database = measurementDb;
				AppContextHolder appContext = controller.appContext;
				MeasurementConfig config = controller.config();
				AdAssertions.checkNotNull(appContext);
				config.appContext = appContext;
				UploadState uploadState = new UploadState(controller);
				uploadState.initialize();
				controller.uploadState = uploadState;
				MetadataStore metadataStore = new MetadataStore(controller);
				metadataStore.initialize();
				controller.metadataStore = metadataStore;
				SettingsStore settingsStore = new SettingsStore(controller, 1);
				settingsStore.initialize();
				controller.settingsStore = settingsStore;
				SessionStore sessionStore = new SessionStore(controller);
				sessionStore.initialize();
				controller.sessionStore = sessionStore;
				controller.uploadScheduler = new UploadScheduler(controller);
				// A count mismatch is only logged; fullyInitialized is still set and the startup
				// work below continues.
				if (controller.componentsInitialized != controller.componentsExpected) {
					controller.logger().errorLog.logValues(controller.componentsInitialized, controller.componentsExpected, "Not all upload components initialized");
				}
				controller.fullyInitialized.set(true);
				controller.logger().verboseLog.log("UploadController is now fully initialized");
				controller.worker().checkOnWorkerThread();
				MeasurementDatabase refreshedDb = controller.database;
				UploadController.ensureComponentReady(refreshedDb);
				refreshedDb.refresh();
				MeasurementDatabase triggerDb = controller.database;
				UploadController.ensureComponentReady(triggerDb);
				triggerDb.checkOnWorkerThread();
				triggerDb.checkInitialized();
				// Stale trigger URIs are pruned only when the database exists and
				// TRIGGER_URI_MAX_AGE is nonzero. Using abs removes rows stamped too far in the
				// future as well as too old. Example: a max age of 86,400,000 and a row stamped
				// 172,800,000 ms before now give a difference above the limit, so the row is
				// deleted.
				if (triggerDb.hasDatabase()) {
					Flag maxAge = Flags.TRIGGER_URI_MAX_AGE;
					if (((Long)maxAge.get(null)).longValue() != 0L) {
						SQLiteDatabase database = triggerDb.getWritableDb();
						ServiceHelper runtime = (ServiceHelper)triggerDb.runtime;
						runtime.clock.getClass();
						int delete = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.get(null))});
						if (delete > 0) {
							ServiceContext logger = runtime.logger;
							ServiceHelper.ensureReady(logger);
							logger.verboseLog.logValue(delete, "Deleted stale trigger uris. rowsDeleted");
						}
					}
				}
				// The init timestamp is written only while it is still 0, so later startups keep
				// the first value.
				if (controller.uploadState.initTimestamp.get() == 0L) {
					LongPreference initTimestamp = controller.uploadState.initTimestamp;
					controller.clock().getClass();
					initTimestamp.set(System.currentTimeMillis());
				}
				controller.scheduleUploads();
				return;
			}
			case 13:
			{
				ServiceHelper runtime = (ServiceHelper) ((ScheduledCallback) this.target).owner;
				ServiceHelper.ensureNotNull(runtime.uploadService);
				runtime.uploadService.schedule((Long)Flags.UPLOAD_DELAY.get(null));
				return;
			}
			case 14:
			{
				ServiceHelper runtime = (ServiceHelper) this.target;
				MeasurementUtils utils = runtime.utils;
				EventModule eventModule = runtime.eventModule;
				ServiceHelper.ensureReadyStore(utils);
				utils.checkOnWorkerThread();
				// Only an eligibility value of 1 starts trigger registration: any existing
				// database helper is stopped before a new TriggerTask kind 3 runs on its own
				// thread. Other values only log a warning.
				if (utils.getTriggerEligibility() == 1L) {
					ServiceHelper.ensureReadyModule(eventModule);
					eventModule.checkOnWorkerThread();
					ScoreDatabaseHelper databaseHelper = eventModule.databaseHelper;
					if (databaseHelper != null) {
						databaseHelper.stop();
					}
					ServiceHelper.ensureReadyModule(eventModule);
					TriggerTask triggerTask = new TriggerTask(eventModule, 3);
					new Thread(triggerTask).start();
				} else {
					ServiceContext logger = runtime.logger;
					ServiceHelper.ensureReady(logger);
					logger.warnLog.log("registerTrigger called but app not eligible");
				}
				return;
			}
			case 15:
			{
				// A null listener skips notification; a RemoteException from the call is logged as
				// a warning and not rethrown. Kind 16 does the same for a FailedAdRequest
				// listener.
				AdListenerProxy listener = ((FailedAdLoader) this.target).holder.listener;
				if (listener != null) {
					try {
						if (false) {
							throw (RemoteException) null;
						}
						listener.onAdFailedToLoad(1);
					} catch (RemoteException e) {
						AdLogger.logWarning("Could not notify onAdFailedToLoad event.", e);
					}
				}
				return;
			}
			case 16:
			{
				AdListenerProxy listener = ((FailedAdRequest) this.target).listener;
				if (listener != null) {
					try {
						if (false) {
							throw (RemoteException) null;
						}
						listener.onAdFailedToLoad(1);
					} catch (RemoteException e) {
						AdLogger.logWarning("Could not notify onAdFailedToLoad event.", e);
					}
				}
				return;
			}
			case 17:
			{
				sa callback = ((EmptyInitializer) this.target).callback;
				if (callback != null) {
					try {
						if (false) {
							throw (RemoteException) null;
						}
						// The callback receives the immutable shared empty list.
						callback.h2(Collections.EMPTY_LIST);
					} catch (RemoteException e) {
						AdLogger.logWarning("Could not notify onComplete event.", e);
					}
				}
				return;
			}
			case 18:
			{
				jd listener = (jd) this.target;
				if (listener != null) {
					try {
						if (false) {
							throw (RemoteException) null;
						}
						// A RemoteException from the remote call is logged as an error and not
						// rethrown.
						listener.A(1);
					} catch (RemoteException e) {
						AdLogger.logError("#007 Could not call remote method.", e);
					}
				}
				return;
			}
			case 19:
			{
				// Fades the scrollbar out over 500 ms.
				ScrollbarFader fader = (ScrollbarFader) this.target;
				ValueAnimator animator = fader.fadeAnimator;
				// In state 1 the running animator is cancelled first; in state 2 it is reused as
				// is; any other state breaks out of the switch and leaves the fader unchanged.
				int state =fader.animationState;
				if (state != 1) {
					if (state != 2) {
						break;
					}
				}
				else {
					animator.cancel();
				}
				fader.animationState =3;
				// Starting from the current animated value keeps a fade begun mid-animation from
				// jumping; the state is set to 3 before the start.
				animator.setFloatValues((Float)animator.getAnimatedValue(), 0.0F);
				animator.setDuration(500);
				animator.start();
				return;
			}
			case 20:
			{
				// Starts pending item animations: removals first, then moves and changes, then additions.
				RecyclerView recyclerView = (RecyclerView) this.target;
				ItemAnimatorBase itemAnimator = (ItemAnimatorBase) recyclerView.getItemAnimator();
				if (itemAnimator != null) {
					PendingAnimator pendingAnimator = (PendingAnimator) itemAnimator;
					// Emptiness is captured before any list is cleared, since the later delays
					// depend on what was pending on entry.
					long removeDuration = pendingAnimator.removeDuration;
					ArrayList removals = pendingAnimator.pendingRemovals;
					boolean removalsEmpty = removals.isEmpty();
					ArrayList moves = pendingAnimator.pendingMoves;
					boolean movesEmpty = moves.isEmpty();
					ArrayList changes = pendingAnimator.pendingChanges;
					boolean changesEmpty = changes.isEmpty();
					ArrayList additions = pendingAnimator.pendingAdditions;
					boolean additionsEmpty = additions.isEmpty();
					if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
						int size = removals.size();
						int index = 0;
						while (index < size) {
							Object item = removals.get(index);
							index ++;
							ItemHolder holder = (ItemHolder) item;
							View view = holder.itemView;
							ViewPropertyAnimator animator = view.animate();
							// Each holder is recorded in removeAnimations before its alpha-to-0
							// fade starts, and RemoveAnimationListener receives the holder,
							// animator and view.
							pendingAnimator.removeAnimations.add(holder);
							animator.setDuration(removeDuration).alpha(0.0F).setListener(new RemoveAnimationListener(pendingAnimator, holder, animator, view)).start();
						}
						removals.clear();
						if (!movesEmpty) {
							// Pending moves are copied into a new list kept in movesList and the
							// pending list is cleared. The runner waits removeDuration on the
							// first entry's view if removals ran, otherwise it runs now. Changes
							// below follow the same pattern, keyed to the old holder's view.
							ArrayList list = new ArrayList<>();
							list.addAll(moves);
							pendingAnimator.movesList.add(list);
							moves.clear();
							PendingAnimationRunner runner = new PendingAnimationRunner(pendingAnimator, list, 0);
							if (!removalsEmpty) {
								View view = ((MoveEntry) list.get(0)).holder.itemView;
								WeakHashMap animators = ViewAnimationSupport.animatorMap;
								view.postOnAnimationDelayed(runner, removeDuration);
							} else {
								runner.run();
							}
						}
						if (!changesEmpty) {
							ArrayList list = new ArrayList<>();
							list.addAll(changes);
							pendingAnimator.changesList.add(list);
							changes.clear();
							PendingAnimationRunner runner = new PendingAnimationRunner(pendingAnimator, list, 1);
							if (!removalsEmpty) {
								View view = ((ChangeEntry) list.get(0)).oldHolder.itemView;
								WeakHashMap animators = ViewAnimationSupport.animatorMap;
								view.postOnAnimationDelayed(runner, removeDuration);
							} else {
								runner.run();
							}
						}
						if (!additionsEmpty) {
							ArrayList list = new ArrayList<>();
							list.addAll(additions);
							pendingAnimator.additionsList.add(list);
							additions.clear();
							PendingAnimationRunner runner = new PendingAnimationRunner(pendingAnimator, list, 2);
							if (removalsEmpty && movesEmpty && changesEmpty) {
								runner.run();
							} else {
								// Additions wait for removals plus the longer of the move and
								// change durations. Example: remove 120, moves pending at 250, no
								// changes gives 120 + max(250, 0) = 370 ms.
								long removeDelay;
								if (removalsEmpty) {
									removeDelay = 0L;
								} else {
									removeDelay = removeDuration;
								}
								long totalDelay = Math.max(!movesEmpty ? pendingAnimator.moveDuration : 0L, !changesEmpty ? pendingAnimator.changeDuration : 0L) + removeDelay;
								View view = ((ItemHolder) list.get(0)).itemView;
								WeakHashMap animators = ViewAnimationSupport.animatorMap;
								view.postOnAnimationDelayed(runner, totalDelay);
							}
						}
					}
				}
				// The posted-runner flag is reset on every path, including when there is no item
				// animator.
				RecyclerViews.setPostedAnimatorRunner(recyclerView, false);
				return;
			}
			case 21:
			{
				((StaggeredGridLayoutManager) this.target).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
				return;
			}
			case 22:
				runInvalidationCheck();
				return;
			case 23:
			{
				AdOverlay overlay = (AdOverlay) this.target;
				// The activity finishes only if finishPending was set; otherwise nothing happens.
				if (overlay.finishPending) {
					overlay.activity.finish();
				}
				return;
			}
			case 24:
				((OverlayController) this.target).close();
				return;
			case 25:
				flushPendingCallback();
				return;
			case 26:
			{
				BackgroundTask task = (BackgroundTask) this.target;
				Thread.currentThread();
				task.getClass();
				// Runs the task synchronously on whatever thread executes this runnable.
				task.runTask();
				return;
			}
			default:
			{
				ContentFetcher contentFetcher = (ContentFetcher) this.target;
				// Fetching starts only when the fetcher is enabled, its content is missing or not
				// fresh, and the configuration flag read here is true. The loader is created
				// lazily under the fetcher's lock and only when a main looper exists, so
				// concurrent runs reuse one loader.
				if (contentFetcher.enabled) {
					if (!contentFetcher.hasContent() || !contentFetcher.isContentFresh()) {
						if ((Boolean) v8.b.s()) {
							Object lock;
							lock = contentFetcher.lock;
							synchronized (lock) {
								if (Looper.getMainLooper() != null) {
									if (contentFetcher.loader == null) {
										contentFetcher.loader = new s6();
									}
									contentFetcher.loader.b();
									AdLogger.logInfo("start fetching content...");
								}
							}
							break;
						}
					}
				}
				return;
			}
		}
	}

	/**
	 * Fixes kind at 8, so run calls scheduleUploads on the scheduler's controller.
	 */
	public TaskRunner(UploadScheduler scheduler, boolean flag) {
		kind = 8;
		target = scheduler;
	}
	/**
	 * Fixes kind at 12, so run performs the upload controller's startup sequence.
	 */
	public TaskRunner(UploadController controller, ControllerParams params) {
		kind = 12;
		target = controller;
	}
}
