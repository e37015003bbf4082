/*
 * Runs one suspend call through one of eight branches, picked by the index given at construction.
 * Each branch reads its inputs from the four untyped slots and casts them to the types it needs.
 * The branches fetch JSON over HTTPS with callbacks, collect a search flow into a forwarder, push
 * a worker's foreground info, record a constraint stop reason, pass four values to
 * ConstraintTrackingWorker.e, decrypt a file into the cache, run a block under a mutex, and run a
 * state block on the main thread. Branches share no state, and each call uses only the slots
 * captured at construction.
 */
package session

import android.content.Context
import android.net.Uri
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.api.call.DownloadProgressUpdater
import app.api.call.RepositoryLoadRequest
import app.api.call.SessionsSuspendLambda
import app.api.call.StateBlockRunner
import app.core.AesFileDecryptor
import app.shorts.NetworkResultForwarder
import app.shorts.ShortsViewModel2
import app.work.ForegroundUpdater
import app.work.SetForegroundTask
import app.work.WorkTags
import com.lorrovia.yatha.core.KeyProvider
import constraints.ConstraintsTracker
import futures.PendingFuture
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONObject
import state.StateOwner
import state.TargetState
import tracking.awaitStopReason
import workerrun.awaitFuture
import workers.BackgroundWorker
import workers.FutureResolver
import workers.LogManager

/**
 * Runs one of several suspend tasks, picked by [caseIndex], over the captured values p1 to p4.
 */
