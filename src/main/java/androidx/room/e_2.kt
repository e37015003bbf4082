/*
 * Runs one of many small, unrelated tasks from a single class, chosen by the integer `type` and
 * applied to the captured `target`. Each branch casts `target` to the type it expects, so a caller
 * must pair each `type` with a matching target or the cast throws ClassCastException. Most
 * branches only forward to a helper, build a factory or read a value. A few do real work: building
 * and restoring a navigation controller for a host fragment, enqueueing a work continuation inside
 * a database transaction, cancelling every scheduled job and clearing the stored work rows, and
 * creating a database open helper.
 */
package androidx.room

import android.app.job.JobScheduler
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import android.os.Bundle

import androidx.navigation.fragment.NavHostFragment
import androidx.room.coroutines.PassthroughConnectionPool

import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.AppLunchActivity
import com.lorrovia.yatha.activities.AppOfflineLaunchActivity
import com.lorrovia.yatha.activities.ClipListByArtistActivity
import com.lorrovia.yatha.activities.MoviePlayActivity
import com.lorrovia.yatha.activities.MyPreferenceActivity
import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.lorrovia.yatha.activities.OfflineWatchingActivity
import com.lorrovia.yatha.activities.SearchActivity
import com.lorrovia.yatha.activities.SeriesPlayActivity
import com.lorrovia.yatha.localdatabase.DownloadVideoDatabase_Impl
import com.lorrovia.yatha.shorts.profile.ShortProfileActivity

import app.binding.ActivityLoyaltyBinding
import datepicker.DatePickerSheet
import form.DateField
import app.adapter.OfflineWatchingHolderFactory
import app.adapter.PartnerSearchHolderFactory
import app.adapter.PreferenceHolderFactory
import ids.IdGenerator
import launch.LaunchHelper
import partner.PartnerSearchHost
import listeners.PartnerSearchDelegate
import app.ui2.BaseActivity

import f3.j0_2

import g3.e0_2
import g3.r_2

import java.io.File
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Callable

import kotlin.jvm.internal.l

import q.n2_2

import yh.a_2

/**
 * `target` is untyped and read only inside `invoke`, so the same instance gives a fresh result on
 * each call wherever the branch creates one.
 */
class e_2(val target: Any?, val type: Int) : a_2 {

