/*
 * Performs one network call picked by an integer index, so callers can hold many different
 * endpoints behind a single type. The constructor takes an untyped holder, an untyped request and
 * the index, and the three must agree. The index picks the casts applied to the holder and the
 * request, and the method called on the holder's apiService. invoke runs call and casts its result
 * to Response<Any>. An instance can therefore be passed anywhere a suspend () -> Response<Any> is
 * accepted.
 */
package app.network.flows

import retrofit2.Response
import com.lorrovia.yatha.network.request.CategoryListRequest
import com.lorrovia.yatha.network.request.OneTimePurchaseAgainRequest
import com.lorrovia.yatha.network.request.OneTimePurchaseRequest
import com.lorrovia.yatha.network.request.PackageListByCategoryIDRequest
import com.lorrovia.yatha.network.request.PackagePurchaseHistoryRequest
import com.lorrovia.yatha.network.request.PackagePurchaseRequest
import com.lorrovia.yatha.network.request.PartnerAvailableContentTypeRequest
import com.lorrovia.yatha.network.request.PartnerDetailRequest
import com.lorrovia.yatha.network.request.PartnerSearchRequest
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.lorrovia.yatha.network.request.PreferenceSaveRequest
import com.lorrovia.yatha.network.request.RecentDeleteRequest
import com.lorrovia.yatha.network.request.ReferralCodeVerifyRequest
import com.lorrovia.yatha.network.request.RegisterRequest
import com.lorrovia.yatha.network.request.RelatedMoreRequest
import com.lorrovia.yatha.network.request.SaveBannerRequest
import com.lorrovia.yatha.network.request.SavePopupRequest
import com.lorrovia.yatha.network.request.SaveSearchHistoryRequest
import com.lorrovia.yatha.network.request.SearchPreloadRequest
import com.lorrovia.yatha.network.request.SearchRequest
import com.lorrovia.yatha.network.request.SeriesDetailRequest
import com.lorrovia.yatha.network.request.SplashRequest
import com.lorrovia.yatha.network.request.SportDetailRequest
import com.lorrovia.yatha.network.request.SubscriptionHistoryRequest
import com.lorrovia.yatha.network.request.SubscriptionListByCategoryIDRequest
import com.lorrovia.yatha.network.request.SubscriptionPackageDetailRequest
import com.lorrovia.yatha.network.request.SubscriptionPackagePurchaseRequest
import com.lorrovia.yatha.network.request.UnSubscribePackageRequest
import com.lorrovia.yatha.network.request.UpdateTokenRequest
import com.lorrovia.yatha.network.request.promo.PromoUnsubscribeRequest

/**
 * Runs one API call; [index] selects which repository's service and which request type are used.
 */
