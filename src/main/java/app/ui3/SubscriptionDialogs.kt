/*
 * Builds and shows modal bottom-sheet dialogs for subscription, purchase, balance, reward and
 * promo-code flows. Each builder follows the same order: create a BottomSheetDialog with the
 * shared style, set its window background, inflate a layout with the given Activity's inflater,
 * fill texts and images from the arguments, and hand the dialog to click listeners. It then makes
 * the dialog non-cancelable, sets the content view and shows it. Two builders look up child views
 * by ID one at a time and throw a NullPointerException naming the first missing ID. The functions
 * at the end forward to the builders under other names; some turn a null action into an empty
 * lambda or skip the dialog when its detail object is null.
 */
package app.ui3

import androidx.viewbinding.ViewBindings
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity
import com.lorrovia.yatha.model.SubscriptionDetailVO
import com.lorrovia.yatha.model.SubscriptionPlanVO
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.bumptech.glide.c_2
import app.util.ViewUtils
import app.binding.PackagesPurchaseSuccessBinding
import app.binding.PromoBinding
import app.binding.LoyaltyClaimBinding
import app.listener.SubscriptionListener
import app.ui2.NotificationClickListener
import app.callbacks2.ActionClickListener
import app.enums.RewardType

/**
 * === Dialog Functions ===
 */
object SubscriptionDialogs {

/**
 * Shows a notice with the caller's title and description above the already-subscribed image. The
 * close view goes to DismissClickListener and the button goes to DialogClickListener, which also
 * receives action and the dialog. The dialog is non-cancelable, so these two views are the only
 * exits this code wires.
 */
fun showAlreadySubscribedDialog(
    context: Context,
    mActivity: Activity,
    title: String,
    description: String,
    action: () -> Unit,
) {
    val bottomSheetDialog =
        BottomSheetDialog(context, R.style.BottomSheetDialog)
    // The window is made transparent so that only the backgrounds of the inflated views paint the
    // sheet.
    bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

    // The views are inflated with the Activity's inflater rather than with the Context, and the
    // binding root becomes the content view.
    val binding = PackagesPurchaseSuccessBinding.inflate(mActivity.layoutInflater)

    binding.clTitleDescription.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_bottom_sheet_subscription_dialog))
    binding.vwTwo.setImageResource(R.drawable.already_subscription)
    binding.tvDesc.setText(description)
    binding.tvTitle.setText(title)

    binding.vwOne.setOnClickListener(DismissClickListener(bottomSheetDialog, 2))
    binding.btnEdit.setOnClickListener(DialogClickListener(action, bottomSheetDialog, 2))

    // With setCancelable(false), back presses and touches outside the sheet do not close it, so
    // the wired click listeners must close it.
    bottomSheetDialog.setCancelable(false)
    bottomSheetDialog.setContentView(binding.root)
    bottomSheetDialog.show()
}

/**
 * Asks the user to confirm. Okay passes action and the dialog to DialogClickListener, while Cancel
 * and the close icon go to DismissClickListener. The dialog is created from activity, but the
 * layout is inflated with activity1's inflater.
 */
fun showConfirmationDialog(
    activity: SubscriptionHistoryActivity,
    activity1: SubscriptionHistoryActivity,
    action: () -> Unit,
    description: String,
    title: String,
) {
    val bottomSheetDialog =
        BottomSheetDialog(activity, R.style.BottomSheetDialog)
    bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

    val view: View = activity1.layoutInflater.inflate(R.layout.bottom_sheet_confirmation, null, false)
    // i always holds the ID being looked up, and each nested check reassigns it before its lookup.
    // A null result therefore falls through to the throw with that ID. For example, if btnOkay is
    // absent, i is R.id.btnOkay and the message names it.
    var i = R.id.btnCancel
    val btnCancel = ViewBindings.findChildViewById(view, i) as MaterialButton?
    if (btnCancel != null) {
        i = R.id.btnOkay
        val btnOkay = ViewBindings.findChildViewById(view, i) as MaterialButton?
        if (btnOkay != null) {
            i = R.id.ivClose
            val ivClose = ViewBindings.findChildViewById(view, i) as AppCompatImageView?
            if (ivClose != null) {
                i = R.id.lyMain
                val lyMain = ViewBindings.findChildViewById(view, i) as ConstraintLayout?
                if (lyMain != null) {
                    i = R.id.tv_description
                    val tvDescription = ViewBindings.findChildViewById(view, i) as AppCompatTextView?
                    if (tvDescription != null) {
                        i = R.id.tv_title
                        val tvTitle = ViewBindings.findChildViewById(view, i) as AppCompatTextView?
                        if (tvTitle != null) {
                            // The root is cast to LinearLayout. A layout with another root type
                            // throws ClassCastException here.
                            val linearLayout = view as LinearLayout
                            tvTitle.setText(title)
                            tvDescription.setText(description)

                            ivClose.setOnClickListener(DismissClickListener(bottomSheetDialog, 6))
                            btnCancel.setOnClickListener(DismissClickListener(bottomSheetDialog, 7))
                            btnOkay.setOnClickListener(DialogClickListener(action, bottomSheetDialog, 3))

                            bottomSheetDialog.setCancelable(false)
                            bottomSheetDialog.setContentView(linearLayout)
                            bottomSheetDialog.show()

                            // Returning skips the throw below, which is reached only when one of
                            // the six lookups returned null.
                            return
                        }
                    }
                }
            }
        }
    }
    val resources = view.getResources()
    // The message joins the fixed prefix with the full resource name of i, which includes package,
    // type and entry name.
    throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(i)))
}

