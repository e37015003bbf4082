/*
 * Binds the review-payment sheet. bind looks up the ids one at a time with
 * ViewBindings.findChildViewById and stops at the first missing view with a NullPointerException
 * that names it; the binding is built only after every lookup succeeds. The layout must contain
 * cvPartner, although no property keeps it. The movie header include goes to
 * SectionBinding.bindMovieList, which does its own lookups inside that include. inflate creates
 * the view with no parent and passes it to bind, so a changed layout fails there.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import binding.ViewBindingBase
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.lorrovia.yatha.R

/**
 * Views of bottom_sheet_subscription_google_review (the review-payment sheet), named after their
 * ids. The movie header include is bound with SectionBinding.bindMovieList.
 */
class SubscriptionReviewBinding(
    private val rootView: LinearLayout,
    @JvmField val btnDetail: MaterialButton,
    @JvmField val cvAtomPhone: ConstraintLayout,
    @JvmField val cvHeader: ConstraintLayout,
    @JvmField val cvRegisterPhone: ConstraintLayout,
    @JvmField val etPhone: AppCompatEditText,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val ivClose: AppCompatImageView,
    @JvmField val ivPartner: AppCompatImageView,
    @JvmField val layoutMovieHeader: SectionBinding,
    @JvmField val tvAtomRegisteredPhone: AppCompatTextView,
    @JvmField val tvDiscount: AppCompatTextView,
    @JvmField val tvPartnerName: AppCompatTextView,
    @JvmField val tvSubscriptionDuration: AppCompatTextView,
    @JvmField val tvSubscriptionPrice: AppCompatTextView,
    @JvmField val vwBackground: View,
    @JvmField val vwLine: View
) : ViewBinding, ViewBindingBase {

    /**
     * The same LinearLayout object that contentLayout returns under its View type.
     */
    override fun getRoot(): LinearLayout = rootView

    /** The sheet's content, padded above the bottom bar (the root itself). */
    val contentLayout: View get() = rootView

    /** The phone number field. */
    val inputField: AppCompatEditText get() = etPhone

    /**
     * Because inflate passes a null parent, the root's layout_ attributes have no parent to build
     * LayoutParams from. Whoever adds the root to a container sets its params.
     */
    companion object {
        /** Inflates the layout without a parent and binds it. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SubscriptionReviewBinding =
            bind(inflater.inflate(R.layout.bottom_sheet_subscription_google_review, null, false))

        /**
         * Every view below is required; the first one missing fails with its resource name. The
         * root must be a LinearLayout.
         */
        @JvmStatic
        fun bind(view: View): SubscriptionReviewBinding {
            // Builds the exception but does not throw it; each lookup below throws it itself. The
            // message carries the full resource name of the missing id.
            fun missingView(id: Int) =
                NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

            // With a nullable cast, a missing view gives null and reaches the throw. A view that
            // exists but has a different type fails instead with a ClassCastException, not with
            // the missing-view message.
            val btnDetail = ViewBindings.findChildViewById(view, R.id.btnDetail) as MaterialButton? ?: throw missingView(R.id.btnDetail)
            val cvAtomPhone = ViewBindings.findChildViewById(view, R.id.cvAtomPhone) as ConstraintLayout? ?: throw missingView(R.id.cvAtomPhone)
            val cvHeader = ViewBindings.findChildViewById(view, R.id.cvHeader) as ConstraintLayout? ?: throw missingView(R.id.cvHeader)
            // Checked only for presence: a layout without cvPartner fails here, but the card is
            // not passed to the constructor.
            ViewBindings.findChildViewById(view, R.id.cvPartner) as MaterialCardView? ?: throw missingView(R.id.cvPartner)
            val cvRegisterPhone = ViewBindings.findChildViewById(view, R.id.cvRegisterPhone) as ConstraintLayout?
                ?: throw missingView(R.id.cvRegisterPhone)
            val etPhone = ViewBindings.findChildViewById(view, R.id.etPhone) as AppCompatEditText? ?: throw missingView(R.id.etPhone)
            val ivBack = ViewBindings.findChildViewById(view, R.id.ivBack) as AppCompatImageView? ?: throw missingView(R.id.ivBack)
            val ivClose = ViewBindings.findChildViewById(view, R.id.ivClose) as AppCompatImageView? ?: throw missingView(R.id.ivClose)
            val ivPartner = ViewBindings.findChildViewById(view, R.id.ivPartner) as AppCompatImageView? ?: throw missingView(R.id.ivPartner)
            // The include is looked up as a plain View, so any root type passes this check. What
            // it must contain is checked by bindMovieList on the next line.
            val layoutMovieHeaderView = ViewBindings.findChildViewById<View>(view, R.id.layout_movie_header)
                ?: throw missingView(R.id.layout_movie_header)
            val layoutMovieHeader = SectionBinding.bindMovieList(layoutMovieHeaderView)
            val tvAtomRegisteredPhone = ViewBindings.findChildViewById(view, R.id.tvAtomRegisteredPhone) as AppCompatTextView?
                ?: throw missingView(R.id.tvAtomRegisteredPhone)
            val tvDiscount = ViewBindings.findChildViewById(view, R.id.tvDiscount) as AppCompatTextView? ?: throw missingView(R.id.tvDiscount)
            val tvPartnerName = ViewBindings.findChildViewById(view, R.id.tvPartnerName) as AppCompatTextView?
                ?: throw missingView(R.id.tvPartnerName)
            val tvSubscriptionDuration = ViewBindings.findChildViewById(view, R.id.tvSubscriptionDuration) as AppCompatTextView?
                ?: throw missingView(R.id.tvSubscriptionDuration)
            val tvSubscriptionPrice = ViewBindings.findChildViewById(view, R.id.tvSubscriptionPrice) as AppCompatTextView?
                ?: throw missingView(R.id.tvSubscriptionPrice)
            // Looked up as plain View with no cast, so any widget type under these ids is
            // accepted.
            val vwBackground = ViewBindings.findChildViewById<View>(view, R.id.vwBackground) ?: throw missingView(R.id.vwBackground)
            val vwLine = ViewBindings.findChildViewById<View>(view, R.id.vwLine) ?: throw missingView(R.id.vwLine)
            // The root is cast only after every child has been found, so a root that is not a
            // LinearLayout shows up as a ClassCastException here. The arguments must follow the
            // constructor's order, and several neighbours share a type, so a swap would still
            // compile.
            return SubscriptionReviewBinding(
                view as LinearLayout, btnDetail, cvAtomPhone, cvHeader, cvRegisterPhone, etPhone, ivBack,
                ivClose, ivPartner, layoutMovieHeader, tvAtomRegisteredPhone, tvDiscount, tvPartnerName,
                tvSubscriptionDuration, tvSubscriptionPrice, vwBackground, vwLine
            )
        }
    }
}
