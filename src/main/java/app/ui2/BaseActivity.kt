/*
 * Gives the app's screens a common base. It forces night mode and applies the stored locale before
 * any layout is built, and records the video storage path in shared preferences. It ties network,
 * display, event-bus and local-broadcast listeners to the activity lifecycle in balanced pairs:
 * display in onResume/onPause, event bus in onStart/onStop, and picture-in-picture receivers
 * guarded by flags so onDestroy removes only what was added. Errors, logout notices and version
 * updates all appear as non-cancellable bottom sheets. A version check observed in onCreate either
 * shows a mandatory update sheet or falls through to the onRetry hook that subclasses override.
 */
package app.ui2

import android.app.Activity
import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.hardware.display.DisplayManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.appContext
import com.bumptech.glide.logInfoWithTag
import kotlinx.coroutines.launch

import com.lorrovia.yatha.R
import com.lorrovia.yatha.applevel.AtomApp
import com.lorrovia.yatha.eventbus.AppBackgroundEvent
import com.lorrovia.yatha.eventbus.LogoutEvent
import com.lorrovia.yatha.localdatabase.DownloadVideoDAO
import com.lorrovia.yatha.model.LoginVO
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import interceptors.LanguageStore
import app.core.DeviceIntegrityChecker
import app.core.TopicSubscriptionManager
import downloader.DownloadRepository
import callback.DismissCallback
import app.network.ConnectivityMonitor
import app.network.ConnectivityMonitor.NetworkStateCallback
import app.viewmodel.DownloadViewModel
import app.viewmodel.ReferralViewModel
import app.callbacks.DispatchRunnable
import app.callbacks2.DialogDismissClickListener
import app.callbacks2.UrlOpenClickListener
import app.callbacks2.ActionClickListener

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashSet

import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses supply initViews and initData and may override the empty hooks (onRetry, cast
 * start/stop, loading, delayed action). Coroutines launched through this scope run on the main
 * dispatcher.
 */
abstract class BaseActivity : InjectableActivity(), kotlinx.coroutines.CoroutineScope, ActivityHost {
	override val coroutineContext: kotlin.coroutines.CoroutineContext = kotlinx.coroutines.Dispatchers.Main

	fun keepScreenOn() {
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
	}

	/**
	 * Looks only at the currently active network. It returns false when the system reports none,
	 * and otherwise that network's connected state. The passed context supplies the service.
	 */
	fun isNetworkAvailable(context: Context): Boolean {
		val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
			as ConnectivityManager
		val activeNetworkInfo = connectivityManager.activeNetworkInfo
		return (activeNetworkInfo != null) && (activeNetworkInfo.isConnected)
	}

	/**
	 * Routes both a reconnect and the monitor's from-background update to onRetry, so a screen
	 * overrides one hook for both. Losing the network does nothing here.
	 */
	private val networkListener = object : NetworkStateCallback {
		override fun updateOnFromBackground() {
			onRetry()
		}

		override var isBackground = false
		override fun onNetworkConnected() {
			onRetry()
		}

		override fun onNetworkLost() {
		}

	}

	/**
	 * Guards setPipCloseListener so enabling twice or disabling when not registered does nothing.
	 */
	private var pipCloseRegistered = false
	/**
	 * This receiver, created with 0, is the one registered on PIP_MODE_CLOSE. The one created with
	 * 1 is registered on PIP_MODE_HOME_REQUESTED.
	 */
	val pipCloseReceiver = PipModeReceiver(this, 0)

	open fun onRetry() {

	}

	private var pipHomeRegistered = false
	val pipHomeReceiver = PipModeReceiver(this, 1)

	/**
	 * Both view models are scoped to this activity by viewModels(), so they survive configuration
	 * changes but not the activity itself.
	 */
	val downloadViewModel: DownloadViewModel by viewModels()

	val sharedViewModel: ReferralViewModel by viewModels()