/**
 * Shows the low-balance notice with mainBalance in the partner text. The detail view dismisses
 * through DismissClickListener, and the button goes to ActionClickListener together with the
 * Context and the dialog.
 */
fun showLowBalanceDialog(
    context: Context,
    mActivity: Activity,
    mainBalance: String,
) {
    val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
    bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

    val binding = PromoBinding.inflateLowBalance(mActivity.layoutInflater)

    // The subscription-sheet drawable is set on the binding root, and the window behind it stays
    // transparent.
    binding.root.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_bottom_sheet_subscription_dialog))
    binding.title.setText(context.getString(R.string.str_subscription_low_balance))
    binding.partner.setText(mainBalance)

    binding.detail.setOnClickListener(DismissClickListener(bottomSheetDialog, 13))
    (binding.button as android.view.View).setOnClickListener(
        ActionClickListener(
            19,
            context,
            bottomSheetDialog
        )
    )

    bottomSheetDialog.setCancelable(false)
    bottomSheetDialog.setContentView(binding.image)
    bottomSheetDialog.show()
}

/**
 * Uses the same binding as the already-subscribed sheet but sets no text, image or background, so
 * the layout's own defaults are shown. The close view dismisses the dialog, and the button passes
 * action on.
 */
fun showActionDialog(
    context: Context,
    host: FragmentActivity,
    action: () -> Unit,
) {
    val bottomSheetDialog =
        BottomSheetDialog(context, R.style.BottomSheetDialog)
    bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

    val b = PackagesPurchaseSuccessBinding.inflate(host.getLayoutInflater())

    b.vwOne.setOnClickListener(DismissClickListener(bottomSheetDialog, 5))
    b.btnEdit.setOnClickListener(DialogClickListener(action, bottomSheetDialog, 1))

    bottomSheetDialog.setCancelable(false)
    bottomSheetDialog.setContentView(b.root)
    bottomSheetDialog.show()
}

/**
 * Fills a plan-detail sheet from two sources. data supplies the plan name, prices and discount,
 * and vo supplies the partner name and logo, the description and the terms. An empty value hides
 * its section. The close icon is the only wired view, and it hands listener, data and the dialog
 * to NotificationClickListener.
 */
