/*
 * Shows a web page in a WebView, asks for microphone access and closes once the page reaches a
 * stored exit link. onCreate reads the exit link and the start link from private shared
 * preferences, shows the loading dialog through initData, enables JavaScript, DOM storage and
 * autoplay, and attaches a bridge object under the name Android. The exit link is handed to the
 * web client, the button and the back-press callback, and stored for mob. initData shows the
 * loading dialog and initViews dismisses it, and the chrome client is given initViews as its
 * callback.
 */
package com.lorrovia.yatha.activities

import com.bumptech.glide.appContext
import app.callbacks.PageWebViewClient
import app.callbacks.WebChromeCallbacks
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.webkit.WebSettings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import f3.ShortsTouchListener
import app.ui2.BaseActivity
import app.ui2.ViewBindingFactory
import app.ui2.MusicBackPressCallback
import com.bumptech.glide.logInfo
import app.ui2.MusicWebBridge
import javax.inject.Inject
import app.binding.WebBannerBinding
import app.dialog.LoadingDialog
import crash.CrashReporter
import logging.AppLogger

@AndroidEntryPoint
class MusicActivity : BaseActivity() {

    /**
     * Shown by initData and dismissed by initViews; both calls sit in a try, so a failure is
     * reported instead of thrown.
     */
    @Inject
    lateinit var mLoading: LoadingDialog

    /**
     * Matched in onRequestPermissionsResult to pick out the microphone request.
     */
    val recordAudioRequestCode = 1001

    /**
     * Built on the first access of binding, which setContentView in onCreate triggers; NONE mode
     * takes no lock, so access must stay on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        // The cast throws ClassCastException on first access if the factory returns another
        // binding type.
        ViewBindingFactory(this, 4).invoke() as WebBannerBinding
    }

    val pushStateScript = """
        (function() {
            const pushState = history.pushState;
            history.pushState = function() {
                pushState.apply(this, arguments);
                if (window.Android) {
                    window.Android.urlChanged(window.location.href);
                }
            };

            window.addEventListener('popstate', function() {
                if (window.Android) {
                    window.Android.urlChanged(window.location.href);
                }
            });
        })();
    """

    /** The page that ends the session: reaching it closes this screen. */
    private var exitLink: String? = null

    /**
     * Called (on the UI thread) by the page bridge for each in-page navigation. Reaching the exit
     * link closes the screen, as a finished page load of it does.
     */
    fun mob(newUrl: String) {
        logInfo("WebView url changed: $newUrl")
        // Compared as whole strings, so a URL that differs only by a query or a trailing slash
        // does not count as the exit link.
        if (newUrl == exitLink) {
            // Dismissing the loading dialog before finish means it is not left showing while the
            // activity closes.
            initViews()
            finish()
        }
    }

    // Hides the loading dialog
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
            AppLogger.tag("MusicActivity")
            // The exception is logged with its stack trace, then reported.
            Log.e("MusicActivity", e.message, e)
            CrashReporter.report()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.rootView)

        // Check and request audio permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), recordAudioRequestCode)
        }

        // appContext!! requires the application context to be set before this screen is created.
        val sharedPreferences = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)

        // The fallback applies when the key is absent and, through ?:, if getString returns null.
        val exitLink = sharedPreferences.getString("music_exit_link", "https://portal.example/exit") ?: "https://portal.example/exit"
        // The field lets mob compare later navigations; the local value goes to the clients, the
        // button and the back callback.
        this.exitLink = exitLink
        binding.apply {
            // Shows the loading dialog before any page is requested.
            initData()

            webView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowContentAccess = true
                // Media may start without a tap; compatibility mode lets an HTTPS page load some
                // HTTP resources.
                mediaPlaybackRequiresUserGesture = false
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }

            // Exposed to page scripts as window.Android, and the bridge is given this activity.
            webView.addJavascriptInterface(MusicWebBridge(this@MusicActivity), "Android")

            webView.webViewClient = PageWebViewClient(1, exitLink, this@MusicActivity)
            webView.webChromeClient = WebChromeCallbacks { initViews() }

            // Load the stored music link, if any
            val musicLink = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                .getString("music_link", "") ?: ""
            // With an empty stored link nothing is loaded and only the dialog and button remain.
            if (musicLink.isNotEmpty()) {
                webView.loadUrl(musicLink)
            }

            ShortsTouchListener.autoTrack(button, 0)
            // The button does not finish the activity; it loads the exit link in the web view.
            button.setOnClickListener { webView.loadUrl(exitLink) }

            // Register back button behavior
            onBackPressedDispatcher.addCallback(this@MusicActivity, MusicBackPressCallback(this@MusicActivity, exitLink))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == recordAudioRequestCode) {
            // An empty grantResults, as after an interrupted request, counts as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission denied. Check if user selected "Don't ask again"
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    com.bumptech.glide.f_2.H(this, "Microphone permission is permanently denied. Please enable it in settings.")
                } else {
                    com.bumptech.glide.f_2.H(this, "Microphone permission denied.")
                }
            }
        }
    }

    // Shows the loading dialog unless it is already shown
    override fun initData() {
        try {
            // The isAdded check keeps the same dialog fragment from being added a second time.
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "loading")
            }
        } catch (e: Exception) {
            AppLogger.tag("MusicActivity")
            CrashReporter.report()
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
