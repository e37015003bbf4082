package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.flows.UnsubscribePackageRepository
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.promo.PromoCodeValidRequest

/**
 * Promo codes of the review-payment sheet: validating a typed code
 * (yatha-user/api/promocode/validate) and then claiming it (yatha-user/api/promocode/subscribe).
 * Each call posts Loading and then its result; PromoCodeResultAction does the posting.
 */
class PromoCodeViewModel(
    val repository: UnsubscribePackageRepository
) : ViewModel() {

    /** Results of validatePromoCode (PromoValidResponse payloads). */
    val promoCodeValidResult = MutableLiveData<NetworkResult<*>>()

    /** Results of applyPromoCode (SuccessResponse payloads). */
    val promoClaimResult = MutableLiveData<NetworkResult<*>>()

    /** Checks [request]'s code; the outcome arrives in [promoCodeValidResult]. */
    suspend fun validatePromoCode(request: PromoCodeValidRequest) {
        PromoCodeCheckJob(this, request, 0).run()
    }

    /** Claims [request]'s code for the user; the outcome arrives in [promoClaimResult]. */
    suspend fun applyPromoCode(request: PromoCodeValidRequest) {
        PromoCodeCheckJob(this, request, 1).run()
    }
}