    /**
     * Branches that exist only for their side effects return Unit; every other branch returns the
     * value it built or read.
     */
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                return RoomDatabase.d(target as Runnable)
            }
            1 -> {
                return RoomDatabase.b(target as Callable<*>)
            }
            2 -> {
                return SharedSQLiteStatement.a(target as SharedSQLiteStatement)
            }
            3 -> {
                return PassthroughConnectionPool.e(target as PassthroughConnectionPool)
            }
            4 -> {
                val entryState = (target as c2.h_2).r
                // The state checks run in lifecycle order: access before the entry reaches CREATED
                // fails first, then access after the entry is DESTROYED.
                if (!entryState.i) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
                }
                if (entryState.j.d == v1.p_2.DESTROYED) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
                }
                return u8.x_2.o(entryState.a, entryState.m.value).a(f2.b_2::class).b
            }
            5 -> {
                return DownloadVideoDatabase_Impl.createVideoDaoImpl(target as DownloadVideoDatabase_Impl)
            }
            6 -> {
                val fragment = target as NavHostFragment
                // A null context means the fragment is not attached yet, so the controller cannot
                // be built at all.
                val context = fragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                val navController = c2.x_2(context)
                val controllerImpl = navController.b
                val lifecycleObserver = controllerImpl.q
                val navigatorProvider = controllerImpl.r
                // Move the lifecycle observer over to the hosting fragment
                if (fragment != controllerImpl.m_2) {
                    controllerImpl.m_2?.lifecycle?.b(lifecycleObserver)
                    controllerImpl.m_2 = fragment
                    fragment.lifecycle.a(lifecycleObserver)
                }
                val viewModelStore = fragment.viewModelStore
                // The view model store may change only while `controllerImpl.f` is empty,
                // otherwise this throws; when the value is unchanged nothing happens.
                if (controllerImpl.n != com.bumptech.glide.c_2.o(viewModelStore)) {
                    if (!controllerImpl.f.isEmpty()) {
                        throw IllegalStateException("ViewModelStore should be set before setGraph call")
                    }
                    controllerImpl.n = com.bumptech.glide.c_2.o(viewModelStore)
                }
                val dialogContext = fragment.requireContext()
                val dialogFragmentManager = fragment.childFragmentManager
                navigatorProvider.a(e2.d_2(dialogContext, dialogFragmentManager))
                val fragmentContext = fragment.requireContext()
                val fragmentManager = fragment.childFragmentManager
                val id = fragment.id
                // A fragment with no usable id falls back to the container resource; for example
                // an id of 0 or -1 gives `R.id.nav_host_fragment_container`, while an id of 42 is
                // used as is.
                val containerId = if (id == 0 || id == -1) R.id.nav_host_fragment_container else id
                navigatorProvider.a(e2.h_2(fragmentContext, fragmentManager, containerId))

                // Restore the controller state saved by a previous instance of the fragment
                val savedState = fragment.savedStateRegistry
                    .a("android-support-nav:fragment:navControllerState")
                // The saved bundle is null on first creation, so the whole restore block is
                // skipped and the controller starts empty.
                if (savedState != null) {
                    // The class loader is set before any nested bundle is read, so stored
                    // parcelables can be rebuilt with the app's classes.
                    savedState.classLoader = context.classLoader
                    val backStackStates = controllerImpl.l_2
                    val navigatorState: Bundle?
                    if (savedState.containsKey("android-support-nav:controller:navigatorState")) {
                        navigatorState = savedState.getBundle("android-support-nav:controller:navigatorState")
                            ?: android.support.v4.media.session.b_2.Y("android-support-nav:controller:navigatorState")
                    } else {
                        navigatorState = null
                    }
                    controllerImpl.d = navigatorState
                    controllerImpl.e = if (savedState.containsKey("android-support-nav:controller:backStack")) {
                        val backStack: List<Bundle> = a.a_2.E(savedState, "android-support-nav:controller:backStack")
                        backStack.toTypedArray()
                    } else {
                        null
                    }
                    // The back stack state map is cleared before refilling, so entries from an
                    // earlier state never mix with the restored ones.
                    backStackStates.clear()
                    if (savedState.containsKey("android-support-nav:controller:backStackDestIds")
                        && savedState.containsKey("android-support-nav:controller:backStackIds")
                    ) {
                        // Both arrays are walked in step, so the destination id at position i
                        // pairs with the string at position i, and an empty string is stored as
                        // null; for example [5, 7] with ["a", ""] gives 5 to "a" and 7 to null.
                        val destIds = savedState.getIntArray("android-support-nav:controller:backStackDestIds")
                            ?: android.support.v4.media.session.b_2.Y("android-support-nav:controller:backStackDestIds")
                        val backStackIds = savedState.getStringArrayList("android-support-nav:controller:backStackIds")
                            ?: android.support.v4.media.session.b_2.Y("android-support-nav:controller:backStackIds")
                        var index = 0
                        // The loop is bounded by `destIds` only, so a shorter `backStackIds` list
                        // raises IndexOutOfBoundsException.
                        for (destId in destIds) {
                            val next = index + 1
                            controllerImpl.k.put(
                                destId,
                                if (backStackIds[index] != "") backStackIds[index] else null
                            )
                            index = next
                        }
                    }
                    if (savedState.containsKey("android-support-nav:controller:backStackStates")) {
                        val stateIds = savedState.getStringArrayList("android-support-nav:controller:backStackStates")
                            ?: android.support.v4.media.session.b_2.Y("android-support-nav:controller:backStackStates")
                        val size = stateIds.size
                        var index = 0
                        // Each listed state id has its own key holding a list of bundles; ids
                        // whose key is missing are skipped without error.
                        while (index < size) {
                            val stateId = stateIds[index]
                            index++
                            val key = "android-support-nav:controller:backStackStates:$stateId"
                            if (savedState.containsKey(key)) {
                                val states: List<Bundle> = a.a_2.E(
                                    savedState,
                                    "android-support-nav:controller:backStackStates:$stateId"
                                )
                                val deque = lh.i_2<c2.i_2>(states.size)
                                val statesSize = states.size
                                var stateIndex = 0
                                // Wrapping each bundle in turn with `addLast` keeps the deque in
                                // the same order as the saved list.
                                while (stateIndex < statesSize) {
                                    val state = states[stateIndex]
                                    stateIndex++
                                    deque.addLast(c2.i_2(state))
                                }
                                backStackStates.put(stateId, deque)
                            }
                        }
                    }
                    val handled = savedState.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    // A missing key reads as false with one default and true with the other
                    val deepLinkHandled: Boolean? =
                        if (!handled && savedState.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                            null
                        } else {
                            handled
                        }
                    navController.e = deepLinkHandled ?: false
                }
                fragment.savedStateRegistry
                    .c("android-support-nav:fragment:navControllerState", e2.l(navController, 0))
                val graphIdState = fragment.savedStateRegistry.a("android-support-nav:fragment:graphId")
                if (graphIdState != null) {
                    // A saved graph id overrides `fragment.c`, and the next line registers a
                    // provider under that same key.
                    fragment.c = graphIdState.getInt("android-support-nav:fragment:graphId")
                }
                fragment.savedStateRegistry.c("android-support-nav:fragment:graphId", e2.l(fragment, 1))
                val graphId = fragment.c
                val navInflater = navController.h_3
                // Graph id precedence: a non-zero `fragment.c` wins and gets no start arguments;
                // otherwise the id from the fragment arguments is used with its start arguments;
                // when both are 0 no graph is set.
                if (graphId != 0) {
                    controllerImpl.p(navInflater.value.b(graphId), null)
                } else {
                    var startDestinationArgs: Bundle? = null
                    val arguments = fragment.arguments
                    val argumentGraphId = if (arguments != null) {
                        arguments.getInt("android-support-nav:fragment:graphId")
                    } else {
                        0
                    }
                    if (arguments != null) {
                        startDestinationArgs = arguments.getBundle("android-support-nav:fragment:startDestinationArgs")
                    }
                    if (argumentGraphId != 0) {
                        controllerImpl.p(navInflater.value.b(argumentGraphId), startDestinationArgs)
                    }
                }
                return navController
            }
            7 -> {
                // The cast only checks the target's type; the returned id is a new random UUID
                // string on every call.
                target as IdGenerator
                val uuid = UUID.randomUUID()
                return uuid.toString()
            }
            8 -> {
                // Returns the target unchanged.
                return target
            }
            9 -> {
                return c2.s_2(target as String, null, null)
            }
            10 -> {
                val continuation = target as g3.x_2
                val workManager = continuation.r
                // The cycle check fails if any id in `continuation.v` appears in the set that
                // `g3.x_2.O` returns for this continuation; on success `visited` is left empty
                // again by the `removeAll`.
                val visited = HashSet<String>()
                visited.addAll(continuation.v)
                val prerequisites = g3.x_2.O(continuation)
                var hasCycles = false
                val iterator = visited.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        visited.removeAll(continuation.v)
                        break
                    }
                    if (prerequisites.contains(iterator.next())) {
                        hasCycles = true
                        break
                    }
                }
                if (hasCycles) {
                    throw IllegalStateException("WorkContinuation has cycles ($continuation)")
                }
                val database = workManager.n
                val taskExecutor = workManager.m
                // Both steps share one transaction: `setTransactionSuccessful` runs only after
                // both return, and `endTransaction` in the finally block means a throw from either
                // step leaves nothing committed.
                database.beginTransaction()
                val needsScheduling = try {
                    p3.f_2.b(database, taskExecutor, continuation)
                    val result = p3.b_2.a(continuation)
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                // Scheduling runs only when the transaction reported true, and only after it has
                // ended.
                if (needsScheduling) {
                    r_2.b(taskExecutor, workManager.n, workManager.p)
                }
                return Unit
            }
            11 -> {
                val workManager = target as e0_2
                val database = workManager.n
                val context = workManager.l_2
                // An extra `cancelAll` runs only on API 34 and newer, before the per-job cancels
                // below.
                if (Build.VERSION.SDK_INT >= 34) {
                    j3.a_2.b(context).cancelAll()
                }
                // "jobscheduler" is the value of `Context.JOB_SCHEDULER_SERVICE`.
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
                val jobs = j3.e_2.c(context, jobScheduler)
                // A null or empty job list skips the cancel loop entirely.
                if (jobs != null && !jobs.isEmpty()) {
                    val size = jobs.size
                    var index = 0
                    while (index < size) {
                        val job = jobs[index]
                        index++
                        j3.e_2.b(jobScheduler, job.id)
                    }
                }
                val workSpecDao = database.j()
                val roomDatabase = workSpecDao.a
                // The nested finally blocks end the transaction before the shared statement is
                // released, and the statement is released even when the update throws.
                roomDatabase.assertNotSuspendingTransaction()
                val sharedStatement = workSpecDao.m
                val statement = sharedStatement.acquire()
                try {
                    roomDatabase.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        roomDatabase.setTransactionSuccessful()
                    } finally {
                        roomDatabase.endTransaction()
                    }
                } finally {
                    sharedStatement.release(statement)
                }
                // Scheduling runs after the rows are cleared.
                r_2.b(workManager.m, database, workManager.p)
                return Unit
            }
            12 -> {
                return LaunchHelper(target as AppLunchActivity)
            }
            13 -> {
                return LaunchHelper(target as AppOfflineLaunchActivity)
            }
            14 -> {
                return (target as ClipListByArtistActivity).resources
                    .getDimensionPixelSize(R.dimen.margin_3x)
            }
            15 -> {
                return (target as MoviePlayActivity).playerController
            }
            16 -> {
                return PreferenceHolderFactory(target as MyPreferenceActivity)
            }
            17 -> {
                return (target as MyWatchListsActivity).resources.getDimensionPixelSize(R.dimen.margin_3x)
            }
            18 -> {
                val activity = target as OfflineWatchingActivity
                val factory = OfflineWatchingHolderFactory()
                factory.activity = activity
                return factory
            }
            19 -> {
                // The result is -1 when the intent has no `partnerId` extra.
                return (target as SearchActivity).intent.getIntExtra("partnerId", -1)
            }
            20 -> {
                return (target as SeriesPlayActivity).playerController
            }
            21 -> {
                val binding = target as ActivityLoyaltyBinding
                j0_2.x(binding.contentView)
                return Unit
            }
            22 -> {
                return l.j(target as Array<Any?>)
            }
            23 -> {
                val owner: v1.u_2 = target as o2.f_2
                owner.lifecycle.a(o2.a_2(owner, 0))
                return Unit
            }
            24 -> {
                // The result is -1 when the intent has no `partnerId` extra.
                return (target as ShortProfileActivity).intent.getIntExtra("partnerId", -1)
            }
            25 -> {
                val config = target as s2.h_2
                val name = config.b
                val helper: SQLiteOpenHelper
                // Databases marked for no-backup live in the no-backup files directory
                if (name != null && config.d) {
                    val noBackupFilesDir = config.a.noBackupFilesDir
                    val file = File(noBackupFilesDir, name)
                    // The helper gets the absolute path of `name` inside the no-backup directory
                    // instead of the bare name.
                    helper = s2.g_2(config.a, file.absolutePath, n2_2(1), config.c, config.e)
                } else {
                    helper = s2.g_2(config.a, config.b, n2_2(1), config.c, config.e)
                }
                // The write-ahead logging flag is applied to the new helper before it is returned.
                helper.setWriteAheadLoggingEnabled(config.g)
                return helper
            }
            26 -> {
                val field = target as DateField
                // The picker opens on the current date; `Calendar.MONTH` is zero-based, so January
                // is passed as 0.
                val calendar = Calendar.getInstance(Locale("en"))
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val month = calendar.get(Calendar.MONTH)
                val year = calendar.get(Calendar.YEAR)
                // The field's host must be a `BaseActivity`, otherwise the cast throws.
                val host = field.host as BaseActivity
                return DatePickerSheet(host, field, year, month, day)
            }
            27 -> {
                val delegate = (target as PartnerSearchHost).searchDelegate as PartnerSearchDelegate
                return PartnerSearchHolderFactory(delegate)
            }
            else -> {
                (target as v1.g_2).f = null
                return Unit
            }
        }
    }
}
