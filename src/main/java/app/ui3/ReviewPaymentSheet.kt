/*
 * Shows a bottom sheet that reviews a chosen subscription plan and collects a phone number before
 * asking PurchaseViewModel to register it. onCreateView fills the plan name, logo, discount and
 * price from data and shows either the registered-phone card or the phone-entry card. The editor
 * action and the detail button both send the same registration call. Results from
 * packagePurchaseResult reach handleResponse, which either passes the package detail and the plan
 * to listener and dismisses, or reports the error.
 */
package app.ui3

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.dialog.LoadingDialog
import app.listener.SubscriptionListener
import app.ui3.EditorDoneActionListener
import app.viewmodel.PurchaseViewModel
import com.lorrovia.yatha.R
import app.binding.SubscriptionReviewBinding
import com.lorrovia.yatha.model.SubscriptionPlanVO
import com.lorrovia.yatha.network.response.SubscriptionPackageDetailResponse
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * listener receives the package detail on success, and data supplies every plan field shown here
 * and is passed back alongside that detail.
 */
class ReviewPaymentSheet(val listener: SubscriptionListener, val data: SubscriptionPlanVO): HiltFragmentSix(){

    lateinit var binding: SubscriptionReviewBinding
    lateinit var loadingDialog: LoadingDialog
    private val mViewModel: PurchaseViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before onCreateDialog builds the dialog, or the
        // BottomSheetDialog theme would not be applied.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Expanding only once the dialog is shown, when design_bottom_sheet exists, opens the
            // sheet fully rather than at its peek height; if that frame is absent the default
            // state stays.
            setOnShowListener {
                val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
                bottomSheet?.let {
                    BottomSheetBehavior.from(it).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = SubscriptionReviewBinding.inflate(inflater)

        val user = com.bumptech.glide.user
        // An empty phoneNo shows the entry card and focuses etPhone. Otherwise the registered card
        // shows, and etPhone is prefilled so both triggers below still read the number from it.
        if(user.phoneNo != "") {
            binding.cvAtomPhone.visibility = View.VISIBLE
            binding.cvRegisterPhone.visibility = View.GONE
            binding.etPhone.setText(user.phoneNo)
            binding.tvAtomRegisteredPhone.text = user.phoneNo
        }
        else {
            binding.cvAtomPhone.visibility = View.GONE
            binding.cvRegisterPhone.visibility = View.VISIBLE
            binding.etPhone.requestFocus()
        }

        binding.tvSubscriptionDuration.setText(data.name)
        com.bumptech.glide.c_2.x(binding.ivPartner, data.logo, R.drawable.rectangle_default)

        // An empty discountDesc hides tvDiscount entirely instead of showing a blank line.
        if(data.discountDesc != "") {
            binding.tvDiscount.visibility = View.VISIBLE
            binding.tvDiscount.setText(data.discountDesc)
        }
        else {
            binding.tvDiscount.visibility = View.GONE
        }

        binding.tvPartnerName.text = data.planName

        // With original "100" and selling "80" the text becomes "<s>100</s>&nbsp;&nbsp;&nbsp;80",
        // rendering a struck-through 100, three spaces, then 80.
        if(data.originalPriceDesc != "") {
            binding.tvSubscriptionPrice.text = Html.fromHtml("<s>" + data.originalPriceDesc + "</s>&nbsp;&nbsp;&nbsp;" + data.sellingPriceDesc, Html.FROM_HTML_MODE_COMPACT)
        }
        else {
            binding.tvSubscriptionPrice.text = data.sellingPriceDesc
        }

        binding.etPhone.setOnEditorActionListener(EditorDoneActionListener(binding){

            // An empty field only refocuses etPhone, so registration is never requested without a
            // number, matching the btnDetail check.
            if(binding.etPhone.text.toString() == "") {
                binding.etPhone.requestFocus()
            }
            else {

                mViewModel.registerMobileNoAtom(this, binding.etPhone.text.toString())
            }

        })

        binding.btnDetail.run {
            setOnClickListener {
                if(binding.etPhone.text.toString() == "") {
                    binding.etPhone.requestFocus()
                }
                else {
                    mViewModel.registerMobileNoAtom(this@ReviewPaymentSheet, binding.etPhone.text.toString())
                }
            }
        }

        binding.ivClose.run {
            setOnClickListener {
                dismiss()
            }
        }

        binding.ivBack.run {
            setOnClickListener {
                dismiss()
            }
        }

        mViewModel.packagePurchaseResult.observe(this){ handler ->
            handler.getContentIfNotHandled()?.let {
                handleResponse(it)
            }
        }

        return binding.root
    }

    fun handleResponse(response: SubscriptionPackageDetailResponse?) {

        // loadingDialog is lateinit, so the catch keeps the response handled when it was never assigned
        // or dismissing it throws.
        try{

            loadingDialog.dismiss()
        }
        catch (ex: Exception){

        }

        response?.apply {
            if(isResponseSuccess()){
                // A successful response whose data is null does nothing, leaving the sheet open.
                data?.apply {

                    // The qualifier is needed because inside response.apply a bare data resolves
                    // to the response's field, not the plan.
                    listener.onSubscriptionDetailReceived(this@ReviewPaymentSheet.data, this);
                    dismiss()
                }
            }
            else {
                // Only the first error's code and message are passed to handleError before
                // closing. Without errors, the response message is toasted and the sheet stays
                // open for another try.
                if(errors != null && errors!!.isNotEmpty()) {

                    handleError(errors!![0]!!.code, errors!![0]!!.message)
                    dismiss()
                }
                else {
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /** The binding once the view exists (the show listener reads the phone field through it). */
    fun requireBinding(): SubscriptionReviewBinding = binding
}
