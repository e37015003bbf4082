/*
 * Bundles many small deferred actions into one callable whose behavior is chosen by an integer
 * kind, with receiver and argument cast to the types that kind expects. Kinds 0 and 10 overwrite
 * the stored user and open login; kinds 1, 5 and 8 show a guest popup; kinds 2, 6 and 9 reset a
 * session view model and then run another instance. Kind 4 builds a promo-details bottom sheet,
 * and kinds 7 and 11 start a loyalty check-in or a promo-code check. Any kind above 11 builds a
 * map of JSON alternative names. A receiver or argument of the wrong type fails with
 * ClassCastException when invoked, not when built.
 */
package app.callbacks2

import android.content.Intent
import android.content.SharedPreferences
import androidx.viewbinding.ViewBindings
import android.util.Log
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.SubscriptionActivity
import com.lorrovia.yatha.activities.auth.LoginActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.fragment.HomeFragment
import com.lorrovia.yatha.model.HomePreloadVO
import com.lorrovia.yatha.model.LoginVO
import com.lorrovia.yatha.model.PromoCodeDTO
import com.lorrovia.yatha.model.WeeklyClaimVO
import com.lorrovia.yatha.network.request.loyalty.LoyaltyWeeklyCheckInRequest
import com.lorrovia.yatha.network.request.promo.PromoCodeValidRequest
import com.lorrovia.yatha.network.response.HomeResponse
import com.lorrovia.yatha.shorts.ShortsActivity
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import app.ui3.GuestUserBottomSheet
import app.ui3.HiltBottomSheetFragment
import app.viewmodel.PurchaseViewModel
import app.viewmodel.PromoCodeValidationJob
import app.shorts.ShortsActionProvider
import app.shorts.details.ShortDetailsProvider
import app.ui3.PromoReviewPaymentSheet
import app.shorts2.ShortsPageResult
import com.bumptech.glide.appContext

/**
 * kind picks the branch in invoke; receiver and argument are untyped, so each caller must pair a
 * kind with the exact types that branch casts to.
 */