class SuspendTask(
    private val caseIndex: Int,
    private var p1: Any?,
    private var p2: Any?,
    private var p3: Any?,
    private var p4: Any?,
) {
    /**
     * The result is the value of the chosen branch. Every slot is cast with as, so a slot holding
     * the wrong type throws ClassCastException instead of being skipped.
     */
    suspend fun invokeSuspend(): Any? =
        when (caseIndex) {

            // Fetches JSON over HTTPS and hands it to the success callback, or a message to the failure callback
            0 -> {

                // Cast before the try so the failure callback is in scope in the catch; a wrong
                // type here escapes uncaught.
                val completion = p4 as RepositoryLoadRequest

                try {

                    val conn = (p1 as DownloadManagerHelper)
                        .url()
                        .openConnection() as HttpsURLConnection

                    conn.requestMethod = "GET"
                    conn.setRequestProperty("Accept", "application/json")

                    @Suppress("UNCHECKED_CAST")
                    for ((k, v) in p2 as Map<String, String>)
                        conn.setRequestProperty(k, v)

                    val code = conn.responseCode

                    // Only 200 counts as success; any other code, for example 204 or 304, goes to
                    // the failure callback with that code.
                    if (code == HttpURLConnection.HTTP_OK) {

                        val stream = conn.inputStream

                        val reader =
                            BufferedReader(InputStreamReader(stream))

                        val sb = StringBuilder()
                        var line: String?

                        while (reader.readLine().also { line = it } != null)
                            // Lines are joined without separators, which JSONObject tolerates
                            // because newlines in JSON are only whitespace.
                            sb.append(line)

                        reader.close()
                        stream.close()

                        // A parse error thrown here, or any exception from the success callback
                        // below, is caught and reported through the failure callback.
                        val json = JSONObject(sb.toString())

                        (p3 as SessionsSuspendLambda)(json)

                    } else {

                        completion("Bad response code: $code")
                    }

                } catch (e: Exception) {

                    completion(
                        e.message ?: e.toString()
                    )
                }
            }

            1 -> {

                val viewModel = p1 as ShortsViewModel2

                val flow =
                    viewModel.repository.searchVideos(
                        p2 as String,
                        p3 as Int?,
                        p4 as String
                    )

                // Suspends until the flow completes, forwarding each emitted value to the view
                // model.
                flow.collect(
                    NetworkResultForwarder(viewModel, 5)
                )
            }

            // Waits for the worker's foreground info and pushes it to the foreground updater
            2 -> {

                val stateLoad =
                    (p2 as WorkSpec).c


                // A null from awaitFuture means the worker gave no ForegroundInfo, which aborts
                // this branch with an exception.
                val foreground =
                    (p1 as BackgroundWorker)
                        .foregroundInfoFuture()
                        .let { future ->
                            awaitFuture(future, p1 as BackgroundWorker)
                        }
                        ?: throw IllegalStateException(
                            "Worker was marked important ($stateLoad) but did not provide ForegroundInfo"
                        )


                val name = WorkTags.TAG

                LogManager.get()
                    .debug(
                        name,
                        "Updating notification for $stateLoad"
                    )


                val updater = p3 as ForegroundUpdater

                // Runs the update on the updater's executor and waits for it to finish
                com.bumptech.glide.d_2.a(
                    com.bumptech.glide.c_2.m(
                        FutureResolver(

                            updater.taskExecutor.serialExecutor,

                            "setForegroundAsync",

                            SetForegroundTask(

                                updater,

                                (p1 as BackgroundWorker).params.id,

                                foreground,

                                p4 as Context
                            ),

                            1
                        )
                    )
                )
            }

            3 -> {

                // The stop reason is stored before the future is cancelled, so code that reacts to
                // the cancellation can already read it.
                awaitStopReason(
                    p1 as ConstraintsTracker,
                    p2 as WorkSpec
                ).let {
                    (p3 as AtomicInteger).set(it)
                }

                (p4 as PendingFuture)
                    .cancel(true)

                Unit
            }

            4 -> {

                // The value returned by this call becomes the result of the branch.
                ConstraintTrackingWorker.e(

                    p1 as ConstraintTrackingWorker,

                    p2 as BackgroundWorker,

                    p3 as ConstraintsTracker,

                    p4 as WorkSpec
                )
            }

            // Decrypts the file at the given URI into the cache and reports the result on the main thread
            5 -> {

                try {

                    val secureKey =
                        KeyProvider()
                            .getSecureKey()

                    val encryptedPath =
                        Uri.parse(p1 as String).path

                    // When the URI has no path, the branch returns null and calls neither
                    // callback.
                    if (encryptedPath != null) {

                        val decrypted =
                            AesFileDecryptor.decrypt(

                                File(encryptedPath),

                                secureKey,

                                File(
                                    (p2 as Context).cacheDir,
                                    "eooreayajweawe"
                                ).apply {

                                    // Creates the cache subdirectory on first use so the decryptor
                                    // has somewhere to write.
                                    if (!exists())
                                        mkdirs()
                                }
                            )

                        // The success callback runs on the main thread. Because this call is
                        // inside the try, an exception from it also reaches the failure callback.
                        withContext(
                            Dispatchers.Main,
                            DownloadProgressUpdater(
                                p3 as Function1<*, *>,
                                decrypted,
                                null,
                                12
                            )
                        )

                        Unit

                    } else {

                        null
                    }

                } catch (e: Exception) {

                    // Key retrieval, decryption and success-callback failures all end here and are
                    // passed to the failure callback on the main thread.
                    withContext(
                        Dispatchers.Main,
                        DownloadProgressUpdater(
                            p4 as Function1<*, *>,
                            e,
                            null,
                            13
                        )
                    )

                    Unit
                }
            }

            // Runs the block in its own scope while holding the mutex
            6 -> {

                (p3 as Mutex).lock(null)

                // The lock is taken before the try, so unlock runs only once the lock is really
                // held. The finally then releases it on normal return, on error and on
                // cancellation.
                try {

                    // coroutineScope returns only after every child the block launches has
                    // finished, so the mutex stays held for all of that work.
                    coroutineScope(
                        SessionsSuspendLambda(
                            p4 as Function2<*, *, *>,
                            null,
                            28
                        )
                    )

                } finally {

                    (p3 as Mutex).unlock(null)
                }

                Unit
            }

            else -> {

                // Handles every index other than 0 to 6, negative values included. Main.immediate
                // skips the redispatch when the caller is already on the main thread, so the block
                // starts at once.
                withContext(

                    Dispatchers.Main.immediate,

                    StateBlockRunner(
                        p1 as StateOwner,
                        p3 as TargetState,
                        p2 as CoroutineScope,
                        p4 as Function2<*, *, *>,
                        null
                    )
                )

                Unit
            }
        }
}
