/*
 * Carries one deferred action, picked by an integer type and applied to a target object that the
 * chosen branch casts to the class it needs. Most branches run once: they reset a pager or drag
 * helper, peek a drawer, rebuild a window menu, fade an animator out, force-release a wake lock,
 * or drive measurement and upload steps such as background handling, controller setup and trigger
 * registration. A few branches post the same instance again on a handler, which turns it into a
 * repeating ticker: the splash countdown runs every second and the short-video progress updates
 * every 500 ms. Type and target are final, so an instance performs the same action every time it
 * runs.
 */
package app.pager;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.anim.AnimationHolder;
import app.binding.ProfileBinding;
import app.cache.ReferenceHolder;
import androidx.core.content.ContextCompat;
import app.drag.DragHelper;
import app.drawer.DrawerLayout;
import app.drawer.DrawerLayoutParams;
import app.drawer.DrawerState;
import app.feed.FeedActionCoroutine;
import app.home.ViewModelStoreHolder;
import app.measurement.AccountServiceHolder;
import app.measurement.AppMeasurementConfig;
import app.measurement.AppMeasurementFlags;
import app.measurement.AppMeasurementLogger;
import app.measurement.AppMeasurementReceiverHost;
import app.measurement.AppMeasurementServiceHelper;
import app.measurement.AppMeasurementSession;
import app.measurement.AppMeasurementSettings;
import app.measurement.AppMeasurementTaskQueue;
import app.measurement.AppMeasurementUploader;
import app.measurement.BackgroundEvent;
import app.measurement.CloseClickListener;
import app.measurement.FlagDefinition;
import app.measurement.MeasurementComponent;
import app.measurement.RegisterTriggerTask;
import app.measurement.RequestHandler;
import app.measurement.ServiceCallTask;
import app.measurement.ServiceRequest;
import app.measurement.ServiceStartTask;
import app.measurement.TriggerManager;
import app.measurement.TriggerRegistration;
import app.measurement.UploadCache;
import app.measurement.UploadController;
import app.measurement.UploadRegistrar;
import app.measurement.UploadRetryHelper;
import app.measurement.UploadTrigger;
import app.measurement.UploadWorker;
import app.menu.Registry;
import app.power.WakeLockWrapper;
import app.reporting.CrashReporter;
import app.result.StatusResult;
import app.schedule.HostReference;
import app.service.ServiceWrapper;
import app.shorts.ShortViewHolder;
import app.store.LastSeenStore;
import app.subscription.SubscriptionFragment;
import app.support.ClientHolder;
import app.support.PlayerState;
import app.time.TimeSource;
import app.token.UploadToken;
import app.toolbar.LiveChannelRepository;
import app.ui2.ProfileTextWatcher;
import app.util.ReferenceCleaner;
import app.widget.MovieDetailRepository;

import com.lorrovia.yatha.R;
import com.lorrovia.yatha.activities.AppLunchActivity;
import com.lorrovia.yatha.activities.MyProfileActivity;
import com.lorrovia.yatha.shorts.ShortsActivity;
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity;
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity;
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity;
import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity;
import com.bumptech.glide.o_2;
import com.google.android.gms.common.api.internal.f0_2;
import com.google.android.gms.common.api.internal.p0;
import com.google.android.gms.common.internal.Preconditions;

import java.lang.ref.ReferenceQueue;

public final class DispatchRunnable implements Runnable {
    /**
     * Branch selector read by run(). Values 0 to 28 pick a specific action, and any other value,
     * negative ones included, falls to the search-field branch.
     */
    public final int type;
    /**
     * Object the chosen branch acts on. Each branch casts it to its own expected type, so a target
     * that does not match its type throws ClassCastException when run() executes.
     */
    public final Object target;

    /**
     * General form: the caller pairs the target with the branch number directly.
     */
    public DispatchRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Fixes the type at 16, whose branch calls onInitialized on the trigger's controller.
     */
    public DispatchRunnable(UploadTrigger trigger, boolean flag) {
        this.type = 16;
        this.target = trigger;
    }

