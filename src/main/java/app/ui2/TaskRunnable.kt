/*
 * Bundles many unrelated deferred actions into one Runnable, picked by an integer kind with two
 * untyped arguments. A caller builds an instance, usually through the three-argument constructor,
 * and passes it to whatever runs Runnables. When it runs, run casts first and second to the types
 * that kind expects and carries out the action. Most kinds are one or two calls. Kind 7 is the
 * large one: it takes the lines of an RTSP message, matches responses to pending requests by CSeq,
 * advances the client's state, and answers requests that come from the server. Nothing is kept
 * between runs except the three immutable fields.
 */
package app.ui2

import com.bumptech.glide.logInfo
import android.app.job.JobParameters
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import android.view.View
import android.widget.HorizontalScrollView
import androidx.fragment.app.FragmentActivity
import callbacks.CallbackTask
import com.google.common.collect.ImmutableList as ArrayFrozenList
import com.google.common.collect.ImmutableList as FrozenList
import com.google.common.collect.ImmutableList.Builder as FrozenListBuilder
import com.google.common.collect.ImmutableMap as FrozenMap
import com.lorrovia.yatha.activities.MusicActivity
import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.button.MaterialButton
import com.google.firebase.messaging.FirebaseMessaging
import components.DeferredProvider
import components.ProviderSet
import androidx.core.content.ContextCompat
import dispatch.Handler
import executors.CompletableTask
import executors.PriorityTask
import failure.StreamException
import font.FontHolder
import headerbuilder.HeadersBuilder
import com.google.firebase.inject.Provider as ValueProvider
import intents.IntentHandler
import com.google.common.base.Joiner as LineJoiner
import link.UriHandler
import listener.Listener
import loading.ValueLoader
import com.google.android.exoplayer2.util.Assertions as Checks
import com.google.android.exoplayer2.util.Util as MediaUtil
import message.Message
import messaging.Envelope
import parsing.ParsingException
import androidx.core.app.ActivityCompat
import refs.Holder
import response.ResponseListener
import response.SessionResponse
import rtsp.DescriptionParser
import rtsp.Headers
import rtsp.KeepAliveMonitor
import rtsp.MessageUtil
import rtsp.Request
import rtsp.RtspClient
import rtsp.SessionTiming
import rtsp.TrackTimingParser
import rtsp.TransportException
import app.ui2.BaseActivity as ScreenController
import settings.SettingStore
import sink.Sink
import sync.Guard
import work.WorkScheduler
import worktasks.WorkActions
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Callable

/**
 * Holds no behaviour of its own beyond run. The constructors check nothing, so if first or second
 * has the wrong type for kind, a ClassCastException is thrown only when run executes, not at
 * construction.
 */
class TaskRunnable : Runnable {
    /**
     * Selects the branch in run. 0 through 18 have their own branches, and any other value,
     * including negatives, falls through to the ValueLoader branch.
     */
    val kind: Int
    /**
     * First argument of the selected action. It is cast in run, and a null fails the cast for
     * every branch.
     */
    val first: Any?
    val second: Any?

    constructor(arg1: Int, arg2: Any?, arg3: Any?) {
        // Stores the three arguments unchanged. The types are checked only later by the casts in
        // run.
        this.kind = arg1
        this.first = arg2
        this.second = arg3
    }

    /**
     * Shortcut for kind 15. The string goes into first and the store into second, which is the
     * order the kind 15 branch casts them in.
     */
    constructor(store: SettingStore, uri: String) : this(15, uri, store)

