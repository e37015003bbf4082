/*
 * Starts one network request for a view model and feeds every value the request emits into a
 * handler owned by that same view model. The constructor takes the view model, the request object
 * and an integer kind. invoke() uses the kind to choose a branch. Each branch casts both objects
 * to concrete types, builds the request's flow from the view model's repository, moves the
 * upstream work onto the IO dispatcher, and collects the results on the caller's context. The call
 * does not return until the request flow completes, so the coroutine that runs this lambda stays
 * busy for the whole request.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.CategoryListRequest
import com.lorrovia.yatha.network.request.OneTimePurchaseAgainRequest
import com.lorrovia.yatha.network.request.OneTimePurchaseRequest
import com.lorrovia.yatha.network.request.PackagePurchaseHistoryRequest
import com.lorrovia.yatha.network.request.PackagePurchaseRequest
import com.lorrovia.yatha.network.request.PartnerAvailableContentTypeRequest
import com.lorrovia.yatha.network.request.PartnerDetailRequest
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.lorrovia.yatha.network.request.PreferenceSaveRequest
import com.lorrovia.yatha.network.request.RecentDeleteRequest
import com.lorrovia.yatha.network.request.ReferralCodeVerifyRequest
import com.lorrovia.yatha.network.request.RegisterRequest
import com.lorrovia.yatha.network.request.RelatedMoreRequest
import com.lorrovia.yatha.network.request.RemoveWatchLaterRequest
import com.lorrovia.yatha.network.request.SaveBannerRequest
import com.lorrovia.yatha.network.request.SavePopupRequest
import com.lorrovia.yatha.network.request.SaveSearchHistoryRequest
import com.lorrovia.yatha.network.request.SaveWatchLaterRequest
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
import com.lorrovia.yatha.network.request.ViewAllContentRequest
import com.lorrovia.yatha.network.request.promo.PromoUnsubscribeRequest
import app.api.call.ContinuationFlow as RequestFlow
import e1.a0_2 as ViewModelResultCollector
import viewmodels.PreferenceViewModel
import app.viewmodel.PurchaseViewModel as SubscriptionViewModel
import viewmodels.SportDetailViewModel as SportViewModel
import app.network.flows.categoryListFlow
import app.network.flows.oneTimePurchaseAgainFlow
import app.network.flows.oneTimePurchaseFlow
import app.network.flows.PackagePurchaseFlow
import app.network.flows.PackagePurchaseHistoryFlow
import app.network.flows.PartnerContentTypeFlow
import app.network.flows.partnerDetailFlow
import app.network.flows.PlayWatchFlow
import app.network.flows.savePreference
import app.network.flows.RecentDeleteFlow
import app.network.flows.ReferralCodeVerifyFlow
import app.network.flows.RegisterFlow
import app.network.flows.RelatedMoreFlow
import app.network.flows.RemoveWatchLaterFlow
import app.network.flows.SaveBannerFlow
import app.network.flows.savePopupFlow
import app.network.flows.SaveSearchHistoryFlow
import app.network.flows.SaveWatchLaterFlow
import app.network.flows.SearchFlow
import app.network.flows.SearchPreloadFlow
import app.network.flows.fetchSeriesDetail
import app.network.flows.SplashFlow
import app.network.flows.SportDetailFlow
import app.network.flows.SubscriptionHistoryFlow
import app.network.flows.SubscriptionListFlow
import app.network.flows.SubscriptionPackageDetailFlow
import app.network.flows.SubscriptionPurchaseFlow
import app.network.flows.fetchUnsubscribePackage
import app.network.flows.UnsubscribePromoFlow
import app.network.flows.ViewAllContentFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

/**
 * Runs one network request of a view model on the IO dispatcher and hands the
 * results to that view model's collector; [kind] selects the request.
 */