	/**
	 * Always broadcasts PIP_MODE_CLOSE first so any open picture-in-picture screen can close. It
	 * registers for PIP_MODE_HOME_REQUESTED only on the first call; later calls only send the
	 * close broadcast.
	 */
	fun registerPipReceiver() {
		sendPipClose()
		if (pipHomeRegistered) return

		val manager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)

		val filter = IntentFilter("PIP_MODE_HOME_REQUESTED")
		manager.registerReceiver(pipHomeReceiver, filter)
		pipHomeRegistered = true
	}

	// Forces night mode and re-applies it to every active delegate
	private fun applyNightMode() {
		androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES)
	}

	/**
	 * isTv is set in onCreate from the UI mode. firstLaunch and isPending keep their initial
	 * values within this class.
	 */
	var isTv = false
	var firstLaunch = true
	var isPending = false
	/**
	 * connectivityMonitor is assigned in onCreate; downloadVideoDao, firebaseHelper and
	 * tlsFailureNotifier are not assigned in this class. tlsFailureNotifier is read in onCreate
	 * and firebaseHelper in onNotificationLogout, and reading a lateinit before it is set throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var connectivityMonitor: ConnectivityMonitor
	lateinit var downloadVideoDao: DownloadVideoDAO
	lateinit var firebaseHelper: TopicSubscriptionManager

	@JvmField var helper: DownloadRepository? = null
	lateinit var tlsFailureNotifier: LanguageStore

	/**
	 * mGoogleSignInClientBase is assigned only inside onNotificationLogout; authBase is set in
	 * onCreate.
	 */
	lateinit var mGoogleSignInClientBase: com.google.android.gms.auth.api.signin.GoogleSignInClient
	lateinit var authBase: FirebaseAuth
	/**
	 * Holds the collector started in onCreate, so the null check stops a second one on the same
	 * instance. It runs in lifecycleScope and ends with the activity.
	 */
	var job : kotlinx.coroutines.Job? = null

	/**
	 * FLAG_SECURE blocks screenshots and keeps the window's content off non-secure displays.
	 */
	fun setSecureWindow() {
		this.window.setFlags(
			WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
		)
	}

	/**
	 * Night mode is set before super.onCreate so the theme resolves with it. The observer is bound
	 * to this activity's lifecycle and delivers only while it is at least started.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		applyNightMode()
		super.onCreate(savedInstanceState)

		// The path is the app-private files directory plus /videos; it is rewritten on every
		// screen creation and apply() writes it asynchronously.
		val videoDir = "${filesDir}/videos"
		// appContext!! throws a NullPointerException if the global context has not been set yet.
		appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).edit().apply {
			putString("save_video_path", videoDir)
			apply()
		}

		authBase = FirebaseAuth.getInstance()
		val   listSignatures = DeviceIntegrityChecker.trustedSignatures
		// Only the television mode type sets isTv; desk, car and every other mode leave it false.
		val  uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
		isTv = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

		// Each activity gets its own monitor, and onDestroy removes the listener added here.
		val connectivityMonitor = ConnectivityMonitor(this)
		this.connectivityMonitor = connectivityMonitor
		connectivityMonitor.addListener(networkListener)

		// Collects tlsFailureNotifier.failureCount until lifecycleScope is cancelled.
		if (job == null) {
			job = lifecycleScope.launch { tlsFailureNotifier.failureCount.collect(e1.a0_2(this@BaseActivity, 2)) }
		}


		// The observer passes every emitted value, including null and Loading, to
		// onVersionCheckResult, which ignores those two.
		val versionCheckHandler: (com.lorrovia.yatha.network.base.NetworkResult<*>?) -> Unit = ::onVersionCheckResult
		sharedViewModel.navigateToMainEvent.observe(this) { versionCheckHandler(it) }

	}

	/**
	 * Drops the close receiver, then the home receiver only if it was registered. updateDialog is
	 * cleared before the dismiss so the showVersionUpdateDialog guard never sees a dead dialog.
	 * The network listener is removed after super.onDestroy.
	 */
	override fun onDestroy() {
		setPipCloseListener(false)
		if (pipHomeRegistered) {
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(pipHomeReceiver)
			pipHomeRegistered = false
		}
		val dialog = updateDialog
		updateDialog = null
		if (dialog != null && dialog.isShowing) {
			dialog.dismiss()
		}
		super.onDestroy()
		connectivityMonitor?.removeListener(networkListener)
	}

	/**
	 * Registers the close receiver before announcing entry, so a PIP_MODE_CLOSE sent in reply
	 * reaches this screen. sendBroadcastSync runs receivers before returning.
	 */
	open fun enterPipMode() {
		setPipCloseListener(true)
		val manager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
		manager.sendBroadcastSync(Intent("PIP_MODE_ENTERED"))
	}

	abstract fun initViews()

	abstract fun initData()

	var updateDialog: com.google.android.material.bottomsheet.BottomSheetDialog? = null

	/**
	 * true sets FLAG_FULLSCREEN and false clears it; the call is idempotent either way.
	 */
	fun setFullscreen(fullscreen: Boolean) {
		if (fullscreen) {
			window.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
			)
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
		}
	}

	/**
	 * Runs off the main thread. It logs, then removes the sticky AppBackgroundEvent so a later
	 * getStickyEvent no longer returns it. The event's content is never read.
	 */
	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
	fun appBackgroundState(appEvent: AppBackgroundEvent) {
		"App Event Background".logInfoWithTag("App Running")
		val ev = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(AppBackgroundEvent::class.java) as AppBackgroundEvent?
		if (ev != null) {
			org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(ev)
		}

	}



	/**
	 * Returns true at the first display with FLAG_PRESENTATION. With only the built-in display it
	 * returns false.
	 */
	fun isCastingScreen(): Boolean {
		val displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
		for (display in displayManager.displays) {
			if (display.flags and Display.FLAG_PRESENTATION != 0) {
				return true
			}
		}
		return false
	}

	/**
	 * Treats any added display as cast start and any removed display as cast stop, without
	 * checking flags. Display changes are ignored.
	 */
	private val displayListener = object : DisplayManager.DisplayListener {
		override fun onDisplayAdded(displayId: Int) {
			onScreenCastStarted()
		}

		override fun onDisplayChanged(displayId: Int) {
		}

		override fun onDisplayRemoved(displayId: Int) {
			onScreenCastStoped()
		}
	}

	open fun onScreenCastStarted() {

	}

	open fun onScreenCastStoped() {

	}

	/**
	 * Pairs with the registration in onResume, so display callbacks arrive only while the screen
	 * is in the foreground.
	 */
	override fun onPause() {
		super.onPause()
		val dm = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
		dm.unregisterDisplayListener(displayListener)
	}

	override fun onResume() {
		super.onResume()
		val user = com.bumptech.glide.user
		if (!user.id.equals("")) {
			val userId = user.id.toInt()
		}

		// A null handler makes callbacks run on the calling thread's looper, the main one here. A
		// presentation display already present shows a toast and finishes the screen.
		val dm = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
		dm.registerDisplayListener(displayListener, null)
		if (isCastingScreen()) {
			Toast.makeText(this, "Screen mirroring not allowed", Toast.LENGTH_LONG).show()
			finish()
		}
	}

	/**
	 * Runs on the main thread. It signs out of Firebase and Google if a user is signed in and
	 * drops every topic subscription. It overwrites the stored user with a default LoginVO and
	 * shows a non-cancellable sheet with the event's text. Finally it removes the sticky
	 * LogoutEvent.
	 */
	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	fun onNotificationLogout(notiEvent: LogoutEvent) {
		// Sign-in options based on the default ones, using the web client id as server client id
		val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
			.requestIdToken(getString(R.string.default_web_client_id))
			.requestEmail()
			.build()
		this.mGoogleSignInClientBase = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(this, gso)

		// Sign-out runs only while Firebase still has a user. The completion listener is empty, so
		// nothing waits for the Google sign-out to finish.
		val instance = FirebaseAuth.getInstance()
		if (instance.currentUser != null) {
			authBase.signOut()
			mGoogleSignInClientBase.signOut()
				.addOnCompleteListener(this, OnCompleteListener<Void> { task ->

				})

		}
		this.firebaseHelper.unsubscribeAll(null)
		// Stores a default LoginVO serialized by Gson instead of removing the key, so readers
		// still find a user object, with default fields.
		val loginInfoVo = LoginVO()
		appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).edit().apply {
			putString("user", Gson().toJson(loginInfoVo))
			apply()
		}
		val desc = notiEvent.desc ?: ""
		val logoutDialog = com.google.android.material.bottomsheet.BottomSheetDialog(this, R.style.BottomSheetDialog)
		if (logoutDialog.getWindow() != null) {
			logoutDialog.getWindow()!!
				.setBackgroundDrawableResource(android.R.color.transparent)
		}
		val bottomSheetLayout: View =
			getLayoutInflater()
				.inflate(R.layout.bottom_sheet_mutliple_device_logout, null)

		val closeBtn = bottomSheetLayout.findViewById<MaterialButton>(R.id.btnClose)!!
		val descText = bottomSheetLayout.findViewById<TextView>(R.id.tvUpdateDesc)!!
		// Text containing '<' is rendered as HTML, so '<b>Signed out</b>' shows in bold. Plain or
		// empty text is set as-is.
		if (!desc.equals("")) {
			if (desc.toString().contains("<") || desc.toString().contains("</")
			) {
				descText.setText(Html.fromHtml(desc, 0))
			} else {
				descText.setText(desc)
			}
		} else {
			descText.setText(desc)
		}
		closeBtn.setOnClickListener(MainDialogClickListener(this , logoutDialog , 0 ))
		logoutDialog.setCancelable(false)
		logoutDialog.setContentView(bottomSheetLayout)
		logoutDialog.show()
		val event = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(LogoutEvent::class.java) as LogoutEvent?
		if (event != null) {
			org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event)
		}
	}


	/**
	 * Registration spans onStart to onStop, so the logout and background events reach only started
	 * screens. The isRegistered check avoids a double-registration error.
	 */
	override fun onStart() {
		super.onStart()
		if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
			org.greenrobot.eventbus.EventBus.getDefault().register(this)
		}
	}

	override fun onStop() {
		super.onStop()
		if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
			org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
		}
	}

	/**
	 * Because delivery is synchronous, every registered close receiver has run before this
	 * returns.
	 */
	fun sendPipClose() {
		val manager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
		manager.sendBroadcastSync(Intent("PIP_MODE_CLOSE"))

	}

	/**
	 * isBackEnabled is shared by all screens through the companion. When set, the screen goes back
	 * first, then the connection failure sheet appears through showFailureDialog.
	 */
	open fun onNetworkError(){
		if (isBackEnabled) {
			onBackPressed()
		}
		showFailureDialog("network_error", "")
	}

	fun setPipCloseListener(enable: Boolean) {

		val manager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
		val filter = IntentFilter("PIP_MODE_CLOSE")
		if (enable && !pipCloseRegistered) {
			manager.registerReceiver(pipCloseReceiver, filter)
			pipCloseRegistered = true
		} else if (!enable && pipCloseRegistered) {
			manager.unregisterReceiver(pipCloseReceiver)
			pipCloseRegistered = false
		}
	}

	/**
	 * Shows a non-cancellable sheet with the given heading and text. The cancel button gets
	 * MainDialogClickListener code 1 and the close button code 2.
	 */
	fun showRecentDeleteConfirmation(title: String,desc : String) {
		val bottomSheetDialog =
			com.google.android.material.bottomsheet.BottomSheetDialog(this, R.style.BottomSheetDialog)
		if (bottomSheetDialog.getWindow() != null) {
			bottomSheetDialog.getWindow()!!
				.setBackgroundDrawableResource(android.R.color.transparent)
		}
		val bottomSheetLayout = layoutInflater
			.inflate(R.layout.bottom_sheet_recent_delete_confirmation, null)
		val closeBtn =
			bottomSheetLayout.findViewById<MaterialButton>(R.id.btnClose)!!
		val cancel =
			bottomSheetLayout.findViewById<MaterialButton>(R.id.btnCancel)!!
		val confirmation =
			bottomSheetLayout.findViewById<TextView>(R.id.tvConfirmation)!!
		val descText =
			bottomSheetLayout.findViewById<TextView>(R.id.tvDesc)!!
		val ivBottomSheet =
			bottomSheetLayout.findViewById<ImageView>(R.id.ivBottomSheet)!!
		ivBottomSheet.visibility = View.VISIBLE
		confirmation.text = title
		descText.text = desc
		cancel.setOnClickListener(MainDialogClickListener(this, bottomSheetDialog, 1))
		closeBtn.setOnClickListener(MainDialogClickListener(this, bottomSheetDialog, 2))
		bottomSheetDialog.setCancelable(false)
		bottomSheetDialog.setContentView(bottomSheetLayout)
		bottomSheetDialog.show()
	}

	/**
	 * The literal message network_error shows the connection failure sheet (screen 1) and ignores
	 * title. Any other message becomes the fail sheet's description, and title replaces the layout
	 * heading only when not empty.
	 */
	fun showFailureDialog(message: String , title: String) {
		if (message.equals("network_error")) {
			showErrorSheet(1 , null)
		}else {
			val bottomSheetDialog =
				com.google.android.material.bottomsheet.BottomSheetDialog(this, R.style.BottomSheetDialog)
			if (bottomSheetDialog.getWindow() != null) {
				bottomSheetDialog.getWindow()!!
					.setBackgroundDrawableResource(android.R.color.transparent)
			}
			val bottomSheetLayout = layoutInflater
				.inflate(R.layout.bottom_sheet_fail_error, null)
			val closeBtn =
				bottomSheetLayout.findViewById<MaterialButton>(R.id.btnClose)!!
			val cancel =
				bottomSheetLayout.findViewById<MaterialButton>(R.id.btnCancel)!!
			val confirmation =
				bottomSheetLayout.findViewById<TextView>(R.id.tvConfirmation)!!
			val descText =
				bottomSheetLayout.findViewById<TextView>(R.id.tvDesc)!!

			if (title.length > 0) {
				confirmation.text = title
			}
			descText.text = message
			cancel.setOnClickListener(DialogDismissClickListener(bottomSheetDialog ,7))
			closeBtn.setOnClickListener(DialogDismissClickListener(bottomSheetDialog , 8))
			bottomSheetDialog.setCancelable(false)
			bottomSheetDialog.setContentView(bottomSheetLayout)
			bottomSheetDialog.show()
		}
	}

	fun  showErrorSheet(screen: Int, callback: DismissCallback?) {

		val bottomSheetDialog =
			com.google.android.material.bottomsheet.BottomSheetDialog(this, R.style.BottomSheetDialog)
		if (bottomSheetDialog.getWindow() != null) {
			bottomSheetDialog.getWindow()!!
				.setBackgroundDrawableResource(android.R.color.transparent)
		}
		// Screen 3 uses the logout layout, with a visible cancel button and the close button
		// relabelled Logout. Screen 1 shows the connection failure texts, 2 the network error
		// texts, and any other value, 3 included, gets the logout texts and image.
		val bottomSheetLayout: View = if (screen == 3) {
			layoutInflater
				.inflate(R.layout.bottom_sheet_logout, null)
		} else {
			layoutInflater
				.inflate(R.layout.bottom_sheet_error, null)
		}
		val closeBtn =
			bottomSheetLayout.findViewById<MaterialButton>(R.id.btnClose)!!
		val cancel =
			bottomSheetLayout.findViewById<MaterialButton>(R.id.btnCancel)!!
		val ivBottomSheet =
			bottomSheetLayout.findViewById<ImageView>(R.id.ivBottomSheet)!!
		val tvUpdateTitle =
			bottomSheetLayout.findViewById<TextView>(R.id.tvUpdateTitle)!!
		val tvUpdateTitle2 =
			bottomSheetLayout.findViewById<TextView>(R.id.tvUpdateTitle2)!!
		val tvUpdateDesc =
			bottomSheetLayout.findViewById<TextView>(R.id.tvUpdateDesc)!!
		if (screen == 3) {
			cancel.visibility = View.VISIBLE
			closeBtn.setText(
				resources.getString(R.string.str_logout)
			)
		} else {
			cancel.visibility = View.GONE
		}
		when (screen) {
			1 -> {
				tvUpdateTitle.text = resources.getString(R.string.connection_fail_title_1)
				tvUpdateTitle2.text = resources.getString(R.string.connection_fail_title_2)
				tvUpdateDesc.text = resources.getString(R.string.connection_fail_desc)
				ivBottomSheet.setImageResource(R.drawable.connection_fail)
			}
			2 -> {
				tvUpdateTitle.text = resources.getString(R.string.network_error_title_1)
				tvUpdateTitle2.text = resources.getString(R.string.network_error_title_2)
				tvUpdateDesc.text = resources.getString(R.string.network_error_desc)
				ivBottomSheet.setImageResource(R.drawable.network_error)
			}
			else -> {
				tvUpdateTitle.text = resources.getString(R.string.logout_title_1)
				tvUpdateTitle2.text = resources.getString(R.string.logout_title_2)
				tvUpdateDesc.text = resources.getString(R.string.logout_desc)
				ivBottomSheet.setImageResource(R.drawable.logout)
			}
		}
		cancel.setOnClickListener(DialogDismissClickListener(bottomSheetDialog , 6))
		// The close button passes the callback, which may be null, to ActionClickListener with
		// code 3. The cancel button only gets DialogDismissClickListener code 6.
		closeBtn.setOnClickListener(ActionClickListener(3,callback , bottomSheetDialog))
		bottomSheetDialog.setCancelable(false)
		bottomSheetDialog.setContentView(bottomSheetLayout)
		bottomSheetDialog.show()
	}

	/**
	 * 5000 shows a mandatory update and 5001 an optional one. An empty code, -1 or any other code
	 * shows nothing.
	 */
	fun handleVersionUpdate(code: String, title: String, message: String, mUrl: String) {
		if (code.equals("") || code.equals("-1")) {

		} else if (code.equals("5000")) {
			showVersionUpdateDialog(code, title, message, mUrl, true)
		} else if (code.equals("5001")) {
			showVersionUpdateDialog(code, title, message, mUrl, false)
		}
	}

	fun showVersionUpdateDialog(
		code: String,
		title: String,
		message: String,
		mUrl: String,
		isMandatory: Boolean
	) {
		// At most one update sheet per activity: returns while finishing or destroyed, or while
		// updateDialog still holds a sheet.
		if (isFinishing || isDestroyed) return
		if (updateDialog != null) return

		val bottomSheetDialog =
			com.google.android.material.bottomsheet.BottomSheetDialog(this, R.style.BottomSheetDialog)
		if (bottomSheetDialog.getWindow() != null) {
			bottomSheetDialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
		}
		val bottomSheetLayout: View =
			this.getLayoutInflater().inflate(R.layout.bottom_sheet_version_update, null)
		// laterBtn is the update button (btnUpdate) and cancel is the later button. A mandatory
		// update hides later, leaving update as the only way out.
		val laterBtn =
			bottomSheetLayout.findViewById<View>(R.id.btnUpdate) as MaterialButton
		val cancel = bottomSheetLayout.findViewById<MaterialButton>(R.id.btnLater)!!
		val tvUpdateTitle = bottomSheetLayout.findViewById<TextView>(R.id.tvUpdateTitle)!!
		val tvUpdateDesc = bottomSheetLayout.findViewById<TextView>(R.id.tvUpdateDesc)!!
		if (isMandatory) {
			cancel.visibility = View.GONE
		} else {
			laterBtn.visibility = View.VISIBLE
		}

		// The title uses the same '<' HTML rule as the logout sheet. The message is always plain
		// text, and an empty title or message keeps the layout's default.
		if (!title.equals("")) {
			if (title.toString().contains("<") || title.toString().contains("</")
			) {
				tvUpdateTitle.text = Html.fromHtml(title, 0)
			} else {
				tvUpdateTitle.text = title
			}
		}
		if (!message.equals("")) {
			tvUpdateDesc.text = message

		}
		cancel.setOnClickListener(DialogDismissClickListener(bottomSheetDialog , 9))
		// UrlOpenClickListener receives isMandatory, the dialog, this activity and the URL.
		laterBtn.setOnClickListener(UrlOpenClickListener(isMandatory,bottomSheetDialog , this , mUrl, 1))
		bottomSheetDialog.setCancelable(false)
		bottomSheetDialog.setOnDismissListener(DialogDismissListener(this,bottomSheetDialog))
		bottomSheetDialog.setContentView(bottomSheetLayout)
		// The alive check is repeated just before show. updateDialog is set first and reset to
		// null only when show throws BadTokenException, so a failed attempt does not block the
		// next one.
		if (!isFinishing && !isDestroyed) {
			updateDialog = bottomSheetDialog
			try {
				bottomSheetDialog.show()
			} catch (e: WindowManager.BadTokenException) {
				updateDialog = null
				("Unable to show version update dialog: " + e.message).logInfoWithTag(
					"VERSION_UPDATE"
				)
			}
		}
	}

	/**
	 * Code 1004 shows the invalid_session text in a plain dialog. After 1000 ms on the main
	 * looper, it dismisses the dialog if the screen is alive, starts the login screen and finishes
	 * the whole task. Any exception while building the dialog ends the method silently. Every
	 * other code goes to showFailureDialog.
	 */
	fun handleApiError(code: String, message: String, title: String) {
		if (code.equals("1004")) {
			val msg: String = this.getString(R.string.invalid_session)
			try {
				val  dialog: Dialog =
					Dialog(this)
				dialog.setContentView(R.layout.dialog_invalid_session)
				if (dialog.getWindow() != null) {
					// -2 is WRAP_CONTENT for both width and height.
					dialog.getWindow()!!.setLayout(-2, -2)
					dialog.getWindow()!!.setBackgroundDrawable(
						ColorDrawable(
							androidx.core.content.ContextCompat.getColor(
								applicationContext,
								android.R.color.transparent
							)
						)
					)
				}
				(dialog.findViewById<TextView>(R.id.tvMessage)!!).setText(msg)
				dialog.setCancelable(false)
				dialog.show()
				Handler(Looper.getMainLooper())
					.postDelayed({ if (!isDestroyed && dialog.isShowing) dialog.dismiss(); startActivity(MediaIntentHelper.createLoginIntent(this, null, true, false, 0, 0)); finishAffinity() }, 1000L)

				return
			} catch (e: java.lang.Exception) {
				return
			}
		}
		showFailureDialog(message, title)
	}

	/**
	 * Both arguments are ignored; this always shows the network error sheet (screen 2).
	 */
	fun showServerError(mtitle: String, message: String) {
		 showErrorSheet(2 , null)
	}

	/**
	 * Adds a view to the content root rather than a system toast: 269 by 40 dp, centred at the
	 * bottom with a 96 dp margin. At density 2.0 that is 538 by 80 px, 192 px up. It is callable
	 * only inside BaseActivity because it is a member extension.
	 */
	fun Activity.showCustomToast(message: String, action: () -> Unit) {
		val inflater = layoutInflater

		val rootView = findViewById<ViewGroup>(android.R.id.content)!!
		val layout = inflater.inflate(R.layout.toast_custom, rootView, false)
		val tvMessage = layout.findViewById<TextView>(R.id.tvMessage)!!
		val tvAction = layout.findViewById<TextView>(R.id.tvAction)!!
		tvMessage.text = message
		tvAction.text = "View All"


		tvAction.setOnClickListener(NotificationClickListener(action , rootView , layout, 0))
		val density = Resources.getSystem().displayMetrics.density

		val parallableBarHeight = (40 * density).toInt()
		val toastWidth = (269 * density).toInt()

		val params = FrameLayout.LayoutParams(toastWidth, parallableBarHeight).apply {
			gravity =
				Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
			bottomMargin = (96 * density).toInt()
		}

		rootView.addView(layout, params)

		// After 2000 ms the runnable with code 29 is run with the root and the added view.
		layout.postDelayed(DispatchRunnable(29, rootView, layout), 2000)
	}

	/**
	 * Wraps the incoming context with the stored locale before any resource is read. newBase!!
	 * throws if it is null.
	 */
	override fun attachBaseContext(newBase: Context?) {
		val localeManager = AtomApp.localeManager
		super.attachBaseContext(localeManager.setLocale(newBase!!))
	}

	fun showToast(msg: String) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
	}


	/**
	 * Set by a screen that must not run its delayed start-up action (LifecycleCollectorCoroutine
	 * kind 0 checks it after its 2 s wait).
	 */
	var skipDelayedAction = false

	/**
	 * The shared version check answered (sharedViewModel.navigateToMainEvent). Both TLS fallback
	 * flags are cleared first, so a later check is not blocked. A required upgrade shows the
	 * mandatory update sheet; no upgrade, or a failed check, continues as a retry. Loading states
	 * are ignored.
	 */
	fun onVersionCheckResult(result: com.lorrovia.yatha.network.base.NetworkResult<*>?) {
		if (result == null || result is com.lorrovia.yatha.network.base.NetworkResult.Loading<*>) return
		tlsFailureNotifier.inProgress.set(false)
		tlsFailureNotifier.requested.set(false)
		if (result is com.lorrovia.yatha.network.base.NetworkResult.Success<*>) {
			val data = (result.data as? com.lorrovia.yatha.network.response.CheckVersionUpgradeStatusResponse)?.data as? com.lorrovia.yatha.model.CheckVersionUpgradeStatusData
			if (data != null && data.showVersionUpgrade) {
				showVersionUpdateDialog("5000", data.versionUpgradeTitle, data.versionUpgradeMessage, data.versionUpgradeUrl, true)
				return
			}
		}
		onRetry()
	}

	/** Shared display flags (see [CacheManager]). */
	val cacheManager: CacheManager get() = CacheManager.instance

	/** Loading indicator hooks a screen overrides; the base screen shows none. */
	open fun showLoading() {}

	open fun hideLoading() {}

	open fun dismissLoading() {}

	/** The action a screen runs 2 s after start unless [skipDelayedAction] is set; none by default. */
	open fun runDelayedAction() {
		"delayed action: nothing to run for ${javaClass.simpleName}".logInfoWithTag("BaseActivity")
	}

	/**
	 * isBackEnabled lives in the companion, so one value is shared by every BaseActivity instance
	 * in the process.
	 */
	companion object {
		var isBackEnabled = false

		/**
		 * Passes an empty title, so the fail sheet keeps its default heading.
		 */
		fun showError(host: BaseActivity, code: String, message: String) {
			host.handleApiError(code, message, "")
		}

		/**
		 * Synchronous; only screens that called registerPipReceiver and have not been destroyed
		 * receive it.
		 */
		fun broadcastPipHome(activity: BaseActivity) {
			val manager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity)
			manager.sendBroadcastSync(Intent("PIP_MODE_HOME_REQUESTED"))
		}
	}

}
