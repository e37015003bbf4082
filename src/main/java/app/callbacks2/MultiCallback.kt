/*
 * Implements twelve callback interfaces on one class and serves each of them through the captured
 * target, cast to the type that callback expects, with an integer kind that picks a branch where
 * one interface has several uses. The working paths cover menu navigation, profile-image and
 * search results, bridging a coroutine Deferred to a future, Gson object construction, storing a
 * messaging token and forwarding a success result. Casts happen only when a callback fires, so a
 * target of the wrong type fails with ClassCastException at that moment, not at construction.
 * target and kind never change after construction.
 */
package app.callbacks2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.Display
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime as EventTimestamp
import com.google.android.exoplayer2.extractor.FlacStreamMetadata as StreamMetadata
import com.google.firebase.inject.Deferred.DeferredHandler as ProviderHandler
import com.google.firebase.inject.Provider as ValueProvider
import com.google.android.exoplayer2.util.ListenerSet.Event as ListenerEvent
import android.view.MenuItem.OnMenuItemClickListener as MenuItemClickHandler
import com.google.android.exoplayer2.source.MediaLoadData as LoadData
import com.google.android.exoplayer2.source.LoadEventInfo as LoadInfo
import app.ui2.AppLunchResultHandler
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MyProfileActivity
import com.lorrovia.yatha.activities.OTPActivity
import com.lorrovia.yatha.activities.SearchActivity
import com.lorrovia.yatha.fragment.HomeFragment
import com.bumptech.glide.Glide
import com.facebook.GraphResponse
import com.facebook.GraphRequest as DaemonRequest
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.widget.ProfilePictureView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import okhttp3.EventListener
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import com.bumptech.glide.logError
import com.bumptech.glide.logErrorWithTag