class NetworkRequestLambda(
    private val viewModel: ViewModel,
    private val request: Any,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /** Java callers pass a completion slot, which is not used. */
    constructor(
        viewModel: ViewModel,
        request: Any,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
        kind: Int
    ) : this(viewModel, request, kind)

    /**
     * Gets its result by side effect only: each branch ends in a terminal collect or
     * collectLatest, which suspends until the request flow completes. Cancelling the coroutine
     * that calls invoke also cancels the upstream request. Every call reads the repository from
     * the view model afresh, so no state is kept between calls.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Kinds 0 through 28 each have their own branch, and every other value falls through to
        // else. A kind that does not match the view model or request type it was built with fails
        // at the first cast with a ClassCastException. No request is sent in that case.
        when (kind) {
            // Branches 0 and 1 share one collector class and pass 5 and 6 to it, so the handler
            // can tell a package purchase result from a purchase history result.
            0 -> {
                val packageViewModel = viewModel as PackageViewModel
                val repository = packageViewModel.repository
                // flowOn(Dispatchers.IO) only affects the operators upstream of it. The repository
                // call runs on IO threads, while the emitter below receives values in the caller's
                // context, which is usually the view model's scope.
                PackagePurchaseFlow(repository, request as PackagePurchaseRequest)()
                    .flowOn(Dispatchers.IO)
                    .collect(PackageResultEmitter(packageViewModel, 5))
            }
            1 -> {
                val packageViewModel = viewModel as PackageViewModel
                val repository = packageViewModel.repository
                PackagePurchaseHistoryFlow(repository, request as PackagePurchaseHistoryRequest)()
                    .flowOn(Dispatchers.IO)
                    .collect(PackageResultEmitter(packageViewModel, 6))
            }
            2 -> {
                val partnerViewModel = viewModel as PartnerViewModel
                val repository = partnerViewModel.repository
                // Here RequestFlow takes a lambda rather than a method reference. The value
                // RequestFlow supplies as it is passed as the first argument to
                // PartnerContentTypeFlow, together with the repository and the request.
                RequestFlow<Any?> { PartnerContentTypeFlow(it, repository, request as PartnerAvailableContentTypeRequest) }
                    .flowOn(Dispatchers.IO)
                    .collect(StateCollector(partnerViewModel, 0))
            }
            3 -> {
                val partnerViewModel = viewModel as PartnerViewModel
                val repository = partnerViewModel.repository
                // The partner detail flow is built by a plain function call. Its results go to the
                // same StateCollector class as branch 2, but with 1 instead of 0.
                partnerDetailFlow(repository, request as PartnerDetailRequest)
                    .flowOn(Dispatchers.IO)
                    .collect(StateCollector(partnerViewModel, 1))
            }
            4 -> {
                val playerViewModel = viewModel as PlayerViewModel
                val repository = playerViewModel.repository
                // The ::invoke reference hands RequestFlow the suspend function of the request
                // object. The ValueUpdater is cast to a suspend function type because
                // collectLatest takes one. With collectLatest, a new emission cancels a handler
                // that is still working on the previous one, so only the newest result is sure to
                // be handled in full.
                RequestFlow(PlayWatchFlow(repository, request as PlayWatchRequest)::invoke)
                    .flowOn(Dispatchers.IO)
                    .collectLatest(ValueUpdater(playerViewModel, null, 1) as suspend (Any?) -> Unit)
            }
            5 -> {
                val preferenceViewModel = viewModel as PreferenceViewModel
                val repository = preferenceViewModel.repository
                // savePreference is an extension on the repository, so the repository is the
                // receiver rather than an argument. The same applies to categoryListFlow,
                // fetchSeriesDetail, oneTimePurchaseFlow and fetchUnsubscribePackage below.
                repository.savePreference(request as PreferenceSaveRequest)
                    .flowOn(Dispatchers.IO)
                    .collectLatest(PreferenceResultAction(preferenceViewModel, null, 1))
            }
            6 -> {
                val recentViewModel = viewModel as LoyaltyFlowViewModel
                val repository = recentViewModel.repository
                // The recent delete request goes through a LoyaltyFlowViewModel, and its results
                // reach that view model's emitter with 2.
                RequestFlow(RecentDeleteFlow(repository, request as RecentDeleteRequest)::invoke)
                    .flowOn(Dispatchers.IO)
                    .collect(LoyaltyFlowResultEmitter(recentViewModel, 2))
            }
            7 -> {
                val registerViewModel = viewModel as RegisterViewModel
                val repository = registerViewModel.repository
                // Registration and referral verification, in the next branch, share
                // RegisterResultEmitter. They differ only by 0 and 1, so any handler change for
                // one must keep the other's value distinct.
                RequestFlow(RegisterFlow(repository, request as RegisterRequest)::invoke)
                    .flowOn(Dispatchers.IO)
                    .collect(RegisterResultEmitter(registerViewModel, 0))
            }
            8 -> {
                val registerViewModel = viewModel as RegisterViewModel
                val repository = registerViewModel.repository
                RequestFlow(ReferralCodeVerifyFlow(repository, request as ReferralCodeVerifyRequest)::invoke)
                    .flowOn(Dispatchers.IO)
                    .collect(RegisterResultEmitter(registerViewModel, 1))
            }
            9 -> {
                val relatedViewModel = viewModel as ListViewModel
                val repository = relatedViewModel.repository
                // ViewModelResultCollector is used for several unrelated view models: 14 here, 15
                // for popups, 16 for series detail and 18 for view-all content. The number and the
                // view model type travel together, so a branch must not pair one branch's view
                // model with another branch's number.
                RelatedMoreFlow(repository, request as RelatedMoreRequest)()
                    .flowOn(Dispatchers.IO)
                    .collect(ViewModelResultCollector(relatedViewModel, 14))
            }
            10 -> {
                // Only the repository is taken from the banner view model. The collector below is
                // referenced as a single shared object, not built per call, so none of the banner
                // results are routed back through this particular view model instance.
                val repository = (viewModel as BannerViewModel).repository
                RequestFlow<Any?> { SaveBannerFlow(it, repository, request as SaveBannerRequest) }
                    .flowOn(Dispatchers.IO)
                    .collect(BannerResultCollector)
            }
            11 -> {
                val popupViewModel = viewModel as PopupViewModel
                val repository = popupViewModel.repository
                savePopupFlow(repository, request as SavePopupRequest)
                    .flowOn(Dispatchers.IO)
                    .collect(ViewModelResultCollector(popupViewModel, 15))
            }
            12 -> {
                val searchViewModel = viewModel as SearchViewModel
                val repository = searchViewModel.repository
                // The four search branches, 12 to 15, all use SearchResultEmitter, numbered 1 to 4
                // in kind order. For example, kind 14 saves search history and its results arrive
                // with 3.
                repository.categoryListFlow(request as CategoryListRequest)
                    .flowOn(Dispatchers.IO)
                    .collect(SearchResultEmitter(searchViewModel, 1))
            }
            13 -> {
                val searchViewModel = viewModel as SearchViewModel
                val repository = searchViewModel.repository
                RequestFlow(SearchPreloadFlow(repository, request as SearchPreloadRequest)::invoke)
                    .flowOn(Dispatchers.IO)
                    .collect(SearchResultEmitter(searchViewModel, 2))
            }
            14 -> {
                val searchViewModel = viewModel as SearchViewModel
                val repository = searchViewModel.repository
                RequestFlow(SaveSearchHistoryFlow(repository, request as SaveSearchHistoryRequest)::invoke)
                    .flowOn(Dispatchers.IO)
                    .collect(SearchResultEmitter(searchViewModel, 3))
            }
            15 -> {
                val searchViewModel = viewModel as SearchViewModel
                val repository = searchViewModel.repository
                // This request object exposes asFlow() rather than being invoked or wrapped in
                // RequestFlow. It is then handled the same way as the other search flows.
                SearchFlow(repository, request as SearchRequest).asFlow()
                    .flowOn(Dispatchers.IO)
                    .collect(SearchResultEmitter(searchViewModel, 4))
            }
            16 -> {
                val seriesViewModel = viewModel as StatusViewModel
                val repository = seriesViewModel.repository
                repository.fetchSeriesDetail(request as SeriesDetailRequest)
                    .flowOn(Dispatchers.IO)
                    .collect(ViewModelResultCollector(seriesViewModel, 16))
            }
            17 -> {
                val splashViewModel = viewModel as SplashViewModel
                // The splash view model exposes its repository as splashRepository rather than
                // repository.
                val repository = splashViewModel.splashRepository
                RequestFlow(SplashFlow(repository, request as SplashRequest)::invoke)
                    .flowOn(Dispatchers.IO)
                    .collectLatest(SplashResultPostContinuation(splashViewModel, null, 1) as suspend (Any?) -> Unit)
            }
            18 -> {
                val sportViewModel = viewModel as SportViewModel
                val repository = sportViewModel.repository
                RequestFlow(SportDetailFlow(repository, request as SportDetailRequest)::invoke)
                    .flowOn(Dispatchers.IO)
                    .collect { sportViewModel.sportDetailState.value = it as NetworkResult<*> }
            }
            19 -> {
                val subscriptionViewModel = viewModel as SubscriptionViewModel
                val repository = subscriptionViewModel.repository
                // Branches 19 to 26 all serve the purchase view model, imported under the name
                // SubscriptionViewModel. Most of them hand results to SubscriptionResultAction
                // under collectLatest with 2, 3, 4, 6, 7, 9 and 10.
                oneTimePurchaseAgainFlow(repository, request as OneTimePurchaseAgainRequest)
                    .flowOn(Dispatchers.IO)
                    .collectLatest(SubscriptionResultAction(subscriptionViewModel, null, 2))
            }
            20 -> {
                val subscriptionViewModel = viewModel as SubscriptionViewModel
                val repository = subscriptionViewModel.repository
                RequestFlow(SubscriptionPackageDetailFlow(repository, request as SubscriptionPackageDetailRequest)::invoke)
                    .flowOn(Dispatchers.IO)
                    .collect(SubscriptionResultCollector(subscriptionViewModel, 1))
            }
            21 -> {
                val subscriptionViewModel = viewModel as SubscriptionViewModel
                val repository = subscriptionViewModel.repository
                RequestFlow(SubscriptionHistoryFlow(repository, request as SubscriptionHistoryRequest)::invoke)
                    .flowOn(Dispatchers.IO)
                    .collectLatest(SubscriptionResultAction(subscriptionViewModel, null, 3))
            }
            22 -> {
                val subscriptionViewModel = viewModel as SubscriptionViewModel
                val repository = subscriptionViewModel.repository
                repository.oneTimePurchaseFlow(request as OneTimePurchaseRequest)
                    .flowOn(Dispatchers.IO)
                    .collectLatest(SubscriptionResultAction(subscriptionViewModel, null, 4))
            }
            23 -> {
                val subscriptionViewModel = viewModel as SubscriptionViewModel
                val repository = subscriptionViewModel.repository
                RequestFlow(UnsubscribePromoFlow(repository, request as PromoUnsubscribeRequest)::invoke)
                    .flowOn(Dispatchers.IO)
                    .collectLatest(SubscriptionResultAction(subscriptionViewModel, null, 6))
            }
            24 -> {
                val subscriptionViewModel = viewModel as SubscriptionViewModel
                val repository = subscriptionViewModel.repository
                RequestFlow(SubscriptionListFlow(repository, request as SubscriptionListByCategoryIDRequest)::invoke)
                    .flowOn(Dispatchers.IO)
                    .collectLatest(SubscriptionResultAction(subscriptionViewModel, null, 7))
            }
            25 -> {
                val subscriptionViewModel = viewModel as SubscriptionViewModel
                val repository = subscriptionViewModel.repository
                // Like the search request, this purchase request produces its flow through
                // asFlow(). Results go to SubscriptionResultAction with 9.
                SubscriptionPurchaseFlow(repository, request as SubscriptionPackagePurchaseRequest).asFlow()
                    .flowOn(Dispatchers.IO)
                    .collectLatest(SubscriptionResultAction(subscriptionViewModel, null, 9))
            }
            26 -> {
                val subscriptionViewModel = viewModel as SubscriptionViewModel
                val repository = subscriptionViewModel.repository
                // The unsubscribe flow is an extension on the repository. Its results use 10, the
                // last of the subscription action numbers used in this class.
                repository.fetchUnsubscribePackage(request as UnSubscribePackageRequest)
                    .flowOn(Dispatchers.IO)
                    .collectLatest(SubscriptionResultAction(subscriptionViewModel, null, 10))
            }
            27 -> {
                val viewAllViewModel = viewModel as OffersViewModel
                val repository = viewAllViewModel.repository
                // The view-all content request is served through OffersViewModel and reports to
                // ViewModelResultCollector with 18.
                RequestFlow(ViewAllContentFlow(repository, request as ViewAllContentRequest)::invoke)
                    .flowOn(Dispatchers.IO)
                    .collect(ViewModelResultCollector(viewAllViewModel, 18))
            }
            28 -> {
                val watchLaterViewModel = viewModel as WatchLaterViewModel
                val repository = watchLaterViewModel.repository
                // Branch 28 and the else branch share WatchLaterResultEmitter, with 2 for removing
                // an entry and 3 for saving one.
                RemoveWatchLaterFlow(repository, request as RemoveWatchLaterRequest)()
                    .flowOn(Dispatchers.IO)
                    .collect(WatchLaterResultEmitter(watchLaterViewModel, 2))
            }
            else -> {
                // Any kind not matched above, such as 29 or -1, lands here and is treated as a
                // save-watch-later request. Such a call succeeds only if the view model and
                // request really are of these types.
                val watchLaterViewModel = viewModel as WatchLaterViewModel
                val repository = watchLaterViewModel.repository
                SaveWatchLaterFlow(repository, request as SaveWatchLaterRequest)()
                    .flowOn(Dispatchers.IO)
                    .collect(WatchLaterResultEmitter(watchLaterViewModel, 3))
            }
        }
    }
}
