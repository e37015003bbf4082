/*
 * Bottom-sheet dialog fragment base that takes part in Hilt injection: on attach it builds a
 * context wrapper and a fragment component once, then pulls a TopicSubscriptionManager from that
 * component. getContext and the layout inflater hand out the wrapper, while the view-model factory
 * and creation extras come from Hilt helpers. The component is created lazily under a lock, and
 * null and boolean checks guard the wrapper and the injection, so repeated attach calls do no
 * further work. handleError sends code "1004" to a blocking session dialog and everything else to
 * showErrorSheet, which picks one of two sheet layouts by message.
 */
package app.ui3

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.callbacks2.DialogDismissClickListener
import app.core.TopicSubscriptionManager
import app.di.ServiceModule
import app.di.topicSubscriptionManagerProvider
import app.ui2.TaskRunnable
import com.lorrovia.yatha.R
import com.google.android.material.button.MaterialButton
import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.state.AppState
import eh.ComponentManagerHolder
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.enableSavedStateHandles
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

open class HiltBottomSheetFragment : BaseBottomSheetDialogFragment(), ComponentManagerHolder,
    dagger.hilt.internal.GeneratedComponentManager<Any> {

    /**
     * Built once by initComponentContext from the base context and then reused; nothing here
     * clears it, so it outlives a detach.
     */
    var componentContext: ContextWrapper? = null
    /**
     * Read from FragmentGetContextFix when the wrapper is first built; when true, getContext keeps
     * returning the wrapper after the base context is gone.
     */
    var contextReady = false

    /**
     * Volatile plus the lock gives double-checked creation, so concurrent callers share one
     * FragmentComponentManager. Once it is set, reads skip the lock.
     */
    @Volatile
    var component: FragmentComponentManager? = null
    val componentLock = Any()

    /**
     * Keeps the entry-point lookup to one run per instance, even though both onAttach overloads
     * call inject.
     */
    var injected = false
    /**
     * Null until inject has run during attach.
     */
    @JvmField var topicManager: TopicSubscriptionManager? = null

    // ---------------- CONTEXT ----------------
    final override fun generatedComponent(): Any {
        if (component == null) {
            synchronized(componentLock) {
                if (component == null) {
                    component = FragmentComponentManager(this)
                }
            }
        }
        return component!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // When detached, this returns null unless contextReady is true; in that case the wrapper
        // from the earlier attach comes back, because initComponentContext will not rebuild it.
        if (super.getContext() == null && !contextReady) return null
        initComponentContext()
        return componentContext
    }

    /**
     * Hilt's fragment factory creates Hilt view models and falls back to the inherited factory for
     * the others.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    init {
        // As Fragment 1.5 does, so view models can have a SavedStateHandle.
        enableSavedStateHandles()
    }

    override val defaultViewModelCreationExtras: androidx.lifecycle.viewmodel.CreationExtras
        get() = hiltCreationExtras()

    // ---------------- LIFECYCLE ----------------
    override fun onAttach(context: Context) {
        // The base onAttach(Context) also calls onAttach(Activity) when there is a host activity,
        // so the two calls below usually find the wrapper and injection already done.
        super.onAttach(context)
        initComponentContext()
        inject()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val superInflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning with the wrapper gives views inflated by this fragment the component context
        // instead of the plain host context.
        return superInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(superInflater, this)
        )
    }

    // ---------------- ERROR HANDLING ----------------
    fun handleError(code: String, message: String) {
        // Only the exact code "1004" takes this path; every other code falls through to
        // showErrorSheet with the message.
        if (code == "1004") {
            val activity = requireActivity()
            val msg = getString(R.string.invalid_session)

            try {
                val dialog = Dialog(activity)
                dialog.setContentView(R.layout.dialog_invalid_session)

                dialog.window?.let {
                    it.setLayout(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )
                    it.setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            android.R.color.transparent
                        )
                    )
                }

                dialog.findViewById<TextView>(R.id.tvMessage)!!.text = msg
                // Not cancelable, so back press and outside taps cannot close it.
                dialog.setCancelable(false)
                dialog.show()

                // TaskRunnable with step 9 is posted to the main thread one second after the
                // dialog is shown, holding the activity captured above.
                Handler(Looper.getMainLooper()).postDelayed(
                    TaskRunnable(
                        9,
                        this,
                        activity
                    ), 1000
                )
            } catch (e: Exception) {
            }
            // Returning here means code "1004" never also shows the error sheet, even when
            // building the dialog throws and the catch drops the exception.
            return
        }

        showErrorSheet(message)
    }

    // ---------------- INTERNAL ----------------
    fun initComponentContext() {
        // Only the first call creates the wrapper and reads the fix flag; later calls, including
        // those after a detach, change nothing.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    open fun inject() {
        if (!injected) {
            injected = true
            // Casts the component to reach the app module's provider; a component of another type
            // throws ClassCastException here.
            val entryPoint = (generatedComponent() as CoroutineContextHolder) as ServiceModule
            topicManager = entryPoint.appModule.topicSubscriptionManagerProvider.get() as TopicSubscriptionManager
        }
    }

    fun showErrorSheet(message: String) {
        val bottomSheetDialog: BottomSheetDialog
        val view: View

        // An exact match on "network_error" selects the connection-failure layout with fixed texts
        // and an image; any other message is shown as text in the generic failure layout.
        if (message == "network_error") {
            bottomSheetDialog = BottomSheetDialog(
                requireContext(),
                R.style.BottomSheetDialog
            )

            bottomSheetDialog.window?.setBackgroundDrawableResource(
                android.R.color.transparent
            )

            val currentInflater = layoutInflater
            view = currentInflater.inflate(R.layout.bottom_sheet_error, null)

            val cancel = view.findViewById<MaterialButton>(R.id.btnClose)!!
            val no = view.findViewById<MaterialButton>(R.id.btnCancel)!!
            val bottomSheet = view.findViewById<ImageView>(R.id.ivBottomSheet)!!
            val tvUpdateTitle = view.findViewById<TextView>(R.id.tvUpdateTitle)!!
            val tvUpdateTitle2 = view.findViewById<TextView>(R.id.tvUpdateTitle2)!!
            val tvUpdateDesc = view.findViewById<TextView>(R.id.tvUpdateDesc)!!

            // Cancel is hidden in this layout, leaving Close as the only visible button.
            no.visibility = View.GONE
            tvUpdateTitle.text = resources.getString(R.string.connection_fail_title_1)
            tvUpdateTitle2.text = resources.getString(R.string.connection_fail_title_2)
            tvUpdateDesc.text = resources.getString(R.string.connection_fail_desc)
            bottomSheet.setImageResource(R.drawable.connection_fail)

            no.setOnClickListener(DismissClickListener(bottomSheetDialog, 0))
            cancel.setOnClickListener(DismissClickListener(bottomSheetDialog, 1))

        } else {
            bottomSheetDialog = BottomSheetDialog(
                requireContext(),
                R.style.BottomSheetDialog
            )

            bottomSheetDialog.window?.setBackgroundDrawableResource(
                android.R.color.transparent
            )

            val currentInflater = layoutInflater
            view = currentInflater.inflate(R.layout.bottom_sheet_fail_error, null)

            val cancel = view.findViewById<MaterialButton>(R.id.btnClose)!!
            val no = view.findViewById<MaterialButton>(R.id.btnCancel)!!

            val tvConfirmation = view.findViewById<TextView>(R.id.tvConfirmation)
            view.findViewById<TextView>(R.id.tvDesc)!!.text = message

            no.setOnClickListener(DialogDismissClickListener(bottomSheetDialog, 28))
            cancel.setOnClickListener(DialogDismissClickListener(bottomSheetDialog, 29))
        }

        // Both branches end here: the sheet is non-cancelable, so back press and outside taps do
        // not close it.
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A wrapper from an earlier attach must belong to this same activity; on a first attach
        // the wrapper is null and the check passes.
        val wrapper = componentContext
        AppState.checkCondition(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        // Usually runs first, from inside onAttach(Context), so setup happens here and the later
        // calls in that overload are skipped.
        initComponentContext()
        inject()
    }
}

/**
 * The extras a Hilt fragment's view models are created with, as in callbacks2.HiltFragmentBase:
 * Fragment 1.5 gives them, the fragment library here is older.
 */
fun androidx.fragment.app.Fragment.hiltCreationExtras(): androidx.lifecycle.viewmodel.CreationExtras =
    androidx.lifecycle.viewmodel.MutableCreationExtras().apply {
        set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application)
        set(androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY, this@hiltCreationExtras)
        set(androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY, this@hiltCreationExtras)
        // Default args are set only when the fragment has arguments, so without them a
        // SavedStateHandle gets no default values.
        arguments?.let { set(androidx.lifecycle.DEFAULT_ARGS_KEY, it) }
    }
