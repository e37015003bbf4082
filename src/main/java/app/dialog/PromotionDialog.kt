/*
 * Builds a full-screen promotion popup from a PopupVO that the user cannot cancel. onCreateView
 * inflates the layout and checks each required child view. It then wraps the views in a
 * SectionBinding, fills in the texts and loads the image with Glide. Both click listeners dismiss
 * the dialog and then report to the ClickCallback: close passes the promotion with index + 1, and
 * the action button passes only the promotion. onStart sets the window background and size.
 * Because onDestroyView clears binding, binding is only valid between those two calls.
 */
package app.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.binding.SectionBinding
import app.callback.ClickCallback
import app.viewmodel.PopupViewModel
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.PopupVO
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint

/**
 * ## PromotionDialog
 *
 * This dialog shows a promotion with an image, a title, a message and an action button
 * */
@AndroidEntryPoint
class PromotionDialog (private val promotionVO: PopupVO, private val index: Int, private val callback: ClickCallback): DialogFragment() {

    /**
     * Holds the same root as the binding and is what onCreateView returns.
     */
    private lateinit var mView: RelativeLayout
    /**
     * Nullable so onDestroyView can drop the view references; the !! below relies on it having
     * been set just above.
     */
    private var binding: SectionBinding? = null

    private val viewModel: PopupViewModel by viewModels()

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_promotion, container, false)

        // Fails with the name of the first required child view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Lookups run in this order, so the first missing id is the one reported; for example, a
        // layout lacking both btnPromotion and cvClose fails naming btnPromotion.
        val btnPromotion = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnPromotion)
            ?: missingView(R.id.btnPromotion)
        val cvClose = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cvClose)
            ?: missingView(R.id.cvClose)
        // These containers are only required to be present
        ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cvImage)
            ?: missingView(R.id.cvImage)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cvInfo)
            ?: missingView(R.id.cvInfo)
        val ivPromotion = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPromotion)
            ?: missingView(R.id.ivPromotion)
        val tvPromotionDesc = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvPromotionDesc)
            ?: missingView(R.id.tvPromotionDesc)
        val tvPromotionTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvPromotionTitle)
            ?: missingView(R.id.tvPromotionTitle)

        // The root of dialog_promotion must be a RelativeLayout, or this cast throws
        // ClassCastException.
        val layout = view as RelativeLayout
        binding = SectionBinding(layout, btnPromotion, cvClose, ivPromotion, tvPromotionDesc, tvPromotionTitle)
        mView = layout

        // Back press and outside touches do not close the dialog. Only cvClose and btnPromotion
        // dismiss it; each then tells the host, which saves the event and queues the next popup.
        isCancelable = false

        binding!!.apply {
            btnPromotion.text = promotionVO.label
            tvPromotionTitle.text = promotionVO.title
            tvPromotionDesc.text = promotionVO.message
            ivPromotion.apply {
                val imageRatio = if(promotionVO.imageRationTypeDesc != "") promotionVO.imageRationTypeDesc else "16:9"

                // Inside ivPromotion.apply, context resolves to the image view's context. The same
                // default rectangle shows while loading and whenever loading fails.
                Glide
                    .with(context)
                    .load(promotionVO.imagePath)
                    .placeholder(R.drawable.rectangle_default)
                    .error(R.drawable.rectangle_default)
                    .into(this)
            }
            cvClose.setOnClickListener {
                dismiss()
                // The index passed on is one past this popup's own index; for example, a dialog
                // created with index 2 reports 3.
                callback.onPopupDismiss(promotionVO, index + 1)
            }
            btnPromotion.setOnClickListener {
                // The dialog is dismissed before the callback runs, so the callback never sees it
                // still on screen.
                dismiss()
                callback.onPopupAction(promotionVO)
            }
        }

        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // This runs in onStart, when the dialog and its window exist; the !! throws if the
            // window is null.
            it.window!!.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.color.colorBackgroundDialog))
            // MATCH_PARENT in both directions makes the dialog window cover the whole screen.
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