    // The meaning of first and second depends on kind.
    override fun run() {
        when (kind) {
            0 -> {
                val uri = first as String
                val musicActivity = second as MusicActivity
                logInfo("JS URL Changed: $uri")
                // Only the VoiceTest path leads to a permission request. The
                // DownloadAudioLibraryScreen path leads to the call below, and any other URL is
                // only logged.
                if (uri.contains("/screen/VoiceTest", false)) {
                    val permissionCheck =
                        ContextCompat.checkSelfPermission(musicActivity, "android.permission.RECORD_AUDIO")
                    // checkSelfPermission returns 0 when the permission is granted, so any other
                    // value means recording is not yet allowed and must be requested. The
                    // activity's recordAudioRequestCode is used so its result callback can
                    // recognise the reply.
                    if (permissionCheck != 0) {
                        ActivityCompat.requestPermissions(
                            musicActivity,
                            arrayOf("android.permission.RECORD_AUDIO"), musicActivity.recordAudioRequestCode
                        )
                    }
                } else if ((uri.contains("/DownloadAudioLibraryScreen", false))) {
                    com.bumptech.glide.d_2.M(musicActivity, "https://music.example")
                }
            }

            1 -> {
                val button = first as MaterialButton
                val activity = second as MyWatchListsActivity

                // Centre the button inside the horizontal scroll view.
                val scrollView = activity.binding.scrollView as HorizontalScrollView
                val buttonLeft = button.left
                // Subtracts half of the free width so the button's middle lines up with the view's
                // middle. Example: button.left 500, view width 300, button width 100 gives 500 -
                // 100 = 400.
                val scrolled = buttonLeft - ((scrollView.width - button.width) / 2)
                // A button near the left edge would give a negative target, for example left 50
                // gives 50 - 100 = -50. The target is clamped to 0 because there is nothing to
                // scroll past on the left.
                val scrollX = if (scrolled < 0) 0 else scrolled
                scrollView.smoothScrollTo(scrollX, 0)
            }

            2 -> {
                (first as Handler).handle(second as Message)
            }

            3 -> {
                val guard = first as Guard
                val command = second as Runnable
                // The guard is released in finally, so it is given back even when the command
                // throws. The exception still leaves run after the release.
                try {
                    command.run()
                } finally {
                    guard.release()
                }
            }

            4 -> {
                (first as FontHolder).setTypeface(second as Typeface)
            }

            5 -> {
                val uriHandler = first as UriHandler
                val uri = second as Uri
                // The pending flag is cleared before handle is called, so handle runs with pending
                // already false.
                uriHandler.pending = false
                uriHandler.handle(uri)
            }

            6 -> {
                val listeners = first as List<Listener>
                val event = second as Sink

                // Listeners are notified in list order, each with the same event value read from
                // the sink. An exception from one listener stops the rest from being notified.
                val iterator = listeners.iterator()
                while (iterator.hasNext()) {
                    iterator.next().onEvent(event.event)
                }
            }

            7 -> {
                // first carries the listener, and its second property carries the client. The
                // lines in paths are one whole message whose element 0 is the start line.
                val pair = first as ResponseListener
                val paths = second as FrozenList<String>
                val rtspClient = pair.second as RtspClient
                val emptyHeaders = FrozenMap.of<String, String>()
                val sender = rtspClient.sender
                val responseCodeDescriptions = rtspClient.pendingRequests
                val responseZippedPtr = MessageUtil.RESPONSE_PATTERN
                // A status line means a response to one of our requests; otherwise the server sent a request.
                if ((responseZippedPtr.matcher(paths[0])).matches()) {
                    // The start line is matched a second time to capture its groups. Group 1 is
                    // the numeric status code.
                    val matcher = responseZippedPtr.matcher(paths[0])
                    Checks.checkArgument(matcher.matches())
                    val statusCodeText = (matcher.group(1))!!
                    val responseCode = Integer.parseInt(statusCodeText)
                    // The first empty line separates headers from body. Example: ["RTSP/1.0 200
                    // OK", "CSeq: 3", "Session: x", "", "v=0"] gives index 3, headers are elements
                    // 1 to 2, and the body starts at 4. With no empty line, indexOf returns -1 and
                    // the check throws IllegalArgumentException. This happens outside the try
                    // below, so it leaves run.
                    val headerCount = paths.indexOf("")
                    Checks.checkArgument(headerCount > 0)
                    val headersFormat = paths.subList(1, headerCount)
                    val headerMapBuilder = HeadersBuilder(16)
                    headerMapBuilder.addAll(headersFormat)
                    val headers = Headers(headerMapBuilder)
                    val s = LineJoiner.on(MessageUtil.LINE_SEPARATOR)
                    val bodyStart = headerCount + 1
                    // Body lines are joined back together with the protocol's line separator, so
                    // the description parser sees the body as one text.
                    val bodyPlaylist = (s.join((paths.subList(bodyStart, paths.size))))
                    // The CSeq header is required: if it is missing, !! throws. Its number is the
                    // key under which the matching request was stored in pendingRequests.
                    val cSeq = (headers.get("CSeq"))!!
                    val ptrCSeqText = Integer.parseInt(cSeq)
                    val reporter = rtspClient.reporter
                    val preCalledResponse = responseCodeDescriptions.get(ptrCSeqText) as Request?
                    if (preCalledResponse != null) {
                        responseCodeDescriptions.remove(ptrCSeqText)
                        val rtspRequest = preCalledResponse.method
                        try {
                            when (responseCode) {
                                200 -> {
                                    when (rtspRequest) {
                                        // For these request methods a 200 needs no further action,
                                        // so the response is simply consumed.
                                        1, 3, 7, 8, 9, 11, 12 -> {
                                            return
                                        }

                                        2 -> {
                                            // The body is parsed as a session description and
                                            // handed to the listener together with the response
                                            // headers.
                                            val gr = SessionResponse(headers,
                                                (DescriptionParser.parse(bodyPlaylist)))
                                            pair.onSessionDescription(gr)
                                            return
                                        }

                                        4 -> {
                                            // Reads the methods the server advertises in its
                                            // Public header.
                                            val isActive =
                                                FrozenList.copyOf(MessageUtil.parseMethods(headers.get("Public")))
                                            // If a keep-alive monitor already exists, this
                                            // response is not used to start anything new.
                                            if (rtspClient.keepAliveMonitor != null) {
                                                return
                                            }
                                            // An empty method list is treated as no restriction.
                                            // Only a non-empty list that lacks method 2 is
                                            // reported as unsupported. Otherwise method 2 is sent
                                            // to the current URI with the current session id and
                                            // no extra headers.
                                            if (!isActive.isEmpty() && !isActive.contains(2)) {
                                                reporter.reportError("DESCRIBE not supported.", null)
                                                return
                                            } else {
                                                val previousRequestUri = rtspClient.uri
                                                val h = (sender.newRequest(
                                                    2, rtspClient.sessionId, emptyHeaders, previousRequestUri))
                                                sender.send(h)
                                                return
                                            }
                                        }

                                        5 -> {
                                            pair.onPlainResponse()
                                            return
                                        }

                                        6 -> {
                                            val rtpInfoHeader =
                                                (headers.get("Range"))
                                            // A missing Range header falls back to
                                            // SessionTiming.DEFAULT.
                                            val timeRange = if ((rtpInfoHeader == null)) (SessionTiming.DEFAULT) else (SessionTiming.parse(
                                                rtpInfoHeader))
                                            // A missing or unparseable RTP-Info header gives an
                                            // empty timing list rather than an error, so playback
                                            // still starts.
                                            val entr = try {
                                                val rtpInfoReflect =
                                                    (headers.get("RTP-Info"))
                                                if (rtpInfoReflect == null) {
                                                    ArrayFrozenList.of()
                                                } else {
                                                    TrackTimingParser.parse(rtspClient.uri, rtpInfoReflect)
                                                }
                                            } catch (e: ParsingException) {
                                                ArrayFrozenList.of()
                                            }
                                            val trackTimings = FrozenList.copyOf(entr)
                                            val playBackCode = rtspClient.state
                                            // Playback may begin only from state 1 or 2. Any other
                                            // state throws IllegalStateException, which the catch
                                            // clauses below do not handle, so it leaves run.
                                            Checks.checkState(playBackCode == 1 || playBackCode == 2)
                                            rtspClient.state = 2
                                            // The monitor is created only once per client. It is
                                            // posted to its handler to run after 30000 ms, and the
                                            // running flag keeps it from being posted twice.
                                            if (rtspClient.keepAliveMonitor == null) {
                                                val na = KeepAliveMonitor(rtspClient)
                                                rtspClient.keepAliveMonitor = na
                                                if (!na.running) {
                                                    na.running = true
                                                    na.handler.postDelayed(na, 30000L)
                                                }
                                            }
                                            // This value is one above Long.MIN_VALUE. It is
                                            // written into seekPosition so that any earlier seek
                                            // target is cleared once playback starts.
                                            val unsetPosition = -9223372036854775807L
                                            rtspClient.seekPosition =
                                                (unsetPosition)
                                            // Despite the variable name, msToUs turns the start
                                            // time into microseconds. Example: 1500 ms becomes
                                            // 1,500,000.
                                            val timeToMs = ((MediaUtil.msToUs(timeRange.startTimeMs)))
                                            rtspClient.playbackListener.onPlaybackStarted(timeToMs, trackTimings)
                                            return
                                        }

                                        10 -> {
                                            val sessionHeader =
                                                (headers.get("Session"))
                                            val transportHeader =
                                                (headers.get("Transport"))
                                            // Both headers are required. Throwing ParsingException
                                            // here lets the catch below turn it into a
                                            // StreamException for the client.
                                            if (sessionHeader == null || transportHeader == null) {
                                                throw ParsingException.of("Missing mandatory session or transport header", null)
                                            } else {
                                                val sessionInfo =
                                                    (MessageUtil.parseSessionHeader(sessionHeader))
                                                // In any state except -1, the client moves to state
                                                // 1, keeps the session id the server assigned, and
                                                // goes on with the next setup step.
                                                Checks.checkState(rtspClient.state != -1)
                                                rtspClient.state = 1
                                                rtspClient.sessionId = sessionInfo.id
                                                rtspClient.continueSetup()
                                                return
                                            }
                                        }

                                        else -> {
                                            // A 200 for a method code not listed above throws
                                            // IllegalStateException. Neither catch clause handles
                                            // it, so it leaves run.
                                            throw IllegalStateException()
                                        }
                                    }
                                }

                                301, 302 -> {
                                    // State -1 is never changed here. Any other state is reset to
                                    // 0 before the redirect is followed.
                                    if (rtspClient.state != -1) {
                                        rtspClient.state = 0
                                    }
                                    val hpcc = (headers.get("Location"))
                                    if (hpcc == null) {
                                        reporter.reportError("Redirection without new location.", null)
                                        return
                                    }
                                    // User info embedded in the new location is split off. The URI
                                    // is stored without it, and the credentials are kept
                                    // separately for authentication.
                                    val tcter =
                                        (Uri.parse(hpcc))
                                    rtspClient.uri = MessageUtil.stripUserInfo(tcter)
                                    rtspClient.userInfo = MessageUtil.parseUserInfo(tcter)
                                    val previousRequestUri = rtspClient.uri
                                    // Method 2 is re-sent to the redirected URI with the current
                                    // session id.
                                    val spu = sender.newRequest(
                                        2, rtspClient.sessionId, emptyHeaders, previousRequestUri)
                                    sender.send(spu)
                                    return
                                }

                                401 -> {
                                    // Authentication is retried only once, and only when
                                    // credentials are known. A second 401, or a 401 without
                                    // credentials, is dispatched as an error.
                                    if (rtspClient.userInfo != null && !rtspClient.authenticationAttempted) {
                                        val readAuthDigest =
                                            headers.values.get(Headers.canonicalName("WWW-Authenticate"))
                                        if (readAuthDigest.isEmpty()) {
                                            throw ParsingException.of("Missing WWW-Authenticate header in a 401 response.", null)
                                        }
                                        // Each challenge is parsed and stored in turn, and the
                                        // loop stops at the first one with scheme 2. If none has
                                        // that scheme, the last challenge parsed stays in
                                        // authenticationInfo.
                                        for (nextElement in 0 until readAuthDigest.size) {
                                            val itemText = readAuthDigest[nextElement] as String
                                            val iFResult =
                                                (MessageUtil.parseAuthenticationHeader(itemText))
                                            rtspClient.authenticationInfo = iFResult
                                            if (iFResult.scheme == 2) {
                                                break
                                            }
                                        }
                                        // The retry is sent before the flag is set. After this,
                                        // the next 401 takes the error path.
                                        sender.retryAuthenticated()
                                        rtspClient.authenticationAttempted = true
                                        return
                                    }
                                    RtspClient.dispatchError(rtspClient,
                                        StreamException(MessageUtil.methodName(rtspRequest) +
                                                " " + responseCode))
                                    return
                                }

                                461 -> {
                                    val itemBody =
                                        ((MessageUtil.methodName(rtspRequest)) +
                                                " " + responseCode)
                                    // The Transport header of the original request is required: if
                                    // it is missing, !! throws. Its text decides which exception
                                    // type is dispatched.
                                    val dafhd =
                                        (preCalledResponse.headers.get("Transport"))!!
                                    val eee = dafhd.contains("TCP")
                                    // A TransportException is produced only for method 10 when the
                                    // transport did not contain TCP. Every other case gets a plain
                                    // StreamException with the method name and code.
                                    val ddescription = if (rtspRequest == 10 && !eee) {
                                        TransportException(itemBody)
                                    } else {
                                        StreamException(itemBody)
                                    }

                                    RtspClient.dispatchError(rtspClient, ddescription)
                                    return
                                }

                                else -> {
                                    // Any other status code is reported as a StreamException whose
                                    // message is the method name followed by the code.
                                    val hpp = ((MessageUtil.methodName(rtspRequest)) +
                                            " " + responseCode)
                                    val hgt = (StreamException(hpp))
                                    RtspClient.dispatchError(rtspClient, hgt)
                                    return
                                }
                            }
                        } catch (e: ParsingException) {
                            // Parse errors and illegal arguments raised while handling the
                            // response are wrapped in StreamException and sent to the client
                            // instead of leaving run.
                            RtspClient.dispatchError(rtspClient, StreamException(e))
                        } catch (e: IllegalArgumentException) {
                            RtspClient.dispatchError(rtspClient, StreamException(e))
                        }
                    }
                } else {
                    // Requests from the server are answered with "405 Method Not Allowed".
                    val reqHeadPattern =
                        (MessageUtil.REQUEST_PATTERN)
                    // The start line must match the request pattern, or checkArgument throws.
                    // Group 1 holds the method and group 2 holds the URI.
                    val matcher = (reqHeadPattern.matcher(paths[0]))
                    Checks.checkArgument(matcher.matches())
                    val hs =
                        (matcher.group(1))!!
                    // The method and URI are parsed, but their results are not kept.
                    MessageUtil.parseMethod(hs)
                    val ss = (matcher.group(2))!!
                    Uri.parse(ss)
                    // Headers are split off the same way as in the response branch, using the
                    // first empty line.
                    val headerCount = paths.indexOf("")
                    Checks.checkArgument(headerCount > 0)
                    val s =
                        (paths.subList(1, headerCount))
                    val builder = HeadersBuilder(16)
                    builder.addAll(s)
                    val responseHeader = Headers(builder)
                    LineJoiner.on(MessageUtil.LINE_SEPARATOR).join(paths.subList(headerCount + 1, paths.size))
                    val hsRead =
                        (responseHeader.get("CSeq"))!!
                    // The server's CSeq is echoed in the reply so the server can match it.
                    val read = Integer.parseInt(hsRead)
                    val client = sender.payload as RtspClient
                    val requestHeaders =
                        (HeadersBuilder(client.clientName, client.sessionId, read))
                    // The reply always has code 405 and an empty body. Its headers are built from
                    // the client's name, its session id and the echoed CSeq.
                    val response = Envelope(405, Headers(requestHeaders), "")
                    val responseHeaders = response.headers as Headers
                    val statusCode = response.number

                    // A reply cannot be written without a CSeq header.
                    Checks.checkArgument(responseHeaders.get("CSeq") != null)
                    val lines = FrozenListBuilder<String>()
                    val responseMessage: String
                    // Maps the status code to its reason phrase. A code missing from the table
                    // throws IllegalArgumentException. Here the code is always 405, so the phrase
                    // is Method Not Allowed.
                    when (statusCode) {
                        200 -> responseMessage = "OK"
                        301 -> responseMessage = "Move Permanently"
                        302 -> responseMessage = "Move Temporarily"
                        400 -> responseMessage = "Bad Request"
                        401 -> responseMessage = "Unauthorized"
                        404 -> responseMessage = "Not Found"
                        405 -> responseMessage = "Method Not Allowed"
                        454 -> responseMessage = "Session Not Found"
                        455 -> responseMessage = "Method Not Valid In This State"
                        456 -> responseMessage = "Header Field Not Valid"
                        457 -> responseMessage = "Invalid Range"
                        461 -> responseMessage = "Unsupported Transport"
                        500 -> responseMessage = "Internal Server Error"
                        505 -> responseMessage = "RTSP Version Not Supported"
                        else -> {
                            val iae = IllegalArgumentException()
                            throw iae
                        }
                    }

                    // The start line is written first, for example RTSP/1.0 405 Method Not
                    // Allowed.
                    lines.add("RTSP/1.0 " + statusCode + " " + responseMessage)
                    val value = responseHeaders.values
                    val headerNames =
                        value.map.keys.iterator()
                    // A header with several values produces one "name: value" line per value.
                    // Locale.US keeps the formatting independent of the device locale.
                    while (headerNames.hasNext()) {
                        val headerValue =
                            headerNames.next() as String
                        val headerValues =
                            value.get(headerValue)
                        var dfh = 0
                        while (true) {
                            val result = dfh >= headerValues.size
                            if (result) {
                                break
                            }
                            lines.add(
                                String.format(
                                    Locale.US, "%s: %s", headerValue, (headerValues[dfh])))
                            dfh = dfh + 1
                        }
                    }
                    // An empty line ends the headers, and the payload follows it as the last line.
                    lines.add("")
                    lines.add(response.payload as String)
                    val builderJ =
                        (lines.build())
                    client.messageChannel.send(builderJ)
                    // Raises our next sequence number above the server's CSeq. Example: number 4
                    // and server CSeq 7 give 8. If number is already higher, it is kept.
                    sender.number = Math.max(sender.number, read + 1)
                }
            }

            8 -> {
                val requestQueueImpl = first as WorkScheduler
                val uuid = second as UUID
                // The UUID is passed as its string form to look up the work to run.
                WorkActions.runForId(requestQueueImpl, uuid.toString())
            }

            9 -> {
                val p4Ui = first as ScreenController
                val arrayList = second as FragmentActivity

                val fireStoreAppDependency = p4Ui.firebaseHelper
                // Builds a callback for the activity pair and hands it to the helper so it is
                // invoked for the unsubscribe.
                val unscrbsera =
                    CallbackTask(10, p4Ui, arrayList)
                fireStoreAppDependency.unsubscribeAll(unscrbsera)
            }

            10 -> {
                val oVar = first as DeferredProvider
                val bVar = second as ValueProvider<*>

                // The provider can be set only once. Any delegate other than EMPTY_PROVIDER means
                // provide already ran, so this branch throws.
                if (oVar.delegate !== DeferredProvider.EMPTY_PROVIDER) {
                    val exception =
                        (IllegalStateException(
                            "provide() can be called only once."))
                    throw exception
                }

                // The handler is taken and cleared under the lock at the same moment the delegate
                // is set, so only one caller receives it. The handler is then called after the
                // lock is released.
                val pendingHandler = synchronized(oVar) {
                    val hkl = oVar.handler
                    oVar.handler = null
                    oVar.delegate = bVar
                    hkl
                }
                pendingHandler.handle(bVar)
            }

            11 -> {
                val nVar = first as ProviderSet
                val obsrbText = second as ValueProvider<*>
                // Under the set's lock, the provider is queued if values is still null. Otherwise
                // its value is fetched right away and added.
                synchronized(nVar) {
                    if (nVar.values == null) {
                        nVar.pendingProviders.add(obsrbText)
                    } else {
                        nVar.values!!.add(obsrbText.get())
                    }
                }
            }

            12 -> {
                val priorityTaskPath = first as PriorityTask
                val runnable = second as Runnable

                // Sets the priority, and the policy when one is given, on the current thread
                // before the work runs. Neither is restored afterwards, so they stay in effect for
                // later work on that thread.
                Process.setThreadPriority(priorityTaskPath.priority)
                val policy = priorityTaskPath.policy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                runnable.run()
            }

            13 -> {
                val callable = first as Callable<*>
                val suc = second as Holder
                val sourceTask = suc.value as CompletableTask
                // The callable's result completes the task. Any Exception fails it instead. Errors
                // are not caught and leave run.
                try {
                    val cav = callable.call()
                    sourceTask.complete(cav)
                } catch (e: Exception) {
                    sourceTask.fail(e)
                }
            }

            14 -> {
                val jobInfoSchedulerService = first as JobInfoSchedulerService
                val jobParameters = second as JobParameters
                // Passing false tells the job scheduler that the job is finished and does not need
                // to be rescheduled.
                jobInfoSchedulerService.jobFinished(jobParameters, false)
            }

            15 -> {
                val tdpath = first as String
                // Stores false under the key held in first.
                val boolean2 = java.lang.Boolean.FALSE
                (second as SettingStore).put(tdpath, boolean2)
            }

            // This kind always throws IllegalStateException through error.
            16 -> error("Facebook's own lambda: runs only inside Facebook")

            17 -> {
                val intentHandler = first as IntentHandler
                val intent = second as Intent

                intentHandler.handle(intent)
            }

            18 -> {
                val firebaseMessaging = first as FirebaseMessaging
                val taskCompletionSource = second as TaskCompletionSource<Any?>

                try {
                    // Tasks.await blocks the current thread until the token task finishes, and it
                    // must not be called on the main thread. A failed task arrives here as an
                    // ExecutionException, and that exception is what gets set on the source.
                    val token = com.google.android.gms.tasks.Tasks.await(firebaseMessaging.token)
                    taskCompletionSource.setResult(token)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }

            else -> {
                // Reached for every kind not handled above. Whatever load returns becomes the
                // result, and any Exception it throws becomes the task's failure.
                val k = first as ValueLoader
                val tcs = second as TaskCompletionSource<Any?>
                try {
                    tcs.setResult(k.load())
                } catch (e: Exception) {
                    tcs.setException(e)
                }
            }
        }
    }
}
