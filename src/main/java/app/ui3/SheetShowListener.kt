/*
 * Runs each time a bottom sheet dialog is shown. Depending on its kind, it stretches the Material
 * sheet view to full height and expands it, or inflates a purchase bar and pins it to the bottom
 * of the dialog's container frame, or does both. Kinds 0 and 1 only expand the sheet; kinds 2 and
 * 4 and the fallback only add the bar; kinds 3, 5 and 6 do both, resizing first. Kinds from 2 up
 * cast the owner to one specific sheet class, so each kind must be paired with a matching owner or
 * the cast throws. Every bar gets its own button listener, a BottomBarLayoutListener tagged with a
 * per-kind number, and a RootClickListener.
 */
package app.ui3

import com.bumptech.glide.user
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import app.callbacks2.RootClickListener
import com.lorrovia.yatha.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.BottomPurchaseBinding

/**
 * Show listener shared by several bottom sheets; [kind] selects which sheet is being set up.
 * Depending on the kind it expands the sheet to full height and/or pins a purchase bar
 * to the bottom of the dialog container.
 */
class SheetShowListener(private val owner: BottomSheetDialogFragment, private val kind: Int) :
    DialogInterface.OnShowListener {

    override fun onShow(d: DialogInterface) {
        when (kind) {
            0 -> {
                // The cast assumes the shown dialog is a BottomSheetDialog. If design_bottom_sheet
                // is not found, the null check skips resizing and expanding.
                val view = (d as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                view?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    val layoutParams = it.layoutParams
                    // MATCH_PARENT makes the sheet fill the screen. Assigning the params back to
                    // the view is what applies the new height.
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    it.layoutParams = layoutParams

                    // STATE_EXPANDED opens the sheet fully instead of stopping at its peek height.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            // Kind 1 does exactly the same as kind 0.
            1 -> {
                val view = (d as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                view?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    val layoutParams = it.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    it.layoutParams = layoutParams

                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            2 -> {
                (owner as AppBottomSheet).apply {
                    // This uses the fragment's dialog rather than d. If that dialog is null or has
                    // no R.id.container, the bar is still inflated and wired but never added to
                    // the screen.
                    val bottomSheet = dialog
                    val containerLayout = bottomSheet?.findViewById<FrameLayout>(R.id.container)
                    // Each call inflates and adds a new bar, so every show of the dialog adds one
                    // more bar to the container.
                    val bindig = BottomPurchaseBinding.inflateBottom(LayoutInflater.from(requireContext()))
                    val v = bindig.root
                    bindig.btnBuyNow.setOnClickListener(PurchaseClickListener(this, 1))
                    // Full width, wrap-content height and BOTTOM gravity keep the bar on the
                    // container's lower edge, on top of the sheet content.
                    val parms = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    containerLayout?.addView(v, parms)
                    // The layout listener is registered on the bar's own view tree, and this kind
                    // passes it 0; every other kind passes a different number.
                    v.viewTreeObserver.addOnGlobalLayoutListener(BottomBarLayoutListener(bindig, this, 0))

                    v.setOnClickListener(RootClickListener(12))
                }
            }

            3 -> {
                (owner as SubscriptionReviewBottomSheet).apply {
                    // Kind 3 expands the sheet first and only then builds the bar, so the bar is
                    // added to a sheet that is already full height.
                    val view = (d as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                    view?.let {
                        val behavior = BottomSheetBehavior.from(it)
                        val layoutParams = it.layoutParams
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        it.layoutParams = layoutParams

                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }

                    val dialog = dialog
                    val containerLayout = dialog?.findViewById<FrameLayout>(R.id.container)
                    val bindig = BottomPurchaseBinding.inflateBottom(LayoutInflater.from(requireContext()))
                    val v = bindig.root
                    val btnBuyNow = bindig.btnBuyNow
                    btnBuyNow.text = getString(R.string.str_confirm)
                    // The confirm button starts enabled only when user.phoneNo is not empty. Only
                    // the other branch registers a watcher.
                    if (user.phoneNo != "") {
                        btnBuyNow.isEnabled = true
                    } else {
                        // No saved phone number yet: wait for one to be typed in
                        btnBuyNow.isEnabled = false
                        // PhoneInputWatcher is given the bar's binding and kind 0 and is attached
                        // to the sheet's phone field, so input there is linked back to this bar.
                        requireBinding().etPhoneNumber.addTextChangedListener(PhoneInputWatcher(bindig, 0))
                    }

                    // ReviewClickListener kind 3 is set in both branches; while the button is
                    // disabled it receives no clicks.
                    btnBuyNow.setOnClickListener(ReviewClickListener(this, 3))

                    val parms = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    containerLayout?.addView(v, parms)
                    v.viewTreeObserver.addOnGlobalLayoutListener(BottomBarLayoutListener(bindig, this, 1))

                    v.setOnClickListener(RootClickListener(13))

                }
            }

            4 -> {
                (owner as RewardDetailBottomSheet).apply {
                    // Kind 4 does not resize the sheet. It only adds a bar whose button gets the
                    // redeem label and is never disabled here.
                    val bottomSheet = dialog
                    val containerLayout = bottomSheet?.findViewById<FrameLayout>(R.id.container)
                    val bindig = BottomPurchaseBinding.inflateBottom(LayoutInflater.from(requireContext()))
                    val btnBuyNow = bindig.btnBuyNow
                    val v = bindig.root

                    btnBuyNow.text = getString(R.string.left_redeem)

                    btnBuyNow.setOnClickListener(RewardClickListener(this, 2))

                    val parms = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    containerLayout?.addView(v, parms)
                    v.viewTreeObserver.addOnGlobalLayoutListener(BottomBarLayoutListener(bindig, this, 2))

                    v.setOnClickListener(RootClickListener(14))

                }
            }

            5 -> {
                (owner as OtpVerificationSheet).apply {
                    // Kind 5 expands the sheet the same way as kind 0 before adding the verify
                    // bar.
                    val view = (d as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                    view?.let {
                        val behavior = BottomSheetBehavior.from(it)
                        val layoutParams = it.layoutParams
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        it.layoutParams = layoutParams

                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }

                    val dialog = dialog
                    val containerLayout = dialog?.findViewById<FrameLayout>(R.id.container)
                    val bindig = BottomPurchaseBinding.inflateBottom(LayoutInflater.from(requireContext()))
                    val v = bindig.root
                    val btnBuyNow = bindig.btnBuyNow
                    // The button is stored in the owner's buttonVerify field, the only kind that
                    // keeps the bar button on its sheet. It starts disabled, and nothing in this
                    // listener enables it again.
                    buttonVerify = btnBuyNow
                    btnBuyNow.isEnabled = false
                    btnBuyNow.text = getString(R.string.str_verify)

                    btnBuyNow.setOnClickListener(VerifyClickListener(this, 3))

                    val parms = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    containerLayout?.addView(v, parms)
                    v.viewTreeObserver.addOnGlobalLayoutListener(BottomBarLayoutListener(bindig, this, 4))

                    v.setOnClickListener(RootClickListener(16))

                }
            }

            6 -> {
                (owner as SubscriptionDialogFragment).apply {
                    val view = (d as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                    view?.let {
                        val behavior = BottomSheetBehavior.from(it)
                        val layoutParams = it.layoutParams
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        it.layoutParams = layoutParams

                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }

                    val dialog = dialog
                    val containerLayout = dialog?.findViewById<FrameLayout>(R.id.container)
                    val bindig = BottomPurchaseBinding.inflateBottom(LayoutInflater.from(requireContext()))
                    val v = bindig.root
                    val btnBuyNow = bindig.btnBuyNow
                    btnBuyNow.text = getString(R.string.str_confirm)
                    // This is the same phone-number gate as kind 3, but the watcher gets kind 1
                    // and the phone field is cast to AppCompatEditText first.
                    if (user.phoneNo != "") {
                        btnBuyNow.isEnabled = true
                    } else {
                        // No saved phone number yet: wait for one to be typed in
                        btnBuyNow.isEnabled = false
                        (requireBinding().etPhoneNumber as AppCompatEditText)
                            .addTextChangedListener(PhoneInputWatcher(bindig, 1))
                    }

                    // SubscriptionClickListener kind 3 handles confirm clicks for the subscription
                    // dialog.
                    btnBuyNow.setOnClickListener(SubscriptionClickListener(this, 3))

                    val parms = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    containerLayout?.addView(v, parms)
                    v.viewTreeObserver.addOnGlobalLayoutListener(BottomBarLayoutListener(bindig, this, 5))

                    v.setOnClickListener(RootClickListener(17))

                }
            }

            else -> {
                (owner as AppBottomSheet).apply {
                    // The fallback covers every kind not listed above, including negative ones. It
                    // builds the same bar as kind 2, but the button goes to SubscribeClickListener
                    // and the layout listener gets 6.
                    val bottomSheet = dialog
                    val containerLayout = bottomSheet?.findViewById<FrameLayout>(R.id.container)
                    val bindig = BottomPurchaseBinding.inflateBottom(LayoutInflater.from(requireContext()))
                    val v = bindig.root
                    bindig.btnBuyNow.setOnClickListener(SubscribeClickListener(this, 1))
                    val parms = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    containerLayout?.addView(v, parms)
                    v.viewTreeObserver.addOnGlobalLayoutListener(BottomBarLayoutListener(bindig, this, 6))

                    v.setOnClickListener(RootClickListener(18))
                }
            }
        }
    }
}