fun showSubscriptionPlanDetailDialog(
    context: Context,
    mActivity: Activity,
    listener: SubscriptionListener,
    data: SubscriptionPlanVO,
    vo: SubscriptionDetailVO,
) {
    val bottomSheetDialog =
        BottomSheetDialog(context, R.style.BottomSheetDialog)
    bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

    // fromHtml is assigned only in the original-price branch below.
    val fromHtml: Spanned
    val view2: View = mActivity.getLayoutInflater().inflate(
        R.layout.bottom_sheet_subscription_plan_detail,
        null
    )
    // A missing ID fails here as a NullPointerException, without the ID name the other dialogs
    // report.
    val closeIcon = view2.findViewById<ImageView>(R.id.ivClose)!!
    val duration = view2.findViewById<TextView>(R.id.tvSubscriptionDuration)!!
    val price = view2.findViewById<TextView>(R.id.tvSubscriptionPrice)!!
    val discount = view2.findViewById<TextView>(R.id.tvDiscount)!!

    val logoName = view2.findViewById<TextView>(R.id.tvPartnerName)!!
    val logoImage = view2.findViewById<ImageView>(R.id.ivPartner)!!

    val descText = view2.findViewById<TextView>(R.id.lblDescription)!!
    val description = view2.findViewById<TextView>(R.id.tvDescription)!!

    val termText = view2.findViewById<TextView>(R.id.lblTermCondition)!!
    val term = view2.findViewById<TextView>(R.id.tvTermCondition)!!


    val subscriptionTypeResponse = vo.subscriptionTypeResponse
    // The name falls back to an empty string when subscriptionTypeResponse or its name is null.
    logoName.setText(subscriptionTypeResponse?.name ?: "")
    c_2.x(
        logoImage,
        (vo.subscriptionTypeResponse?.logo ?: null).toString(),
        R.drawable.rectangle_default
    )

    // The discount row appears only when discountDesc differs from the empty string. For "", the
    // row is set to GONE, so it takes no space in the layout.
    if (data.discountDesc != "") {
        discount.setVisibility(View.VISIBLE)
        discount.setText(data.discountDesc)
    } else {
        discount.setVisibility(View.GONE)
    }


    // Hide the description and terms sections together with their labels when they are empty
    if (vo.description == "") {
        descText.setVisibility(View.GONE)
        description.setVisibility(View.GONE)
    } else {
        // When there is text, only the value view is set, and the label keeps the visibility the
        // layout gives it. The terms block below follows the same rule.
        description.setText(vo.description)
    }

    if (vo.termAndConditions == "") {
        termText.setVisibility(View.GONE)
        term.setVisibility(View.GONE)
    } else {
        term.setText(vo.termAndConditions)
    }

    // The plan name is shown in the duration view.
    duration.setText(data.planName)

    // If original price exists, show with strike-through, else just selling price
    if (data.originalPriceDesc != "") {
        // For example, originalPriceDesc "10.00" and sellingPriceDesc "8.00" produce
        // "<s>10.00</s>&nbsp;&nbsp;&nbsp;8.00". This renders the old price struck through, then
        // three non-breaking spaces, then the new price. Both strings are inserted unescaped, so
        // any markup in them is parsed as well.
        fromHtml = Html.fromHtml(
            "<s>" + data.originalPriceDesc + "</s>" + "&nbsp;&nbsp;&nbsp;" + data.sellingPriceDesc,
            Html.FROM_HTML_MODE_COMPACT
        )
        price.setText(fromHtml)
    } else {
        price.setText(data.sellingPriceDesc)
    }


    closeIcon.setOnClickListener(
        NotificationClickListener(
            listener,
            data,
            bottomSheetDialog,
            2
        )
    )

    // No exit other than the close icon is wired, because back and outside touches are disabled.
    bottomSheetDialog.setCancelable(false)
    bottomSheetDialog.setContentView(view2)
    bottomSheetDialog.show()
}

/**
 * Picks the sheet's content by comparing type with the type of several RewardType values. DATA and
 * POINT form one branch, and VOUCHER and THANK_YOU each have their own. Any other value, including
 * the default -1 unless a RewardType carries it, shows title and description. Both the Okay card
 * and the close icon pass action and the dialog to DialogClickListener.
 */