class DeferredActionFunction(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : () -> Any {
    /**
     * Builds a kind-3 instance with state as receiver and fragment as argument; entry and
     * navigator are not kept, and invoking the result throws IllegalStateException.
     */
    constructor(entry: Any, state: Any, navigator: Any, fragment: Fragment) : this(3, state, fragment)

    /**
     * Every branch yields Unit except the last, which yields the name map; kind 4 returns from
     * invoke early on success and otherwise throws.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val f = receiver as AccountFragment
                val activity = argument as FragmentActivity
                val loginVO = LoginVO()
                // Mode 0 is Context.MODE_PRIVATE; the "user" entry is overwritten with the JSON of
                // a freshly constructed LoginVO.
                val editor: SharedPreferences.Editor =
                    appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).edit()
                editor.putString("user", Gson().toJson(loginVO))
                // apply() updates the in-memory preferences at once but writes to disk
                // asynchronously, so the write may finish after LoginActivity has started.
                editor.apply()
                f.startActivity(Intent(f.requireContext(), LoginActivity::class.java))
                // The host activity is finished only after LoginActivity is started, so back
                // navigation does not return to it.
                activity.finish()
                Unit
            }
            1 -> {
                val f = receiver as HomeFragment
                val result = argument as HomeResponse
                val title = (result.data as HomePreloadVO?)?.guestPopupMessageTitle
                val desc = (result.data as HomePreloadVO?)?.guestPopupMessageDescription
                // Showing a fragment after its manager has saved state throws
                // IllegalStateException, so the popup is skipped then; a null or empty title also
                // skips it, while a null description falls back to "Body".
                if (!title.isNullOrEmpty() && !f.childFragmentManager.isStateSaved) {
                    f.showGuestPopup(title, desc ?: "Body", f.guestPopupCallback())
                }
                Unit
            }
            2 -> {
                val f = receiver as HomeFragment
                val cb = argument as DeferredActionFunction
                // reset runs before the wrapped action, so that action always runs after it; if
                // reset throws, the wrapped action never runs.
                f.sessionViewModel.value.reset()
                cb()
                Unit
            }
            // This kind is not handled here; invoking it always throws IllegalStateException.
            3 -> error("Navigation's own lambda: runs only inside Navigation")
            4 -> {
                val activity = receiver as SubscriptionActivity
                val data = argument as PromoCodeDTO
                val dialog = BottomSheetDialog(activity, R.style.BottomSheetDialog)
                // A transparent window background leaves only the inflated sheet's own drawing
                // visible.
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                val sheetView = activity.layoutInflater.inflate(R.layout.bottom_sheet_promo_details, null, false)
                // Required views are checked in layout order; the first missing one is reported
                var missingId = R.id.cvHeader
                // missingId is set before each lookup, so on failure it names the view that was
                // absent; for example, if cvHeader and cv_partner exist but ivClose does not, the
                // exception reports ivClose.
                if (ViewBindings.findChildViewById(sheetView, R.id.cvHeader) as ConstraintLayout? != null) {
                    missingId = R.id.cv_partner
                    if (ViewBindings.findChildViewById(sheetView, R.id.cv_partner) as MaterialCardView? != null) {
                        missingId = R.id.ivClose
                        val aivClose = ViewBindings.findChildViewById(sheetView, R.id.ivClose) as AppCompatImageView?
                        if (aivClose != null) {
                            missingId = R.id.ivPartner
                            val aivPartner = ViewBindings.findChildViewById(sheetView, R.id.ivPartner) as AppCompatImageView?
                            if (aivPartner != null) {
                                missingId = R.id.lblTermCondition
                                if (ViewBindings.findChildViewById(sheetView, R.id.lblTermCondition) as AppCompatTextView? != null) {
                                    missingId = R.id.tv_desc_detail
                                    val tvDescDetail = ViewBindings.findChildViewById(sheetView, R.id.tv_desc_detail) as AppCompatTextView?
                                    if (tvDescDetail != null) {
                                        missingId = R.id.tv_description
                                        if (ViewBindings.findChildViewById(sheetView, R.id.tv_description) as AppCompatTextView? != null) {
                                            missingId = R.id.tv_partner_name
                                            val tvPartnerName =
                                                ViewBindings.findChildViewById(sheetView, R.id.tv_partner_name) as AppCompatTextView?
                                            if (tvPartnerName != null) {
                                                missingId = R.id.tv_promo_short_description
                                                val tvPromoShortDescription =
                                                    ViewBindings.findChildViewById(sheetView, R.id.tv_promo_short_description) as AppCompatTextView?
                                                if (tvPromoShortDescription != null) {
                                                    missingId = R.id.tv_promo_title
                                                    val tvPromoTitle =
                                                        ViewBindings.findChildViewById(sheetView, R.id.tv_promo_title) as AppCompatTextView?
                                                    if (tvPromoTitle != null) {
                                                        missingId = R.id.tv_terms
                                                        val tvTerms =
                                                            ViewBindings.findChildViewById(sheetView, R.id.tv_terms) as AppCompatTextView?
                                                        if (tvTerms != null) {
                                                            missingId = R.id.vwLine
                                                            if (ViewBindings.findChildViewById<android.view.View>(sheetView, R.id.vwLine) != null) {
                                                                // The root is cast to LinearLayout only after every
                                                                // required child has been found.
                                                                val sheet = sheetView as LinearLayout
                                                                tvPromoTitle.text = data.campaignName
                                                                tvPromoShortDescription.text = data.shortDescription
                                                                com.bumptech.glide.c_2.x(
                                                                    aivPartner,
                                                                    data.subscriptionTypeLogo,
                                                                    R.drawable.rectangle_default
                                                                )
                                                                tvPartnerName.text = data.subscriptionTypeName
                                                                tvDescDetail.text = data.description
                                                                tvTerms.text = data.termsAndConditions
                                                                aivClose.setOnClickListener { dialog.dismiss() }
                                                                // A non-cancelable dialog ignores back presses and
                                                                // outside taps, so the close icon's listener is the
                                                                // only dismiss path set here.
                                                                dialog.setCancelable(false)
                                                                dialog.setContentView(sheet)
                                                                dialog.show()
                                                                // Returns from invoke itself, which skips the throw
                                                                // below.
                                                                return Unit
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null; getResourceName turns missingId
                // into its full resource name for the message.
                throw NullPointerException(
                    "Missing required view with ID: " + sheetView.resources.getResourceName(missingId)
                )
            }
            5 -> {
                val activity = receiver as ShortsActivity
                val data = argument as ShortsPageResult
                val title = data.guestPopupMessageTitle
                val desc = data.guestPopupMessageDescription
                // Besides the saved-state check, the tag lookup stops a second guest sheet from
                // being shown over one that is already present.
                if (!title.isNullOrEmpty() && !activity.supportFragmentManager.isStateSaved &&
                    activity.supportFragmentManager.findFragmentByTag("GuestUserBottomSheet") == null
                ) {
                    GuestUserBottomSheet(title, desc ?: "Body", ShortsActionProvider(activity, 5))
                        .show(activity.supportFragmentManager, "GuestUserBottomSheet")
                }
                Unit
            }
            6 -> {
                val activity = receiver as ShortsActivity
                val cb = argument as DeferredActionFunction
                // As in kind 2, the reset comes first and the wrapped action runs only if it
                // returns normally.
                activity.sessionViewModel.value.reset()
                cb()
                Unit
            }
            7 -> {
                val activity = receiver as LoyaltyActivity
                val data = argument as WeeklyClaimVO
                // The claim id is sent as its string form.
                activity.loyaltyViewModel().weeklyCheckIn(LoyaltyWeeklyCheckInRequest(data.id.toString()))
                Unit
            }
            8 -> {
                val activity = receiver as ShortDetailsActivity
                val data = argument as ShortsPageResult
                val title = data.guestPopupMessageTitle
                val desc = data.guestPopupMessageDescription
                // Same guards as kind 5: a non-empty title, unsaved state and no existing sheet
                // with this tag.
                if (!title.isNullOrEmpty() && !activity.supportFragmentManager.isStateSaved &&
                    activity.supportFragmentManager.findFragmentByTag("GuestUserBottomSheet") == null
                ) {
                    GuestUserBottomSheet(title, desc ?: "Body", ShortDetailsProvider(activity, 7))
                        .show(activity.supportFragmentManager, "GuestUserBottomSheet")
                }
                Unit
            }
            9 -> {
                val activity = receiver as ShortDetailsActivity
                val cb = argument as DeferredActionFunction
                activity.sessionViewModel.reset()
                cb()
                Unit
            }
            10 -> {
                val f = receiver as HiltBottomSheetFragment
                val activity = argument as FragmentActivity
                val loginVO = LoginVO()
                val editor: SharedPreferences.Editor =
                    appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).edit()
                editor.putString("user", Gson().toJson(loginVO))
                editor.apply()
                f.startActivity(Intent(f.requireContext(), LoginActivity::class.java))
                activity.finish()
                Unit
            }
            11 -> {
                val sheet = receiver as PromoReviewPaymentSheet
                val request = argument as PromoCodeValidRequest
                val vm = sheet.purchaseViewModel.value as PurchaseViewModel
                // The coroutine runs in the purchase view model's scope, so it is cancelled when
                // that view model is cleared, even though the work is done by the promo view
                // model.
                vm.viewModelScope.launch { sheet.promoViewModel.value.applyPromoCode(request) }
                Unit
            }
            else -> {
                val notation = receiver as SerialDescriptor
                val locale = argument as Json
                // LinkedHashMap keeps the names in the order the elements and annotations were
                // read.
                val jsonNames: MutableMap<String, Int> = LinkedHashMap()
                val size = notation.elementsCount
                for (i in 0 until size) {
                    val names = notation.getElementAnnotations(i)
                    val annotations: MutableList<JsonNames> = ArrayList()
                    for (ann in names) if (ann is JsonNames) annotations.add(ann)
                    // An element's names count only when it carries exactly one JsonNames
                    // annotation; with none or several, it adds nothing to the map.
                    val jsonNameAnnotation = if (annotations.size == 1) annotations[0] else null
                    val alternativeNames = jsonNameAnnotation?.names
                    if (alternativeNames != null) {
                        for (name in alternativeNames) {
                            // The error message calls elements enum values for enum descriptors
                            // and properties for any other kind.
                            val entity = if (notation.kind == SerialKind.ENUM) "enum value" else "property"
                            // A name already mapped throws, whether an earlier element or the same
                            // annotation added it; for example, element 0 with names a and b
                            // followed by element 1 with b fails on b and names both elements.
                            if (jsonNames.containsKey(name)) {
                                throw kotlinx.serialization.SerializationException(
                                    "The suggested name '$name' for $entity ${notation.getElementName(i)} is already one of the names for $entity ${notation.getElementName(jsonNames.getValue(name))} in $notation"
                                )
                            }
                            // Maps each alternative name to its element index; the elements' own
                            // serial names are never added here.
                            jsonNames[name] = i
                        }
                    }
                }
                // An empty result is returned as emptyMap() rather than as the mutable map.
                if (jsonNames.isEmpty()) emptyMap<String, Int>() else jsonNames
            }
        }
    }
}
