/*
 * Acts as a no-argument function whose result type depends on the selector. It returns Any, so
 * each caller must cast to what its selector yields. Binding fails fast: the first required child
 * that is absent throws through missingView, before any binding object exists.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.HomeSectionBinding
import app.binding.ShareAppBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.ShareAppActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

// Selector 0 inflates and binds the share screen; the others supply the activity's view-model dependencies.
class ShareAppViewProvider(
    private val activity: ShareAppActivity,
    private val selector: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (selector) {
            0 -> {
                // With a null parent and attachToRoot false, the root is returned unattached and
                // its layout_ attributes are not applied.
                val rootView = activity.layoutInflater.inflate(R.layout.activity_share_app, null, false)
                // A view that has this id but a different type throws ClassCastException here
                // rather than reaching missingView.
                val _id_btnShare = ViewBindings.findChildViewById(rootView, R.id.btnShare) as MaterialButton? ?: missingView(rootView, R.id.btnShare)
                val _id_cvBenefit = ViewBindings.findChildViewById(rootView, R.id.cvBenefit) as MaterialCardView? ?: missingView(rootView, R.id.cvBenefit)
                val _id_cvHeader = ViewBindings.findChildViewById(rootView, R.id.cvHeader) as MaterialCardView? ?: missingView(rootView, R.id.cvHeader)
                val _id_cvOverview = ViewBindings.findChildViewById(rootView, R.id.cvOverview) as MaterialCardView? ?: missingView(rootView, R.id.cvOverview)
                val _id_etTC = ViewBindings.findChildViewById(rootView, R.id.etTC) as AppCompatTextView? ?: missingView(rootView, R.id.etTC)
                val _id_imgCode = ViewBindings.findChildViewById(rootView, R.id.imgCode) as AppCompatImageView? ?: missingView(rootView, R.id.imgCode)
                val _id_lblBenefits = ViewBindings.findChildViewById(rootView, R.id.lblBenefits) as AppCompatTextView? ?: missingView(rootView, R.id.lblBenefits)
                val _id_lblOverview = ViewBindings.findChildViewById(rootView, R.id.lblOverview) as AppCompatTextView? ?: missingView(rootView, R.id.lblOverview)
                val _id_lblReferralCode = ViewBindings.findChildViewById(rootView, R.id.lblReferralCode) as AppCompatTextView? ?: missingView(rootView, R.id.lblReferralCode)
                // The toolbar is fetched as a plain View and then bound with HomeSectionBinding,
                // which resolves its inner children.
                val _id_tlbShareApp = ViewBindings.findChildViewById<View>(rootView, R.id.tlbShareApp) ?: missingView(rootView, R.id.tlbShareApp)
                val tlbShareApp = HomeSectionBinding.bind(_id_tlbShareApp)
                val _id_tvBenefits = ViewBindings.findChildViewById(rootView, R.id.tvBenefits) as AppCompatTextView? ?: missingView(rootView, R.id.tvBenefits)
                val _id_tvOverview = ViewBindings.findChildViewById(rootView, R.id.tvOverview) as AppCompatTextView? ?: missingView(rootView, R.id.tvOverview)
                val _id_tvReferralCode = ViewBindings.findChildViewById(rootView, R.id.tvReferralCode) as AppCompatTextView? ?: missingView(rootView, R.id.tvReferralCode)
                val _id_tvReferralCount = ViewBindings.findChildViewById(rootView, R.id.tvReferralCount) as AppCompatTextView? ?: missingView(rootView, R.id.tvReferralCount)
                val _id_vwLine = ViewBindings.findChildViewById<View>(rootView, R.id.vwLine) ?: missingView(rootView, R.id.vwLine)
                // Casting the root to ConstraintLayout throws if the layout's root view is of
                // another type.
                ShareAppBinding(rootView=rootView as ConstraintLayout, btnShare=_id_btnShare, etTC=_id_etTC, tlbShareApp=tlbShareApp,tvBenefits=_id_tvBenefits,tvOverview=_id_tvOverview,tvReferralCode=_id_tvReferralCode,tvReferralCount=_id_tvReferralCount,vwLine=_id_vwLine)
            }
            // Selectors 1 and 2 return the activity's existing objects, and nothing new is
            // created; any selector other than 0, 1 or 2 yields the creation extras.
            1 -> activity.defaultViewModelProviderFactory
            2 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
    
    /**
     * Returns Nothing so it can stand on the right of ?:. The message names the resource, e.g.
     * "com.lorrovia.yatha:id/btnShare".
     */
    private fun missingView(view: View,id: Int): Nothing {
        // getResourceName throws Resources.NotFoundException for an unknown id, and that exception
        // then replaces the intended message.
        val entry = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $entry")
    }
}