// `kind` selects which of the merged callbacks this instance serves; `target` is its captured object.
class MultiCallback(val target: Any, val kind: Int) :
    OnCompleteListener<String>,
    ListenerEvent<Any>,
    EventListener.Factory,
    DaemonRequest.Callback,
    LoginClient.OnCompletedListener,
    ActivityResultCallback<ActivityResult>,
    ImageRequest.Callback,
    MenuItemClickHandler,
    ProviderHandler<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    OnSuccessListener<Any?>,
    ObjectConstructor<Any> {

    /**
     * Takes the parameters of a load-error callback but keeps only loadData as the target and
     * fixes kind at 6; eventTime, loadInfo, error and wasCanceled are discarded.
     */
    constructor(
        eventTime: EventTimestamp,
        loadInfo: LoadInfo,
        loadData: LoadData,
        error: IOException,
        wasCanceled: Boolean
    ) : this(loadData, 6)

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val navController = target as NavController
        // Returns what NavigationUI reports: true when navigation to the item's destination
        // happened.
        return NavigationUI.onNavDestinationSelected(item, navController)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            13 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
            // Kind 24 handles the picked profile image. Any result code other than -1 (RESULT_OK)
            // is a failure, and 64 is the only failure code whose intent is read for an
            // "extra.error" message. Toast duration 0 is LENGTH_SHORT.
            24 -> {
                val activity = target as MyProfileActivity
                val resultCode = result.resultCode
                val data = result.data
                var error: String? = null
                if (resultCode != -1) {
                    if (resultCode != 64) {
                        Toast.makeText(activity, "Task Cancelled", 0).show()
                    } else {
                        if (data != null) {
                            error = data.getStringExtra("extra.error")
                        }
                        // When data is null or has no such extra, error stays null and the toast
                        // shows "Unknown Error!".
                        Toast.makeText(activity, error ?: "Unknown Error!", 0).show()
                    }
                } else {
                    // On success a null intent or a null URI throws NullPointerException here,
                    // before Glide or the encoder run.
                    val uri = data?.data!!
                    // Glide loads into the profile view asynchronously and uses the gray drawable
                    // both while loading and on failure. The lines below decode the same URI again
                    // on this thread to build the encoded copy.
                    Glide.with(activity.binding.root)
                        .load(uri)
                        .placeholder(R.drawable.nav_profile_gray)
                        .error(R.drawable.nav_profile_gray)
                        .centerCrop()
                        .into(activity.binding.profileImage)
                    // use closes the stream. A null resolver, a null stream or an undecodable
                    // image leaves bitmap null, and then encodedImage keeps its previous value.
                    val bitmap = activity.contentResolver?.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                    if (bitmap != null) {
                        val output = ByteArrayOutputStream()
                        // The image is re-encoded as JPEG at quality 100 whatever its source
                        // format, so the Base64 text holds this JPEG and not the original bytes.
                        // Flag 0 is Base64.DEFAULT, which wraps the output in lines.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                        activity.encodedImage = Base64.encodeToString(output.toByteArray(), 0)
                    }
                }
            }
            else -> {
                // Every other kind treats the target as a SearchActivity. It acts only on an OK
                // result whose intent carries "search_data" and ignores anything else.
                val activity = target as SearchActivity
                val resultCode = result.resultCode
                val data = result.data
                if (resultCode == -1 && data != null && data.hasExtra("search_data")) {
                    val searchData = data.getStringExtra("search_data")
                    // An empty value hides the results and the empty state and then resets the
                    // search; any other value runs a search for it.
                    if (searchData == "") {
                        activity.showResults(false)
                        activity.showEmptyState(false)
                        activity.resetSearch()
                    } else {
                        activity.search(searchData.toString())
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun handle(provider: ValueProvider<Any?>) {
        when (kind) {
            19 -> error("Firebase's own lambda: runs only inside Firebase")
            else -> error("Firebase's own lambda: runs only inside Firebase")
        }
    }

    /**
     * Settles the future created by CallbackToFutureAdapter once, from the Deferred's completion
     * handler.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val deferred = target as Deferred<*>
        deferred.invokeOnCompletion { cause ->
            when (cause) {
                // A null cause means normal completion, so getCompleted returns without blocking.
                // Coroutine cancellation arrives as java.util.concurrent.CancellationException and
                // maps to a cancelled future, and any other throwable becomes the future's
                // exception.
                null -> completer.set(deferred.getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(cause)
            }
        }
        // The returned object serves only as a debug label for the future.
        return "Deferred.asListenableFuture"
    }

    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any {
        // Kind 28 invokes a no-argument constructor reflectively. Every other kind allocates
        // through UnsafeAllocator, which creates the instance without running any constructor.
        return when (kind) {
            28 -> {
                val constructor = target as Constructor<Any>
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor)
                                + "' with no args", e
                    )
                } catch (e: InvocationTargetException) {
                    // For InvocationTargetException the cause passed on is the exception the
                    // constructor itself threw, not the reflective wrapper.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor)
                                + "' with no args", e.cause
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
            else -> {
                val type = target as Class<Any>
                try {
                    UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    // Any allocator failure is wrapped in a RuntimeException that names the type.
                    throw RuntimeException(
                        "Unable to create instance of " + type
                                + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }
        }
    }

    fun onDisplayChanged(display: Display?) {
        error("ExoPlayer's own lambda: runs only inside ExoPlayer")
    }

    override fun invoke(listener: Any) {
        when (kind) {
            1 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")
            2 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")
            3 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")
            4 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")
            6 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")
            7 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")
            else -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")
        }
    }

    fun timeUsToTargetTime(timeUs: Long): Long {
        val metadata = target as StreamMetadata
        // Converts a time in microseconds to a sample number using the target's stream metadata.
        return metadata.getSampleNumber(timeUs)
    }

    override fun onComplete(task: Task<String>) {
        when (kind) {
            // Kind 0 stores the token on a HomeFragment target, and any other kind stores it on an
            // OTPActivity target. On failure only an error is logged and the previous token stays.
            0 -> {
                val fragment = target as HomeFragment
                if (!task.isSuccessful) {
                    "Firebase Token is not successful".logErrorWithTag("Home Fragment")
                } else {
                    // task.result is read only after isSuccessful, because reading the result of a
                    // failed task throws.
                    fragment.fcmToken = task.result.toString()
                }
            }
            else -> {
                val activity = target as OTPActivity
                if (!task.isSuccessful) {
                    "FCM TOKEN".logErrorWithTag("NOT SUCCESS")
                } else {
                    val token = task.result.toString()
                    activity.fcmToken = token
                    // Only the arrival of the token is logged, never its value.
                    logError("FCM TOKEN received")
                }
            }
        }
    }

    override fun onCompleted(response: GraphResponse) {
        when (kind) {
            9 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
            10 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
            else -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
        }
    }

    override fun onSuccess(result: Any?) {
        val handler = target as AppLunchResultHandler
        when (kind) {
            // Every kind, 22 or any other, forwards the result unchanged to the
            // AppLunchResultHandler target.
            22 -> handler.invoke(result)
            else -> handler.invoke(result)
        }
    }

    /**
     * Drops eventTime and keeps the given target and kind.
     */
    constructor(eventTime: EventTimestamp, target: Any, kind: Int) : this(target, kind)

    override fun onCompleted(response: ImageResponse?) {
        error("Facebook SDK's own lambda: runs only inside Facebook SDK")
    }

    /** OkHttp's EventListener.asFactory(): every call gets the wrapped listener. */
    override fun create(call: okhttp3.Call): EventListener = target as EventListener

    override fun onCompleted(result: LoginClient.Result) {
        error("Facebook SDK's own lambda: runs only inside Facebook SDK")
    }
}