fun showRewardClaimDialog(
    context: Context,
    mActivity: Activity,
    reward: String = "",
    action: () -> Unit,
    type: Int = -1,
    description: String = "",
    title: String = "",
    points: String = "",
) {
    val bottomSheetDialog =
        BottomSheetDialog(context, R.style.BottomSheetDialog)
    // Unlike the other sheets, this window gets a solid colorBackgroundDialog colour instead of a
    // transparent background.
    val dialogWindow = bottomSheetDialog.getWindow()
    if (dialogWindow != null) {
        dialogWindow.setBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(context, R.color.colorBackgroundDialog))
        )
    }

    val binding = LoyaltyClaimBinding.inflateLoyaltyClaim(mActivity.getLayoutInflater())

    val cardView = binding.cardView
    val successIcon = binding.successIcon
    val successLabel = binding.successLabel
    val descText = binding.descText
    val copyText = binding.copyText
    val root = binding.root

    // The card label is set to Okay before the branch, so every type shows it. The last branch
    // sets it again.
    cardView.setText(context.getString(R.string.str_okay))

    binding.closeIcon.setOnClickListener(
        DialogClickListener(
            bottomSheetDialog,
            action,
            5
        )
    )

    // For data and point rewards, reward is parsed as HTML into copyText. The compound drawables
    // are cleared and the text is coloured breezeBlue, while descText gets the fixed
    // enjoy-your-reward string.
    if (type == RewardType.DATA.type || type == RewardType.POINT.type) {
        successLabel.setText(context.getString(R.string.str_you_won))
        descText.setText(context.getString(R.string.str_enjoy_your_reward))
        ViewUtils.show(copyText)
        copyText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        copyText.setText(Html.fromHtml(reward, Html.FROM_HTML_MODE_COMPACT))

        copyText.setTextColor(ContextCompat.getColor(context, R.color.breezeBlue))

        c_2.w(successIcon, R.raw.mystery_box_open)
    } else if (type == RewardType.VOUCHER.type) {
        // For vouchers, the description is hidden and the voucher layout is shown. points fills
        // pointsText and is also passed to the ActionClickListener on voucherCode.
        ViewUtils.hide(descText)
        ViewUtils.show(copyText)

        successLabel.setText(context.getString(R.string.str_you_won))
        copyText.setText(Html.fromHtml(reward, Html.FROM_HTML_MODE_COMPACT))
        // The text appearance is applied before the colour, so that breezeBlue replaces any colour
        // the TextBody style sets.
        copyText.setTextAppearance(R.style.TextBody)
        ViewUtils.show(binding.voucherLayout)
        copyText.setTextColor(ContextCompat.getColor(context, R.color.breezeBlue))

        binding.pointsText.setText(points)

        binding.voucherCode.setOnClickListener(
            ActionClickListener(
                18, context, points
            )
        )

        c_2.w(successIcon, R.raw.mystery_box_open)
    } else if (type == RewardType.THANK_YOU.type) {
        // The thank-you case hides copyText and shows reward, parsed as HTML, in the description
        // with the str_opps label.
        ViewUtils.hide(copyText)

        successLabel.setText(context.getString(R.string.str_opps))
        descText.setText(Html.fromHtml(reward, Html.FROM_HTML_MODE_COMPACT))

        c_2.w(successIcon, R.raw.empty_gif)
    } else {
        // title and description are parsed as HTML. With their empty defaults, the label and
        // description show nothing.
        successLabel.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT))
        descText.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT))
        successIcon.setImageResource(R.drawable.ic_claim_success)
        ViewUtils.hide(copyText)

        cardView.setText(context.getString(R.string.str_okay))
    }


    // The card's listener is set after the branch, so every type wires it the same way.
    cardView.setOnClickListener(
        DialogClickListener(
            bottomSheetDialog,
            action,
            0
        )
    )

    bottomSheetDialog.setCancelable(false)
    bottomSheetDialog.setContentView(root)
    bottomSheetDialog.show()
}

/**
 * Shows message as the title of the purchase-success layout and leaves its description and image
 * at the layout defaults. With showClose false, the close view is hidden and the button becomes
 * the only wired exit. A null action is passed to DialogClickListener unchanged.
 */
fun showMessageDialog(
    context: Context, mActivity: Activity,
    message: String,
    showClose: Boolean,
    action: (() -> Unit)? = null,
) {
    val bottomSheetDialog =
        BottomSheetDialog(context, R.style.BottomSheetDialog)
    bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

    val binding = PackagesPurchaseSuccessBinding.inflate(mActivity.layoutInflater)

    val closeView = binding.vwOne
    binding.clTitleDescription.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_bottom_sheet_subscription_dialog))
    binding.tvTitle.setText(message)

    if (showClose) {
        // close view dismisses the dialog
        closeView.setOnClickListener(DismissClickListener(bottomSheetDialog, 12))
    } else {
        // hide close view
        ViewUtils.hide(closeView)

    }


    binding.btnEdit.setOnClickListener(DialogClickListener(action, bottomSheetDialog, 4))

    bottomSheetDialog.setCancelable(false)
    bottomSheetDialog.setContentView(binding.root)
    bottomSheetDialog.show()
}

/**
 * Always shows the close view. message and action are passed through unchanged.
 */
fun showClosableMessageDialog(
    context: Context,
    activity: Activity,
    msg: String,
    action: (() -> Unit)? = null,
) {
    showMessageDialog(context, activity, msg, true, action)
}

/**
 * Shows a promo-code error with the title, description and shortMessage in three text views and
 * the wrong-code image. The close icon must be present but is hidden, so Okay, which only
 * dismisses, is the only exit.
 */
