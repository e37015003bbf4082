/*
 * Dispatches on caseIndex to one of several suspend bodies, each reading its inputs by casting the
 * untyped slots p1 to p4, so every case relies on the caller having stored values of the matching
 * types there. Case 0 sends an HTTPS GET with caller headers, parses a 200 body as JSON, reports
 * any other code or failure through the request callback, and only afterwards runs the suspend
 * success handler. Case 1 collects a video search flow into a forwarder. Case 5 decrypts a local
 * file into a cache subdirectory and delivers the path or the error on Main. Case 6 runs a block
 * while holding a mutex. Cases 2 to 4 and any unknown index throw IllegalStateException.
 */
package session

import android.content.Context
import android.net.Uri
import app.api.call.DownloadProgressUpdater
import zf.c8 as RepositoryLoadRequest
import zf.s8 as DownloadManagerHelper
import app.api.call.SessionsSuspendLambda
import app.core.AesFileDecryptor
import app.shorts.NetworkResultForwarder
import app.shorts.ShortsViewModel2
import com.lorrovia.yatha.core.KeyProvider
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.cancellation.CancellationException
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONObject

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
    suspend fun invokeSuspend(): Any? =
        when (caseIndex) {

            // Fetches JSON over HTTPS and hands it to the success callback, or a message to the failure callback
            0 -> {

                // Cast before the try, so a wrong type here throws to the caller instead of being
                // reported through the callback.
                val completion = p4 as RepositoryLoadRequest

                // Declared outside the try so the finally block can disconnect even when a later
                // step throws.
                var openConn: HttpsURLConnection? = null
                // Stays null on a non-200 code or any failure, which is what keeps the success
                // handler from running below.
                var fetched: JSONObject? = null

                try {

                    val conn = (p1 as DownloadManagerHelper)
                        .url()
                        .openConnection() as HttpsURLConnection
                    openConn = conn

                    conn.requestMethod = "GET"
                    conn.setRequestProperty("Accept", "application/json")

                    // Entries are applied after Accept, and setRequestProperty replaces an
                    // existing value, so a map entry named Accept overrides the default.
                    @Suppress("UNCHECKED_CAST")
                    for ((k, v) in p2 as Map<String, String>)
                        conn.setRequestProperty(k, v)

                    // Reading responseCode sends the request, so connection errors surface here
                    // and fall into the generic catch.
                    val code = conn.responseCode

                    // Only exactly 200 counts as success; for example, 204 or 301 goes to the
                    // failure callback with that code.
                    if (code == HttpURLConnection.HTTP_OK) {

                        val stream = conn.inputStream

                        val reader =
                            BufferedReader(InputStreamReader(stream))

                        val sb = StringBuilder()
                        var line: String?

                        try {
                            // readLine drops line terminators, so the body is joined without
                            // newlines, which JSON parsing tolerates.
                            while (reader.readLine().also { line = it } != null)
                                sb.append(line)
                        } finally {
                            reader.close()
                            stream.close()
                        }

                        // A malformed body throws here and is reported through the callback with
                        // the exception's message.
                        fetched = JSONObject(sb.toString())

                    } else {

                        completion("Bad response code: $code")
                    }

                } catch (e: CancellationException) {

                    // Rethrown so cancellation propagates instead of being reported as an ordinary
                    // failure.
                    throw e

                } catch (e: Exception) {

                    completion(
                        e.message ?: e.toString()
                    )
                } finally {

                    openConn?.disconnect()
                }

                // Runs after the finally block, so the connection is already closed and an
                // exception from the handler is not caught here.
                fetched?.let { (p3 as suspend (JSONObject) -> Unit)(it) }
            }

            1 -> {

                val viewModel = p1 as ShortsViewModel2

                val flow =
                    viewModel.repository.searchVideos(
                        p2 as String,
                        p3 as Int?,
                        p4 as String
                    )

                // collect suspends until the flow completes, so this branch lasts for the flow's
                // whole life.
                flow.collect(
                    NetworkResultForwarder(viewModel, 5)
                )
            }

            // Waits for the worker's foreground info and pushes it to the foreground updater
            2 -> error("WorkManager's own lambda: runs only inside WorkManager")

            3 -> error("WorkManager's own lambda: runs only inside WorkManager")

            4 -> error("WorkManager's own lambda: runs only inside WorkManager")

            // Decrypts the file at the given URI into the cache and reports the result on the main thread
            5 -> {

                // Failures in key lookup, decryption or the success delivery all reach the error
                // callback below.
                try {

                    val secureKey =
                        KeyProvider()
                            .getSecureKey()

                    // Only the URI's path is used; when it is null the branch returns null without
                    // calling either callback.
                    val encryptedPath =
                        Uri.parse(p1 as String).path

                    if (encryptedPath != null) {

                        val decrypted =
                            AesFileDecryptor.decryptToTempFile(

                                File(encryptedPath),

                                secureKey,

                                File(
                                    (p2 as Context).cacheDir,
                                    "eooreayajweawe"
                                ).apply {

                                    // Creates the subdirectory and any missing parents before
                                    // decryption writes into it.
                                    if (!exists())
                                        mkdirs()
                                }
                            )

                        // The callback in p3 is run on Dispatchers.Main rather than the caller's
                        // dispatcher.
                        withContext(
                            Dispatchers.Main,
                            DownloadProgressUpdater.deliverDecryptedPath(
                                p3 as (String) -> Unit,
                                decrypted
                            )
                        )

                        // Unit marks success, distinct from the null returned when the URI had no
                        // path.
                        Unit

                    } else {

                        null
                    }

                } catch (e: Exception) {

                    // If the success delivery itself throws, this error callback also runs after
                    // it.
                    withContext(
                        Dispatchers.Main,
                        DownloadProgressUpdater.deliverDecryptionError(
                            p4 as (String) -> Unit,
                            e
                        )
                    )

                    Unit
                }
            }

            // Runs the block in its own scope while holding the mutex
            6 -> {

                (p3 as Mutex).lock(null)

                // The try begins right after the lock, so the finally releases the mutex whether
                // the block completes, fails or is cancelled.
                try {

                    // coroutineScope waits for all children the block launches, so none outlive
                    // the lock.
                    coroutineScope(
                        zf.b8(
                            p4 as Function2<*, *, *>,
                            null,
                            28
                        )
                    )

                } finally {

                    (p3 as Mutex).unlock(null)
                }

                // Returns Unit whatever the block produced.
                Unit
            }

            else -> error("Lifecycle's own lambda: runs only inside Lifecycle")
        }
}