    /**
     * Fixes the type at 20, the branch that builds and starts the controller's upload components.
     */
    public DispatchRunnable(UploadController controller, UploadToken token) {
        this.type = 20;
        this.target = controller;
    }

    // The type selects which deferred action runs against the target.
    @Override
    public final void run() {
        switch (this.type) {
            // Puts the pager back in the idle scroll state (0) before populate() recomputes its
            // pages, so the page layout is rebuilt after the scroll state has already been reset.
            case 0: {
                ViewPager viewPager = (ViewPager) this.target;
                viewPager.setScrollState(0);
                viewPager.populate();
                return;
            }
            case 1:
                ((DragHelper) this.target).setDragState(0);
                return;
            case 2: {
                ReferenceCleaner referenceCleaner = (ReferenceCleaner) this.target;
                // getClass() is called only to throw NullPointerException when the cleaner is
                // null, before the loop starts.
                referenceCleaner.getClass();
                // Worker loop: ReferenceQueue.remove() blocks until a reference is enqueued, and
                // each one is handed to cleanupReference. The branch has no return, so it leaves
                // only by an exception from the cleanup call.
                while (true) {
                    try {
                        while (true) {
                            referenceCleaner.cleanupReference(
                                    (ReferenceHolder) ((ReferenceQueue) referenceCleaner.referenceQueue).remove());
                        }
                    } catch (InterruptedException unused) {
                        // An interrupt is not a stop signal here: the interrupt flag is restored
                        // and the outer loop goes back to waiting on the queue.
                        Thread.currentThread().interrupt();
                    }
                }
            }
            case 3:
                ((FeedActionCoroutine) this.target).resume();
                return;
            case 4: {
                o_2 requestManager = (o_2) this.target;
                requestManager.c.a(requestManager);
                return;
            }
            case 5:
                ((f0_2) this.target).g();
                return;
            case 6: {
                com.google.android.gms.common.api.g_2 client = ((f0_2) ((ClientHolder) this.target).target).b;
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            }
            case 7:
                ((p0) this.target).i.b(new StatusResult(4, null, null));
                return;
            case 8: {
                ViewModelStoreHolder viewModelStoreHolder = (ViewModelStoreHolder) this.target;
                // pending is cleared before refresh() runs, so any code reached from refresh()
                // already reads it as false.
                viewModelStoreHolder.pending = false;
                viewModelStoreHolder.refresh();
                return;
            }
            case 9: {
                // Splash countdown tick, run once per second.
                AppLunchActivity appLunchActivity = (AppLunchActivity) this.target;
                int seconds = appLunchActivity.splashTimerSeconds;
                // At 1 second the countdown ends: pending timers are cancelled and the flow
                // continues past the splash. Otherwise the count drops by one and the label shows
                // the skip text followed by the new value; for example, 5 becomes 4 and the label
                // ends in (4s).
                if (seconds == 1) {
                    appLunchActivity.cancelPendingTimers();
                    appLunchActivity.continueAfterSplash();
                } else {
                    appLunchActivity.splashTimerSeconds = seconds - 1;
                    String str = appLunchActivity.getString(R.string.str_skip) + "(" + appLunchActivity.splashTimerSeconds + "s)";
                    appLunchActivity.getBinding().skipLabel.setText(str);
                }
                // The tick posts itself again one second later whenever messageQueue is non-null,
                // including right after the final tick. Stopping therefore depends on that handler
                // being null or having this callback removed.
                Handler handler = appLunchActivity.messageQueue;
                if (handler != null) {
                    handler.postDelayed(this, 1000L);
                }
                return;
            }
            case 10: {
                MyProfileActivity profileActivity = (MyProfileActivity) this.target;
                // watchersPending keeps the two text watchers from being added twice. Once they
                // are attached, later runs of this branch do nothing.
                if (profileActivity.watchersPending) {
                    ProfileBinding binding = profileActivity.getProfileBinding();
                    binding.primaryField.addTextChangedListener(new ProfileTextWatcher(profileActivity, 0));
                    binding.secondaryField.addTextChangedListener(new ProfileTextWatcher(profileActivity, 1));
                    profileActivity.watchersPending = false;
                }
                return;
            }
            case 11: {
                // Progress tick for the current short: it refreshes both seek bars and the
                // play/pause icon, then posts itself again every 500 ms.
                ShortsActivity shortsActivity = (ShortsActivity) this.target;
                // When the position has no item, no holder is bound or no player state exists, the
                // UI is left as it is. The repost at the end still happens, so the tick keeps
                // running.
                if (shortsActivity.isItemAvailable(shortsActivity.currentPosition)) {
                    ShortViewHolder currentPageHolder = shortsActivity.getCurrentPageHolder();
                    if (currentPageHolder != null) {
                        ProgressBar progressBar = currentPageHolder.seekBarImmersive;
                        ProgressBar progressBar2 = currentPageHolder.seekBarAboveTitle;
                        PlayerState playerState = shortsActivity.getPlayerManager().playback.state;
                        if (playerState != null) {
                            long duration = playerState.getDuration();
                            long position = playerState.getPosition();
                            // A duration that is zero, negative or equal to Long.MIN_VALUE + 1
                            // leaves the bars untouched. Otherwise both bars get the same max and
                            // progress, narrowed to int; for example, duration 60000 and position
                            // 15000 set both bars to 15000 of 60000.
                            if (duration > 0L && duration != -9223372036854775807L) {
                                int max = (int) duration;
                                progressBar2.setMax(max);
                                progressBar.setMax(max);
                                int progress = (int) position;
                                progressBar2.setProgress(progress);
                                progressBar.setProgress(progress);
                            }
                            // Shows the pause icon while playing and the play icon otherwise. This
                            // runs even when the bar update was skipped.
                            int iconRes = playerState.isPlaying() ? R.drawable.ic_baseline_pause_circle_filled_24
                                    : R.drawable.ic_play_circle;
                            currentPageHolder.playPauseButton.setImageDrawable(ContextCompat.getDrawable(shortsActivity, iconRes));
                        }
                    }
                }
                // Posted again unconditionally, so the loop ends only when this callback is
                // removed from mainHandler.
                shortsActivity.mainHandler.postDelayed(this, 500L);
                return;
            }
            case 12: {
                // Rebuilds the window's options menu (panel 0) through the window callback.
                LiveChannelRepository repository = (LiveChannelRepository) this.target;
                Window.Callback callback = repository.windowCallback;
                Menu menu = repository.getMenu();
                Registry registry;
                if (menu instanceof Registry) {
                    registry = (Registry) menu;
                } else {
                    registry = null;
                }
                // When the menu is a Registry, its updates are suspended during the rebuild. The
                // finally block resumes them, so a callback that throws does not leave the
                // registry suspended.
                if (registry != null) {
                    registry.suspendUpdates();
                }
                try {
                    menu.clear();
                    // The menu is cleared first. If the callback declines either to create or to
                    // prepare panel 0, it is cleared again, so a partly built menu is not left in
                    // place.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (registry != null) {
                        registry.resumeUpdates();
                    }
                }
                return;
            }
            case 13: {
                // Same progress tick as the ShortsActivity branch, here for
                // ShortsCategoryDetailsActivity, with the same skip rules and the same 500 ms
                // repost.
                ShortsCategoryDetailsActivity categoryActivity = (ShortsCategoryDetailsActivity) this.target;
                if (categoryActivity.isItemAvailable(categoryActivity.currentPosition)) {
                    ShortViewHolder currentPageHolder = categoryActivity.getCurrentPageHolder();
                    if (currentPageHolder != null) {
                        ProgressBar progressBar = currentPageHolder.seekBarImmersive;
                        ProgressBar progressBar2 = currentPageHolder.seekBarAboveTitle;
                        PlayerState playerState = categoryActivity.getPlayerManager().playback.state;
                        if (playerState != null) {
                            long duration = playerState.getDuration();
                            long position = playerState.getPosition();
                            if (duration > 0L && duration != -9223372036854775807L) {
                                int max = (int) duration;
                                progressBar2.setMax(max);
                                progressBar.setMax(max);
                                int progress = (int) position;
                                progressBar2.setProgress(progress);
                                progressBar.setProgress(progress);
                            }
                            int iconRes = playerState.isPlaying() ? R.drawable.ic_baseline_pause_circle_filled_24
                                    : R.drawable.ic_play_circle;
                            currentPageHolder.playPauseButton.setImageDrawable(ContextCompat.getDrawable(categoryActivity, iconRes));
                        }
                    }
                }
                categoryActivity.mainHandler.postDelayed(this, 500L);
                return;
            }
            case 14: {
                // Peeks the drawer in from its edge unless it is already past the peek point or locked.
                DrawerState dragState = (DrawerState) this.target;
                DrawerLayout drawerLayout = dragState.drawerLayout;
                int edgeSize = dragState.dragHelper.edgeSize;
                int gravity = dragState.gravity;
                // Gravity 3 is Gravity.LEFT and 5 is Gravity.RIGHT. The target position leaves
                // exactly edgeSize pixels of the drawer visible.
                boolean leftEdge = gravity == 3;
                View findDrawerView;
                int width;
                // Target left edge: for a left drawer it is edgeSize minus the drawer width, so
                // width 300 and edge 20 give -280; for a right drawer it is the parent width minus
                // edgeSize, so 1080 - 20 = 1060. A missing left drawer yields just edgeSize, but
                // the null check below then skips the peek.
                if (leftEdge) {
                    findDrawerView = drawerLayout.findDrawerView(3);
                    width = (findDrawerView != null ? -findDrawerView.getWidth() : 0) + edgeSize;
                } else {
                    findDrawerView = drawerLayout.findDrawerView(5);
                    width = drawerLayout.getWidth() - edgeSize;
                }
                // Peeks only if the drawer is hidden further than the target and its lock mode is
                // 0 (unlocked). For a left drawer that means its left edge is below the target;
                // for a right drawer it means its left edge is above it.
                if (findDrawerView != null
                        && (leftEdge && findDrawerView.getLeft() < width || !leftEdge && findDrawerView.getLeft() > width)
                        && drawerLayout.getDrawerLockMode(findDrawerView) == 0) {
                    DrawerLayoutParams layoutParams = (DrawerLayoutParams) findDrawerView.getLayoutParams();
                    dragState.dragHelper.smoothSlideTo(findDrawerView, width, findDrawerView.getTop());
                    // peeking is marked on the drawer's params, and invalidate() redraws the
                    // layout while the slide runs.
                    layoutParams.peeking = true;
                    drawerLayout.invalidate();
                    // A drawer on the opposite edge, if any, is closed with animation so that only
                    // one drawer is open.
                    View otherDrawerView = drawerLayout.findDrawerView(gravity == 3 ? 5 : 3);
                    if (otherDrawerView != null) {
                        drawerLayout.closeDrawer(otherDrawerView, true);
                    }
                    // Each child gets one synthetic ACTION_CANCEL (action 3) so that gestures it
                    // was tracking stop before the drawer takes over. childrenCanceledTouch limits
                    // this to once until the flag is reset, and the event is recycled after
                    // dispatch.
                    if (!drawerLayout.childrenCanceledTouch) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        for (int index = 0; index < childCount; index++) {
                            drawerLayout.getChildAt(index).dispatchTouchEvent(obtain);
                        }
                        obtain.recycle();
                        drawerLayout.childrenCanceledTouch = true;
                    }
                }
                return;
            }
            case 15: {
                ShortDetailsActivity shortDetailsActivity = (ShortDetailsActivity) this.target;
                if (shortDetailsActivity.isItemAvailable(shortDetailsActivity.currentPosition)) {
                    ShortViewHolder currentPageHolder = shortDetailsActivity.getCurrentPageHolder();
                    if (currentPageHolder != null) {
                        ProgressBar progressBar = currentPageHolder.seekBarImmersive;
                        ProgressBar progressBar2 = currentPageHolder.seekBarAboveTitle;
                        PlayerState playerState = shortDetailsActivity.getPlayerManager().playback.state;
                        if (playerState != null) {
                            long duration = playerState.getDuration();
                            long position = playerState.getPosition();
                            if (duration > 0L && duration != -9223372036854775807L) {
                                int max = (int) duration;
                                progressBar2.setMax(max);
                                progressBar.setMax(max);
                                int progress = (int) position;
                                progressBar2.setProgress(progress);
                                progressBar.setProgress(progress);
                            }
                            int iconRes = playerState.isPlaying() ? R.drawable.ic_baseline_pause_circle_filled_24
                                    : R.drawable.ic_play_circle;
                            currentPageHolder.playPauseButton.setImageDrawable(ContextCompat.getDrawable(shortDetailsActivity, iconRes));
                        }
                    }
                }
                shortDetailsActivity.mainHandler.postDelayed(this, 500L);
                return;
            }
            case 16:
                ((UploadTrigger) this.target).controller.onInitialized();
                return;
            case 17: {
                // Reports a disconnection for the measurement service component, named with the
                // owner's context and the fixed service class name.
                AppMeasurementServiceHelper serviceHelper = ((AccountServiceHolder) this.target).service;
                Context context = ((AppMeasurementReceiverHost) serviceHelper.owner).context;
                serviceHelper.onServiceDisconnected(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            }
            case 18: {
                AppMeasurementServiceHelper serviceHelper = ((AccountServiceHolder) ((ServiceWrapper) this.target).accountHolder).service;
                // The queue must pass requireInitialized before a ServiceStartTask is posted to
                // it.
                AppMeasurementTaskQueue taskQueue = ((AppMeasurementReceiverHost) serviceHelper.owner).taskQueue;
                AppMeasurementReceiverHost.requireInitialized(taskQueue);
                taskQueue.post(new ServiceStartTask(serviceHelper, 0));
                return;
            }
            case 19: {
                // Handles the app moving to the background. It logs the change, enables the
                // session manager and marks the component started, then may send a service request
                // and schedule a batch upload.
                BackgroundEvent backgroundEvent = (BackgroundEvent) this.target;
                MeasurementComponent measurementComponent = (MeasurementComponent) backgroundEvent.component.component;
                measurementComponent.checkInitialized();
                AppMeasurementReceiverHost host = (AppMeasurementReceiverHost) measurementComponent.owner;
                AppMeasurementLogger logger = host.logger;
                Context context = host.context;
                AppMeasurementReceiverHost.requireInitialized(logger);
                logger.info.log("Application going to the background");
                AppMeasurementSession appMeasurementSession = host.session;
                AppMeasurementReceiverHost.requireStateInitialized(appMeasurementSession);
                appMeasurementSession.sessionManager.setEnabled(true);
                measurementComponent.checkInitialized();
                measurementComponent.started = true;
                AppMeasurementSettings appMeasurementSettings = host.settings;
                // With settings not enabled, the event time is recorded on the timer with both
                // flags false, and the timer's handler is cleared.
                if (!appMeasurementSettings.isEnabled()) {
                    long timestampMillis = backgroundEvent.timestampMillis;
                    SubscriptionFragment timer = measurementComponent.timer;
                    timer.recordTimestamp(timestampMillis, false, false);
                    ((RequestHandler) timer.handler).clear();
                }
                long stampTime = backgroundEvent.stampTime;
                AppMeasurementReceiverHost.requireInitialized(logger);
                logger.verbose.logValue(stampTime, "Application backgrounded at: timestamp_millis");
                TriggerManager triggers = host.triggers;
                AppMeasurementReceiverHost.requireComponentInitialized(triggers);
                triggers.checkInitialized();
                AppMeasurementReceiverHost triggersOwner = (AppMeasurementReceiverHost) triggers.owner;
                triggers.checkActive();
                AppMeasurementServiceHelper serviceHelper = triggersOwner.getServiceHelper();
                serviceHelper.checkInitialized();
                serviceHelper.checkActive();
                // The request is skipped only when the service is ready and the config version is
                // below 242600; a service that is not ready gets the request regardless of
                // version. For example, ready with 242599 skips, while ready with 242600, or not
                // ready at all, sends.
                requestService: {
                    if (serviceHelper.isReady()) {
                        AppMeasurementConfig config = ((AppMeasurementReceiverHost) serviceHelper.owner).config;
                        AppMeasurementReceiverHost.requireStateInitialized(config);
                        // Older service versions get no request here.
                        if (config.getVersion() < 242600) {
                            break requestService;
                        }
                    }
                    AppMeasurementServiceHelper requestHelper = triggersOwner.getServiceHelper();
                    requestHelper.checkInitialized();
                    requestHelper.checkActive();
                    ServiceRequest request = requestHelper.buildRequest(true);
                    requestHelper.runOnUploadThread(new ServiceCallTask(requestHelper, request, 2));
                }
                // With the sgtm flag on, a batch upload is scheduled. Its latency is 1000 ms when
                // the config allows sgtm for this package and app id; otherwise it is the
                // batchLatency flag value for the package.
                if (appMeasurementSettings.isFlagEnabled(null, AppMeasurementFlags.sgtmEnabled)) {
                    AppMeasurementConfig config = host.config;
                    AppMeasurementReceiverHost.requireStateInitialized(config);
                    long latency = 1000L;
                    if (!config.isSgtmAllowed(context.getPackageName(), appMeasurementSettings.appId)) {
                        latency = appMeasurementSettings.getLongFlag(context.getPackageName(), AppMeasurementFlags.batchLatency);
                    }
                    AppMeasurementReceiverHost.requireInitialized(logger);
                    logger.debug.logValue(latency, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    AppMeasurementReceiverHost.requireSchedulerInitialized(host.batchScheduler);
                    host.batchScheduler.scheduleUpload(latency);
                }
                return;
            }
            case 20: {
                UploadController uploadController = (UploadController) this.target;
                // Builds the controller's components in a fixed order, starting each one before it
                // is stored. The registrar must be non-null, or checkNotNull throws before the
                // settings receive it.
                uploadController.getRuntime().checkInitialized();
                uploadController.reporter = new CrashReporter(uploadController);
                CloseClickListener closeClickListener = new CloseClickListener(uploadController);
                closeClickListener.start();
                uploadController.store = closeClickListener;
                UploadRegistrar registrar = uploadController.registrar;
                AppMeasurementSettings appMeasurementSettings = uploadController.getSettings();
                Preconditions.checkNotNull(registrar);
                appMeasurementSettings.registrar = registrar;
                UploadRetryHelper retryHelper = new UploadRetryHelper(uploadController);
                retryHelper.start();
                uploadController.retryHelper = retryHelper;
                UploadCache uploadCache = new UploadCache(uploadController);
                uploadCache.start();
                uploadController.cache = uploadCache;
                AppMeasurementUploader uploader = new AppMeasurementUploader(uploadController, 1);
                uploader.start();
                uploadController.uploader = uploader;
                UploadWorker worker = new UploadWorker(uploadController);
                worker.start();
                uploadController.worker = worker;
                uploadController.trigger = new UploadTrigger(uploadController);
                // A count mismatch is only logged; setup still completes, and the initialized flag
                // is set regardless.
                if (uploadController.initializedCount != uploadController.expectedCount) {
                    uploadController.getLogger().errors.warn("Not all upload components initialized",
                            uploadController.initializedCount, uploadController.expectedCount);
                }
                uploadController.initialized.set(true);
                uploadController.getLogger().debug.log("UploadController is now fully initialized");
                uploadController.getRuntime().checkInitialized();
                CloseClickListener store = uploadController.store;
                UploadController.requireInitialized(store);
                store.stop();
                CloseClickListener activeStore = uploadController.store;
                UploadController.requireInitialized(activeStore);
                activeStore.checkInitialized();
                activeStore.checkActive();
                if (activeStore.isRunning()) {
                    // A cutoff of 0 turns pruning off. Otherwise, trigger_uris rows whose
                    // timestamp differs from now by more than the cutoff are deleted; with now
                    // 1,000,000 and cutoff 100,000, a row stamped 850,000 (difference 150,000)
                    // goes and one stamped 950,000 stays.
                    FlagDefinition flagDefinition = AppMeasurementFlags.staleTriggerCutoff;
                    if (((Long) flagDefinition.get(null)).longValue() != 0L) {
                        SQLiteDatabase database = activeStore.getDatabase();
                        AppMeasurementReceiverHost storeOwner = (AppMeasurementReceiverHost) activeStore.owner;
                        // getClass() only forces a NullPointerException if the owner has no clock;
                        // the time itself comes from System.currentTimeMillis().
                        storeOwner.clock.getClass();
                        int delete = database.delete("trigger_uris",
                                "abs(timestamp_millis - ?) > cast(? as integer)",
                                new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(flagDefinition.get(null))});
                        // Only a non-zero deletion count is logged.
                        if (delete > 0) {
                            AppMeasurementLogger logger = storeOwner.logger;
                            AppMeasurementReceiverHost.requireInitialized(logger);
                            logger.debug.logValue(delete, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // A stored retry value of 0 is replaced with the current time, and any other value
                // is kept. The getClass() call before it only null-checks the clock.
                if (uploadController.retryHelper.retry.getValue() == 0L) {
                    LastSeenStore retry = uploadController.retryHelper.retry;
                    ((TimeSource) uploadController.getClock()).getClass();
                    retry.setValue(System.currentTimeMillis());
                }
                // onInitialized runs last, after every component has been created and stored.
                uploadController.onInitialized();
                return;
            }
            case 21: {
                // Schedules a batch upload using the triggerDelay flag's value as the delay.
                AppMeasurementReceiverHost host = (AppMeasurementReceiverHost) ((HostReference) this.target).host;
                AppMeasurementReceiverHost.requireSchedulerInitialized(host.batchScheduler);
                host.batchScheduler.scheduleUpload((Long) AppMeasurementFlags.triggerDelay.get(null));
                return;
            }
            case 22: {
                AppMeasurementReceiverHost host = (AppMeasurementReceiverHost) this.target;
                AppMeasurementConfig config = host.config;
                TriggerManager triggers = host.triggers;
                AppMeasurementReceiverHost.requireStateInitialized(config);
                config.checkInitialized();
                // Eligibility 1 is the only value that registers. In that case any existing
                // registration is cancelled and a RegisterTriggerTask runs on a new thread; every
                // other value only logs a warning.
                if (config.getTriggerEligibility() == 1L) {
                    AppMeasurementReceiverHost.requireComponentInitialized(triggers);
                    triggers.checkInitialized();
                    TriggerRegistration registration = triggers.registration;
                    if (registration != null) {
                        registration.cancel();
                    }
                    AppMeasurementReceiverHost.requireComponentInitialized(triggers);
                    RegisterTriggerTask registerTriggerTask = new RegisterTriggerTask(triggers, 3);
                    new Thread(registerTriggerTask).start();
                } else {
                    AppMeasurementLogger logger = host.logger;
                    AppMeasurementReceiverHost.requireInitialized(logger);
                    logger.warnings.log("registerTrigger called but app not eligible");
                }
                return;
            }
            case 23: {
                AnimationHolder animationHolder = (AnimationHolder) this.target;
                ValueAnimator animator = animationHolder.animator;
                int state = animationHolder.animationState;
                // Fade-out: state 1 cancels the running animator first, state 2 uses it as it is,
                // and any other state returns with nothing changed. Both active states then set
                // state 3 and animate from the current value to 0 over 500 ms, so 0.6 goes down to
                // 0. The animator must hold Float values because of the cast.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    animator.cancel();
                }
                animationHolder.animationState = 3;
                animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0f);
                animator.setDuration(500);
                animator.start();
                return;
            }
            case 24:
                ((StaggeredGridLayoutManager) this.target).P0();
                return;
            case 25: {
                ShortEpisodesActivity episodesActivity = (ShortEpisodesActivity) this.target;
                if (episodesActivity.isItemAvailable(episodesActivity.currentPosition)) {
                    ShortViewHolder currentPageHolder = episodesActivity.getCurrentPageHolder();
                    if (currentPageHolder != null) {
                        ProgressBar progressBar = currentPageHolder.seekBarImmersive;
                        ProgressBar progressBar2 = currentPageHolder.seekBarAboveTitle;
                        PlayerState playerState = episodesActivity.getPlayerManager().playback.state;
                        if (playerState != null) {
                            long duration = playerState.getDuration();
                            long position = playerState.getPosition();
                            if (duration > 0L && duration != -9223372036854775807L) {
                                int max = (int) duration;
                                progressBar2.setMax(max);
                                progressBar.setMax(max);
                                int progress = (int) position;
                                progressBar2.setProgress(progress);
                                progressBar.setProgress(progress);
                            }
                            int iconRes = playerState.isPlaying() ? R.drawable.ic_baseline_pause_circle_filled_24
                                    : R.drawable.ic_play_circle;
                            currentPageHolder.playPauseButton.setImageDrawable(ContextCompat.getDrawable(episodesActivity, iconRes));
                        }
                    }
                }
                episodesActivity.mainHandler.postDelayed(this, 500L);
                return;
            }
            case 26: {
                ShortsPartnerActivity partnerActivity = (ShortsPartnerActivity) this.target;
                if (partnerActivity.isItemAvailable(partnerActivity.currentPosition)) {
                    ShortViewHolder currentPageHolder = partnerActivity.getCurrentPageHolder();
                    if (currentPageHolder != null) {
                        ProgressBar progressBar = currentPageHolder.seekBarImmersive;
                        ProgressBar progressBar2 = currentPageHolder.seekBarAboveTitle;
                        PlayerState playerState = partnerActivity.getPlayerManager().playback.state;
                        if (playerState != null) {
                            long duration = playerState.getDuration();
                            long position = playerState.getPosition();
                            if (duration > 0L && duration != -9223372036854775807L) {
                                int max = (int) duration;
                                progressBar2.setMax(max);
                                progressBar.setMax(max);
                                int progress = (int) position;
                                progressBar2.setProgress(progress);
                                progressBar.setProgress(progress);
                            }
                            int iconRes = playerState.isPlaying() ? R.drawable.ic_baseline_pause_circle_filled_24
                                    : R.drawable.ic_play_circle;
                            currentPageHolder.playPauseButton.setImageDrawable(ContextCompat.getDrawable(partnerActivity, iconRes));
                        }
                    }
                }
                partnerActivity.mainHandler.postDelayed(this, 500L);
                return;
            }
            case 27: {
                WakeLockWrapper wakeLock = (WakeLockWrapper) this.target;
                Object lock = wakeLock.lock;
                // The release runs under the wrapper's lock, so it cannot interleave with other
                // code synchronized on the same lock.
                synchronized (lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        // releaseAll() is tried first. If the lock still reports held, count is
                        // forced to 1 so that the following release() drops it in one call.
                        wakeLock.releaseAll();
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1;
                            wakeLock.release();
                        }
                    }
                }
                return;
            }
            case 28: {
                MovieDetailRepository view = (MovieDetailRepository) this.target;
                // The cached background drawable is cleared before drawableStateChanged(), so the
                // state refresh runs without it.
                view.backgroundDrawable = null;
                view.drawableStateChanged();
                return;
            }
            default: {
                SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) this.target;
                if (autoComplete.f) {
                    ((InputMethodManager) autoComplete.getContext().getSystemService("input_method")).showSoftInput(autoComplete, 0);
                    autoComplete.f = false;
                }
                return;
            }
        }
    }
}