fun showPromoCodeErrorDialog(
    context: Context,
    host: FragmentActivity,
    title: String,
    description: String,
    shortMessage: String,
) {
    val bottomSheetDialog =
        BottomSheetDialog(context, R.style.BottomSheetDialog)
    bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

    val view = host.getLayoutInflater().inflate(R.layout.bottom_sheet_promo_code_error, null, false)
    // i tracks the ID being looked up in the same way as in showConfirmationDialog, and the throw
    // below reports it by name.
    var i = R.id.btnOkay
    val btnOkay = ViewBindings.findChildViewById(view, i) as MaterialButton?
    if (btnOkay != null) {
        i = R.id.iv_close
        val ivClose = ViewBindings.findChildViewById(view, i) as AppCompatImageView?
        if (ivClose != null) {
            i = R.id.ivSuccess
            val ivSuccess = ViewBindings.findChildViewById(view, i) as AppCompatImageView?
            if (ivSuccess != null) {
                i = R.id.lyMain
                val lyMain = ViewBindings.findChildViewById(view, i) as ConstraintLayout?
                if (lyMain != null) {
                    i = R.id.tv_desc
                    val tvDesc = ViewBindings.findChildViewById(view, i) as AppCompatTextView?
                    if (tvDesc != null) {
                        i = R.id.tv_error
                        val tvError = ViewBindings.findChildViewById(view, i) as TextView?
                        if (tvError != null) {
                            i = R.id.tv_title
                            val tvTitle = ViewBindings.findChildViewById(view, i) as AppCompatTextView?
                            if (tvTitle != null) {
                                // The root is cast to LinearLayout. Another root type would throw
                                // ClassCastException.
                                val frameLayout = view as LinearLayout
                                lyMain.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_bottom_sheet_subscription_dialog))

                                tvTitle.setText(title)
                                tvDesc.setText(description)
                                tvError.setText(shortMessage)

                                ViewUtils.hide(ivClose)

                                btnOkay.setOnClickListener(DismissClickListener(bottomSheetDialog, 8))

                                ivSuccess.setImageResource(R.drawable.ic_wrong_code)


                                bottomSheetDialog.setCancelable(false)
                                bottomSheetDialog.setContentView(frameLayout)
                                bottomSheetDialog.show()

                                return
                            }
                        }
                    }
                }
            }
        }
    }
    val resources = view.getResources()
    throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(i)))
}

// Names the screens use for the dialogs above

/** The "already subscribed" sheet; without an action its button only closes it. */
fun showSubscribedDialog(
    context: Context,
    mActivity: Activity,
    title: String,
    description: String,
    action: (() -> Unit)?,
) = showAlreadySubscribedDialog(context, mActivity, title, description, action ?: {})

/**
 * Forwards to showClosableMessageDialog, so the close view is always shown.
 */
fun showClosableInfoDialog(context: Context, activity: Activity, msg: String, action: (() -> Unit)? = null) =
    showClosableMessageDialog(context, activity, msg, action)

/**
 * When vo is null, no dialog appears and the caller gets no signal.
 */
fun showPlanDetailDialog(
    context: Context,
    mActivity: Activity,
    listener: SubscriptionListener,
    data: SubscriptionPlanVO,
    vo: SubscriptionDetailVO?,
) { if (vo != null) showSubscriptionPlanDetailDialog(context, mActivity, listener, data, vo) }

/**
 * Forwards every argument unchanged and requires vo to be non-null.
 */
fun showSubscriptionPlan(
    context: Context,
    mActivity: Activity,
    listener: SubscriptionListener,
    data: SubscriptionPlanVO,
    vo: SubscriptionDetailVO,
) = showSubscriptionPlanDetailDialog(context, mActivity, listener, data, vo)

/**
 * Does the same as notEnoughBalance below: both forward to showLowBalanceDialog.
 */
fun showInsufficientBalance(context: Context, mActivity: Activity, mainBalance: String) =
    showLowBalanceDialog(context, mActivity, mainBalance)

fun notEnoughBalance(context: Context, mActivity: Activity, mainBalance: String) =
    showLowBalanceDialog(context, mActivity, mainBalance)

/** The purchase-done sheet; its button runs action (usually a refresh of the screen). */
fun showPurchaseSuccess(context: Context, host: FragmentActivity, action: () -> Unit) =
    showActionDialog(context, host, action)

/**
 * Shows the same sheet as showPurchaseSuccess and showPromptDialog, all of them forwarding to
 * showActionDialog.
 */
fun thanksForChoosing(context: Context, host: FragmentActivity, action: () -> Unit) =
    showActionDialog(context, host, action)

/** A titled notice (e.g. already subscribed); with an action its button runs it, else it closes. */
fun showInfoDialog(context: Context, mActivity: Activity, title: String, description: String, action: (() -> Unit)?) =
    showAlreadySubscribedDialog(context, mActivity, title, description, action ?: {})

/** After a package purchase went through: the sheet's button runs action. */
fun showPromptDialog(context: Context, host: FragmentActivity, action: () -> Unit) =
    showActionDialog(context, host, action)
}