class ApiCallBlock(
    private val serviceHolder: Any,
    private val request: Any,
    private val index: Int
) : suspend () -> Response<Any> {
    /** Lets an instance be passed as safeApiCall's apiCall. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Response<Any> = call() as Response<Any>

    /**
     * Returns whatever the selected service method returns, typed as Any?. invoke's cast checks
     * only that the value is a Response at runtime, because the Any type argument is erased. A
     * non-Response result would throw there, not here.
     */
    suspend fun call(): Any? {
        // Each branch casts both serviceHolder and request before calling. If either does not
        // match the types for that index, a ClassCastException is thrown and no request is sent.
        // For example, index 3 with an ApiServiceRepositoryTwo holder fails at the first cast.
        return when (index) {
            // Indexes 0 to 2 all expect an ApiServiceRepositoryTwo holder. Only the request type
            // and the endpoint differ between them: category package list, purchase and purchase
            // history.
            0 -> (serviceHolder as ApiServiceRepositoryTwo).apiService.packageListByCategoryID(request as PackageListByCategoryIDRequest)
            1 -> (serviceHolder as ApiServiceRepositoryTwo).apiService.packagePurchase(request as PackagePurchaseRequest)
            2 -> (serviceHolder as ApiServiceRepositoryTwo).apiService.packagePurchaseHistory(request as PackagePurchaseHistoryRequest)
            // Indexes 3 to 5 share an ApiRepository holder. They need a partner content-type,
            // partner detail or partner search request respectively.
            3 -> (serviceHolder as ApiRepository).apiService.getPartnerAvailableContentType(request as PartnerAvailableContentTypeRequest)
            4 -> (serviceHolder as ApiRepository).apiService.getPartnerDetail(request as PartnerDetailRequest)
            5 -> (serviceHolder as ApiRepository).apiService.partnerSearch(request as PartnerSearchRequest)
            // Indexes 6, 7 and 8 each have their own holder type. A caller must pair playWatch
            // with ApiRepository3, preferenceSave with TireBenefitRepository and recentDelete with
            // SessionRepository.
            6 -> (serviceHolder as ApiRepository3).apiService.playWatch(request as PlayWatchRequest)
            7 -> (serviceHolder as TireBenefitRepository).apiService.preferenceSave(request as PreferenceSaveRequest)
            8 -> (serviceHolder as SessionRepository).apiService.recentDelete(request as RecentDeleteRequest)
            // Registration uses the AccountServiceHolder holder, the same one that index 10 uses for
            // referral code checks.
            9 -> (serviceHolder as AccountServiceHolder).apiService.register(request as RegisterRequest)
            10 -> (serviceHolder as AccountServiceHolder).apiService.referralCodeVerify(request as ReferralCodeVerifyRequest)
            // Indexes 11 to 13 each use a different single-purpose holder. The names are close, so
            // the exact class must match: RelatedApiRepository, BannerServiceHolder or
            // ApiServiceGateway.
            11 -> (serviceHolder as RelatedApiRepository).apiService.getRelatedMore(request as RelatedMoreRequest)
            12 -> (serviceHolder as BannerServiceHolder).apiService.saveBanner(request as SaveBannerRequest)
            13 -> (serviceHolder as ApiServiceGateway).apiService.savePopup(request as SavePopupRequest)
            // Indexes 14 to 17 share SearchRepository. Index 16 passes a SearchPreloadRequest to
            // getSearchKeyword, so the request class name and the method name do not line up.
            14 -> (serviceHolder as SearchRepository).apiService.getCategoryList(request as CategoryListRequest)
            15 -> (serviceHolder as SearchRepository).apiService.saveSearchHistory(request as SaveSearchHistoryRequest)
            16 -> (serviceHolder as SearchRepository).apiService.getSearchKeyword(request as SearchPreloadRequest)
            17 -> (serviceHolder as SearchRepository).apiService.searchList(request as SearchRequest)
            // Indexes 18, 19 and 20 map to series detail, splash and sport detail. Each one needs
            // its own holder type.
            18 -> (serviceHolder as SeriesDetailRepository).apiService.seriesDetail(request as SeriesDetailRequest)
            19 -> (serviceHolder as SplashRepository).apiService.getSplash(request as SplashRequest)
            20 -> (serviceHolder as SportServiceHolder).apiService.sportDetail(request as SportDetailRequest)
            // Indexes 21 to 28 all cast to UnsubscribePackageRepository. That holder serves
            // purchases, details and history as well as unsubscribes. Index 21 sends a
            // OneTimePurchaseAgainRequest to getOTPPackageInfo.
            21 -> (serviceHolder as UnsubscribePackageRepository).apiService.getOTPPackageInfo(request as OneTimePurchaseAgainRequest)
            22 -> (serviceHolder as UnsubscribePackageRepository).apiService.getSubscriptionPackageDetail(request as SubscriptionPackageDetailRequest)
            23 -> (serviceHolder as UnsubscribePackageRepository).apiService.getSubscriptionPackageHistory(request as SubscriptionHistoryRequest)
            24 -> (serviceHolder as UnsubscribePackageRepository).apiService.doOneTimePurchase(request as OneTimePurchaseRequest)
            25 -> (serviceHolder as UnsubscribePackageRepository).apiService.promoUnsubscribe(request as PromoUnsubscribeRequest)
            26 -> (serviceHolder as UnsubscribePackageRepository).apiService.getSubscriptionListByCategoryID(request as SubscriptionListByCategoryIDRequest)
            27 -> (serviceHolder as UnsubscribePackageRepository).apiService.subscriptionPackagePurchase(request as SubscriptionPackagePurchaseRequest)
            // Index 28 is the last explicit case. Any other value falls through to the
            // update-token call, including negatives and 29 or above, so the holder and request
            // must then be an UpdateTokenRepository and an UpdateTokenRequest.
            28 -> (serviceHolder as UnsubscribePackageRepository).apiService.subscriptionPackageUnsubscribe(request as UnSubscribePackageRequest)
            else -> (serviceHolder as UpdateTokenRepository).apiService.updateToken(request as UpdateTokenRequest)
        }
    }
}
