/*
 * Shows a bottom-sheet dialog that sums up a one-time purchase: content title, image and price, an
 * optional data package with its price and validity, terms text and a running amount. The
 * Hilt-style members build one component manager lazily, wrap the fragment's context and inflater
 * in it, and inject once from whichever onAttach runs first. onCreateView looks up every view,
 * stores the binding, fills the texts and wires the buttons. setAmount and onCheckChanged rewrite
 * the amount through that stored binding, so they need onCreateView to have run first.
 */
package app.callbacks2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBindings
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ActivitySportLiveMatchBinding
import app.binding.SectionBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BaseBottomSheetDialogFragment
import app.state.AppState
import com.lorrovia.yatha.R
import com.lorrovia.yatha.network.response.OneTimePurchase
import com.bumptech.glide.c_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import eh.ComponentManagerHolder
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager as ActivityComponentManager2
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper as HiltContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix as EntryPointAccessors
import app.format.PriceFormatter
import androidx.lifecycle.ViewModelProvider
import app.util.hide
import app.util.show

/**
 * Takes the purchase to display and a callback that the confirm button invokes. The purchase is
 * public so that item and onCheckChanged callers read the same instance.
 */
class ExclusivePaymentSheet(
    val purchase: OneTimePurchase,
    private val packageId: Int?,
    private val purchaseListener: (
        moduleId: Int?,
        subscriptionId: Int?,
    ) -> Unit,
) : BaseBottomSheetDialogFragment(), ComponentManagerHolder, dagger.hilt.internal.GeneratedComponentManager<Any> {
    /**
     * Built once by ensureContext from the base context; getContext hands this out instead of the
     * plain context.
     */
    private var contextWrapper: ContextWrapper? = null
    /**
     * Set in ensureContext from FragmentGetContextFix; when true, getContext keeps returning the
     * wrapper even after the base context becomes null.
     */
    private var contextAttached = false
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    /**
     * Keeps injection to a single run, whichever onAttach overload gets there first.
     */
    private var injected = false
    /**
     * Set in onCreateView; setAmount dereferences it with !!, so calling it before the view exists
     * throws NullPointerException.
     */
    private var binding: ActivitySportLiveMatchBinding? = null

    /**
     * Double-checked locking: the outer null test skips the lock once the manager exists, and the
     * inner test inside componentLock stops two threads from each creating one.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Returns null only while unattached and the fix flag is off; otherwise it creates the wrapper
     * if needed and returns that, so callers get the component-aware context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextAttached) {
            return null
        }
        ensureContext()
        return contextWrapper
    }

    /**
     * Lets Hilt's fragment factory wrap the default factory so view models created for this
     * fragment go through it.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContext()
        // Fragment.onAttach(Context) itself calls the Activity overload, so this flag keeps the
        // component cast and injection block from running twice.
        if (!injected) {
            injected = true
            (generatedComponent() as ExclusivePaymentSheetInjector).apply {
            }
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // Rejects attaching to a different activity: an existing wrapper must resolve to the same
        // activity that is being attached now.
        AppState.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContext()
        if (!injected) {
            injected = true
            (generatedComponent() as ExclusivePaymentSheetInjector).apply {}
        }
    }

    private fun ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // The flag is read from the base context once, when the wrapper is created, and never
            // re-read.
            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        var inflater = super.onGetLayoutInflater(savedInstanceState)

        // Clones the inflater with the component wrapper so that views inflated through it see
        // that context rather than the bare host context.
        inflater = inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))

        return inflater
    }

    /**
     * Applies R.style.BottomSheetDialog to the dialog this fragment creates.
     */
    override fun getTheme(): Int = R.style.BottomSheetDialog


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false; the fragment attaches the returned root itself.
        val root = inflater.inflate(R.layout.fragment_exclusive_payment_buttom_sheet, container, false)

        // Every view of the layout is required; a missing one is reported by its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        val btnConfirm: MaterialButton = ViewBindings.findChildViewById(root, R.id.btnConfirm) ?: missingView(R.id.btnConfirm)
        val cbSelectPackage: CheckBox = ViewBindings.findChildViewById(root, R.id.cb_select_package) ?: missingView(R.id.cb_select_package)
        val clPackage: ConstraintLayout = ViewBindings.findChildViewById(root, R.id.cl_package) ?: missingView(R.id.cl_package)
        val clStreamInfo: ConstraintLayout = ViewBindings.findChildViewById(root, R.id.cl_stream_info) ?: missingView(R.id.cl_stream_info)
        // Views looked up but not kept are only checked for presence, so a layout without them
        // fails here instead of later.
        ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.cl_total_amount) ?: missingView(R.id.cl_total_amount)
        ViewBindings.findChildViewById<MaterialCardView>(root, R.id.cvDot) ?: missingView(R.id.cvDot)
        val ivClose: AppCompatImageView = ViewBindings.findChildViewById(root, R.id.ivClose) ?: missingView(R.id.ivClose)
        ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iv_package) ?: missingView(R.id.iv_package)
        val layoutMovieHeader: View = ViewBindings.findChildViewById(root, R.id.layout_movie_header) ?: missingView(R.id.layout_movie_header)
        val header = SectionBinding.bind(layoutMovieHeader)
        ViewBindings.findChildViewById<LinearLayoutCompat>(root, R.id.ll_package_info) ?: missingView(R.id.ll_package_info)
        val tvPackageName: TextView = ViewBindings.findChildViewById(root, R.id.tv_package_name) ?: missingView(R.id.tv_package_name)
        val tvPackagePrice: TextView = ViewBindings.findChildViewById(root, R.id.tv_package_price) ?: missingView(R.id.tv_package_price)
        val tvPackageValidity: TextView =
            ViewBindings.findChildViewById(root, R.id.tv_package_validity) ?: missingView(R.id.tv_package_validity)
        val tvStreamPackageInfo: TextView =
            ViewBindings.findChildViewById(root, R.id.tv_stream_package_info) ?: missingView(R.id.tv_stream_package_info)
        ViewBindings.findChildViewById<TextView>(root, R.id.tv_t_and_c) ?: missingView(R.id.tv_t_and_c)
        val tvTAndCDescription: TextView =
            ViewBindings.findChildViewById(root, R.id.tv_t_and_c_description) ?: missingView(R.id.tv_t_and_c_description)
        ViewBindings.findChildViewById<TextView>(root, R.id.tv_tax) ?: missingView(R.id.tv_tax)
        val tvTotalAmount: TextView = ViewBindings.findChildViewById(root, R.id.tv_total_amount) ?: missingView(R.id.tv_total_amount)
        ViewBindings.findChildViewById<TextView>(root, R.id.tv_total_amount_title) ?: missingView(R.id.tv_total_amount_title)

        // The binding keeps thirteen of the looked-up views; root must be a ConstraintLayout or
        // the cast throws ClassCastException.
        val binding = ActivitySportLiveMatchBinding(
            root as ConstraintLayout,
            btnConfirm,
            cbSelectPackage,
            clPackage,
            clStreamInfo,
            ivClose,
            header,
            tvPackageName,
            tvPackagePrice,
            tvPackageValidity,
            tvStreamPackageInfo,
            tvTAndCDescription,
            tvTotalAmount
        )
        // Stored so setAmount, called below and from the checkbox listeners, can reach the amount
        // view.
        this.binding = binding

        header.tvTitle.text = purchase.contentTitle

        // Null leaves the icon as the layout set it, an empty string hides it, and any other text
        // is shown with the icon.
        purchase.durationDays?.let {
            if (it.isNotEmpty()) {
                header.icMovie.text = it
                header.ivIcon.show()
            } else
                header.ivIcon.hide()
        }

        header.tvCategory.text = getString(R.string.str_ks, PriceFormatter.formatPrice(purchase.contentSellingPrice))

        tvPackageName.text = purchase.packageName

        tvPackagePrice.text = getString(R.string.str_ks, PriceFormatter.formatPrice(purchase.packageSellingPrice))

        tvPackageValidity.text = purchase.packageDurationDays

        // Null keeps the layout's description text; otherwise the HTML is rendered in compact
        // mode, which separates block elements with single line breaks.
        purchase.termsAndConditions?.let {
            tvTAndCDescription.text = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
        }

        c_2.x(header.tvImage, purchase.contentImage, R.drawable.rectangle_default)

        tvTotalAmount.text = getString(R.string.str_ks, PriceFormatter.formatPrice(purchase.totalPrice))

        setAmount(PriceFormatter.formatPrice(purchase.contentSellingPrice))

        ivClose.setOnClickListener {
            dismiss()
        }

        btnConfirm.setOnClickListener {
            // Dismisses before calling purchaseListener, always with both ids null, so the
            // callback runs after the sheet has been asked to close.
            dismiss()
            purchaseListener(null, null)
        }

        // Three cases: null hides the info text, package row and checkbox; 0 unchecks the box and
        // hides both sections; any other id shows both sections with the package label and wires
        // the checkbox.
        purchase.dataPackId?.let { dataPackId ->
            if (dataPackId == 0) {

                cbSelectPackage.isChecked = false

                clStreamInfo.hide()
                clPackage.hide()
            } else {
                clPackage.show()
                clStreamInfo.show()
                tvStreamPackageInfo.text = purchase.purchasePackageLabel

                // Example: when checked, the amount shows purchase.totalPrice, and when unchecked
                // it shows purchase.contentSellingPrice; setAmount formats each one through
                // R.string.str_ks.
                cbSelectPackage.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        setAmount(PriceFormatter.formatPrice(purchase.totalPrice))
                    } else {
                        setAmount(PriceFormatter.formatPrice(purchase.contentSellingPrice))
                    }
                }
            }
        } ?: run {
            tvStreamPackageInfo.hide()
            clPackage.hide()
            cbSelectPackage.hide()
        }
        // Runs after every branch above, so the sheet opens showing the total price whatever the
        // package state; only the checkbox listener or onCheckChanged changes it afterwards.
        setAmount(PriceFormatter.formatPrice(purchase.totalPrice))
        return binding.root
    }

    /** The purchase shown by this sheet; the package row's click listener passes it back in. */
    val item: OneTimePurchase get() = purchase

    /**
     * Same rule as the checkbox listener: checked shows the total price, unchecked only the
     * content price.
     */
    val onCheckChanged: (Boolean, OneTimePurchase) -> Unit = { checked, selected ->
        setAmount(PriceFormatter.formatPrice(if (checked) selected.totalPrice else selected.contentSellingPrice))
    }

    /**
     * Formats amount through R.string.str_ks and writes it into the binding's toolbar view, cast
     * to TextView; onCreateView must have run first.
     */
    fun setAmount(amount: String) {
        (binding!!.toolbar as TextView).text = getString(R.string.str_ks, amount)
    }
}
