/*
 * Builds a bottom sheet that reviews a chosen subscription plan against a one-time purchase and
 * collects the phone number to pay with, then hands both to the onConfirm callback. onCreateDialog
 * makes the dialog and adds a show listener that expands it fully. onCreateView then inflates the
 * layout, checks every required child, wraps them in a SubscriptionReviewBinding, fills in the
 * plan, price and content header, and wires the close, back, Done and button handlers. Confirming
 * passes the plan and the field's current text to onConfirm before dismissing; closing or going
 * back dismisses without calling it.
 */
package app.ui3

import android.app.Dialog
import android.os.Bundle
import androidx.viewbinding.ViewBindings
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.binding.SectionBinding
import app.binding.SubscriptionReviewBinding
import app.common.formatPrice
import app.util.hide
import app.util.show
import app.viewmodel.PurchaseViewModel
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.LoginVO
import com.lorrovia.yatha.model.SubscriptionPlanVO
import com.lorrovia.yatha.network.response.OneTimePurchase
import com.bumptech.glide.c_2
import com.bumptech.glide.user
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * onConfirm receives the plan passed here unchanged, together with the phone field's text at the
 * moment of confirming.
 */
class SubscriptionReviewSheet(
    val oneTimePurchase: OneTimePurchase,
    val showHeader: Boolean,
    val subscriptionPlan: SubscriptionPlanVO,
    val onConfirm: (subscriptionPlan: SubscriptionPlanVO, phoneNumber: String) -> Unit
) : HiltFragmentThree() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SubscriptionReviewBinding

    /**
     * Fragment-scoped view model, created lazily on first access.
     */
    val viewModel: PurchaseViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate so the theme is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds only while the base class builds a BottomSheetDialog; any other dialog
        // type throws ClassCastException here.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expansion runs on the show event, once the dialog has its content, so expandBottomSheet
        // can look up the design_bottom_sheet container.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            expandBottomSheet(bottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and attachToRoot false, so the root comes back detached and the
        // dialog hosts it.
        val view = inflater.inflate(R.layout.bottom_sheet_subscription_google_review, null, false)

        // Every view looked up below is required; a missing one fails with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val btnDetail = ViewBindings.findChildViewById(view, R.id.btnDetail) as MaterialButton? ?: throw missingView(R.id.btnDetail)
        val cvAtomPhone = ViewBindings.findChildViewById(view, R.id.cvAtomPhone) as ConstraintLayout? ?: throw missingView(R.id.cvAtomPhone)
        val cvHeader = ViewBindings.findChildViewById(view, R.id.cvHeader) as ConstraintLayout? ?: throw missingView(R.id.cvHeader)
        // Views whose result is dropped are looked up only to fail early if the layout lacks them;
        // they are not kept in the binding.
        ViewBindings.findChildViewById(view, R.id.cvPartner) as MaterialCardView? ?: throw missingView(R.id.cvPartner)
        val cvRegisterPhone = ViewBindings.findChildViewById(view, R.id.cvRegisterPhone) as ConstraintLayout?
            ?: throw missingView(R.id.cvRegisterPhone)
        val etPhone = ViewBindings.findChildViewById(view, R.id.etPhone) as AppCompatEditText? ?: throw missingView(R.id.etPhone)
        val ivBack = ViewBindings.findChildViewById(view, R.id.ivBack) as AppCompatImageView? ?: throw missingView(R.id.ivBack)
        val ivClose = ViewBindings.findChildViewById(view, R.id.ivClose) as AppCompatImageView? ?: throw missingView(R.id.ivClose)
        val ivPartner = ViewBindings.findChildViewById(view, R.id.ivPartner) as AppCompatImageView? ?: throw missingView(R.id.ivPartner)
        val layoutMovieHeaderView = ViewBindings.findChildViewById(view, R.id.layout_movie_header) as View?
            ?: throw missingView(R.id.layout_movie_header)
        // The header is an included layout bound separately, and its fields are cast to concrete
        // view types where they are used below.
        val layoutMovieHeader = SectionBinding.bindMovieList(layoutMovieHeaderView)
        ViewBindings.findChildViewById(view, R.id.lblATOMMobileNumber) as AppCompatTextView? ?: throw missingView(R.id.lblATOMMobileNumber)
        ViewBindings.findChildViewById(view, R.id.lblAtomRegisteredPhone) as AppCompatTextView?
            ?: throw missingView(R.id.lblAtomRegisteredPhone)
        ViewBindings.findChildViewById(view, R.id.lblPayment) as AppCompatTextView? ?: throw missingView(R.id.lblPayment)
        ViewBindings.findChildViewById(view, R.id.lblReviewPayment) as AppCompatTextView? ?: throw missingView(R.id.lblReviewPayment)
        ViewBindings.findChildViewById(view, R.id.lblSelectedPlan) as AppCompatTextView? ?: throw missingView(R.id.lblSelectedPlan)
        val tvAtomRegisteredPhone = ViewBindings.findChildViewById(view, R.id.tvAtomRegisteredPhone) as AppCompatTextView?
            ?: throw missingView(R.id.tvAtomRegisteredPhone)
        val tvDiscount = ViewBindings.findChildViewById(view, R.id.tvDiscount) as AppCompatTextView? ?: throw missingView(R.id.tvDiscount)
        ViewBindings.findChildViewById(view, R.id.tvDiscountEmpty) as AppCompatTextView? ?: throw missingView(R.id.tvDiscountEmpty)
        val tvPartnerName = ViewBindings.findChildViewById(view, R.id.tvPartnerName) as AppCompatTextView?
            ?: throw missingView(R.id.tvPartnerName)
        ViewBindings.findChildViewById(view, R.id.tvPaymentDesc) as AppCompatTextView? ?: throw missingView(R.id.tvPaymentDesc)
        val tvSubscriptionDuration = ViewBindings.findChildViewById(view, R.id.tvSubscriptionDuration) as AppCompatTextView?
            ?: throw missingView(R.id.tvSubscriptionDuration)
        val tvSubscriptionPrice = ViewBindings.findChildViewById(view, R.id.tvSubscriptionPrice) as AppCompatTextView?
            ?: throw missingView(R.id.tvSubscriptionPrice)
        val vwBackground = ViewBindings.findChildViewById(view, R.id.vwBackground) as View? ?: throw missingView(R.id.vwBackground)
        val vwLine = ViewBindings.findChildViewById(view, R.id.vwLine) as View? ?: throw missingView(R.id.vwLine)

        // The root cast requires the layout's top view to be a LinearLayout, otherwise it throws
        // ClassCastException.
        binding = SubscriptionReviewBinding(
            view as LinearLayout,
            btnDetail,
            cvAtomPhone,
            cvHeader,
            cvRegisterPhone,
            etPhone,
            ivBack,
            ivClose,
            ivPartner,
            layoutMovieHeader,
            tvAtomRegisteredPhone,
            tvDiscount,
            tvPartnerName,
            tvSubscriptionDuration,
            tvSubscriptionPrice,
            vwBackground,
            vwLine
        )

        // Captured once when the view is built, so later changes to the user do not update the
        // phone fields.
        val selectedUser: LoginVO = user
        binding.apply {
            tvPartnerName.text = subscriptionPlan.name
            c_2.x(ivPartner, subscriptionPlan.logo, R.drawable.rectangle_default)
            // An empty description hides the discount label with GONE, so it takes no space; any
            // other text, even a single space, shows it.
            if (subscriptionPlan.discountDesc != "") {
                tvDiscount.visibility = View.VISIBLE
                tvDiscount.text = subscriptionPlan.discountDesc
            } else {
                tvDiscount.visibility = View.GONE
            }
            tvSubscriptionDuration.text = subscriptionPlan.planName
            (layoutMovieHeader.tvPrice as TextView).text =
                getString(R.string.str_ks, oneTimePurchase.contentSellingPrice.formatPrice())
            if (subscriptionPlan.originalPriceDesc != "") {
                // Example: original "5000" and selling "3000" render as a struck-through 5000,
                // three non-breaking spaces, then 3000. Both descriptions are parsed as HTML, so
                // markup characters in them are interpreted.
                tvSubscriptionPrice.text = Html.fromHtml("<s>${subscriptionPlan.originalPriceDesc}</s>&nbsp;&nbsp;&nbsp;" +
                        subscriptionPlan.sellingPriceDesc,
                Html.FROM_HTML_MODE_COMPACT)
            } else {
                tvSubscriptionPrice.text = subscriptionPlan.sellingPriceDesc
            }
            c_2.x(
                layoutMovieHeader.ivThumbnail as AppCompatImageView,
                oneTimePurchase.contentImage,
                R.drawable.rectangle_default
            )
            (layoutMovieHeader.tvTitle as TextView).text = oneTimePurchase.contentTitle
            // A null durationDays leaves the validity chip as the layout defines it. Only a
            // non-null value decides: non-empty shows the text and chip, empty hides the chip.
            if (oneTimePurchase.durationDays != null) {
                if (oneTimePurchase.durationDays?.isNotEmpty() == true) {
                    (layoutMovieHeader.tvDuration as TextView).text = oneTimePurchase.durationDays
                    (layoutMovieHeader.chipValid as LinearLayoutCompat).show()
                } else {
                    (layoutMovieHeader.chipValid as LinearLayoutCompat).hide()
                }
            }
            // A stored phone shows the registered-phone card and pre-fills the field, so
            // confirming without typing sends that number. With an empty phone, the entry card is
            // shown and the field takes focus instead.
            if (selectedUser.phoneNo != "") {
                cvRegisterPhone.visibility = View.VISIBLE
                etPhone.setText(selectedUser.phoneNo)
                cvAtomPhone.visibility = View.GONE
                tvAtomRegisteredPhone.text = selectedUser.phoneNo
            } else {
                cvRegisterPhone.visibility = View.GONE
                cvAtomPhone.visibility = View.VISIBLE
                etPhone.requestFocus()
            }
        }
        binding.apply {
            // Done on the keyboard confirms with the field's current text and closes; returning
            // true consumes the action, while other actions return false and get default handling.
            etPhone.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onConfirm(subscriptionPlan, etPhone.text.toString())
                    dismiss()
                    true
                } else false
            }

            // Close and back both dismiss without calling onConfirm.
            ivClose.setOnClickListener {
                dismiss()
            }

            ivBack.setOnClickListener {
                dismiss()
            }

            // Same confirm path as the Done action: current field text, then dismiss.
            btnDetail.setOnClickListener {
                val phoneNumber = etPhone.text.toString()
                onConfirm(subscriptionPlan, phoneNumber)
                dismiss()
            }
        }
        // Applied after the listeners, overriding whatever visibility the layout gave the header
        // card.
        if (showHeader) {
            binding.cvHeader.show()
        } else {
            binding.cvHeader.hide()
        }
        // The button is hidden after its listener is set, so in this sheet confirming goes through
        // the keyboard Done action.
        binding.btnDetail.hide()
        return binding.root
    }

    /** The binding once the view exists (the show listener reads the phone field through it). */
    fun requireBinding(): SubscriptionReviewBinding = binding

    /** Opens the sheet fully and keeps it from collapsing to its peek height. */
    fun expandBottomSheet(dialog: BottomSheetDialog) {
        // Returns without change if the dialog has no design_bottom_sheet frame, which leaves the
        // default peek behaviour.
        val sheet = dialog.findViewById<android.widget.FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val behavior = com.google.android.material.bottomsheet.BottomSheetBehavior.from(sheet)
        // With skipCollapsed set, dragging down moves from expanded straight to hidden instead of
        // stopping at the peek height.
        behavior.skipCollapsed = true
        behavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
    }
}
