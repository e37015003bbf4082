/*
 * Wraps one network call in an object: holder is cast to a repository or carrier type, input to
 * the matching request type, and caseIndex picks which service method runs. Calling the instance
 * as a suspend function goes through invoke, which runs call and casts the result to
 * Response<Any>. Case 0 loads from a ShortsRepository and wraps the outcome, while every other
 * index forwards input to one method on the holder's apiService or service. The three constructor
 * values never change, so an instance makes the same call each time it runs.
 */
package app.api.call

import app.network.flows.ApiServiceCarrier
import app.network.flows.ApiServiceRepository
import app.network.flows.ContentRepository
import app.network.flows.DualApiRepository
import app.network.flows.EmptyRequestRepository
import app.network.flows.FavouriteRedeemRepository
import app.network.flows.FavouriteRepository
import app.network.flows.HomeApiRepository
import app.network.flows.HomeRepository
import app.network.flows.LastWatchRepository
import app.network.flows.LiveChannelRepository
import app.network.flows.ApiServiceRepositoryOne
import app.network.flows.ApiServiceRepositoryTwo
import app.network.flows.RewardRepository
import app.network.flows.TownshipRepository
import app.network.flows.ChangePhoneRepository
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException
import com.lorrovia.yatha.network.request.BalanceRequest
import com.lorrovia.yatha.network.request.ConcurrentLoginRequest
import com.lorrovia.yatha.network.request.ContentRequest
import com.lorrovia.yatha.network.request.DeleteLastWatchRequest
import com.lorrovia.yatha.network.request.EmptyRequest
import com.lorrovia.yatha.network.request.FavouriteListRequest
import com.lorrovia.yatha.network.request.LastWatchRequest
import com.lorrovia.yatha.network.request.LiveChannelDetailRequest
import com.lorrovia.yatha.network.request.LiveChannelLastWatchRequest
import com.lorrovia.yatha.network.request.LiveChannelWatchRequest
import com.lorrovia.yatha.network.request.MovieDetailRequest
import com.lorrovia.yatha.network.request.MovieShareRequest
import com.lorrovia.yatha.network.request.NotificationDetailRequest
import com.lorrovia.yatha.network.request.NotificationRequest
import com.lorrovia.yatha.network.request.OTPVerifyRequest
import com.lorrovia.yatha.network.request.PackageDetailRequest
import com.lorrovia.yatha.network.request.ProfileRequest
import com.lorrovia.yatha.network.request.ResendOTPRequest
import com.lorrovia.yatha.network.request.SaveDownloadRequest
import com.lorrovia.yatha.network.request.TownshipRequest
import com.lorrovia.yatha.network.request.UpdatePhoneRequest
import com.lorrovia.yatha.network.request.ValidateChangePhoneRequest
import com.lorrovia.yatha.network.request.ValidateDownloadRequest
import com.lorrovia.yatha.network.request.ValidatePhoneRequest
import com.lorrovia.yatha.network.request.WatchLaterListRequest
import com.lorrovia.yatha.network.request.loyalty.LoyaltyDailyCheckInRequest
import com.lorrovia.yatha.network.request.loyalty.LoyaltyRewardRequest
import com.lorrovia.yatha.network.request.loyalty.LoyaltyWeeklyCheckInRequest
import com.lorrovia.yatha.network.request.offlinedownload.ReDownloadRequest

/**
 * None of the three values is checked when the instance is built; a holder or input that does not
 * fit caseIndex only fails, with a cast exception, when call runs.
 */
class ApiCallContinuation(private val holder: Any, private val input: Any, private val caseIndex: Int) : suspend () -> Response<Any> {
    /** Lets an instance be passed as safeApiCall's apiCall; cases 1 to 28 return a Response. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Response<Any> = call() as Response<Any>

    /**
     * Returns Any because case 0 yields a Pair while every other branch yields whatever its
     * service method returns. Each branch casts holder once and, except case 0, casts input once.
     */
    suspend fun call(): Any {
        // Any caseIndex outside 0 to 28, negative values included, falls through to the package
        // detail call, so an unknown index still casts holder to ApiServiceRepositoryTwo.
        return when (caseIndex) {
            // Case 0 never reads input.
            0 -> {
                val repo = holder as ShortsRepository
                // A failed load is turned into a failure result carrying a code read from the status source
                val result: ShortsResult = try {
                    // The meaning of the true argument is decided by the repository's load.
                    repo.load(true)
                } catch (e: CancellationException) {
                    // Turning cancellation into a failure result would let a cancelled coroutine
                    // carry on as if the load had simply failed.
                    throw e
                } catch (e: Throwable) {
                    // Any other exception from load becomes a ShortsFailure and never reaches the
                    // caller; a coroutine CancellationException is rethrown above.
                    // fetchCode runs only on this failure path.
                    ShortsFailure(e, repo.statusSource().fetchCode())
                }
                // The second element is true on both the success path and the failure path, so
                // only the ShortsResult type tells them apart.
                Pair(result, true)
            }
            // Cases 1 and 2 each have their own repository type.
            1 -> (holder as TownshipRepository).apiService.getTownshipList(input as TownshipRequest)
            2 -> (holder as ContentRepository).apiService.getContentList(input as ContentRequest)
            // Cases 3 to 5 share the ApiServiceRepository holder, so the same holder instance can
            // serve all three download calls with different requests.
            3 -> (holder as ApiServiceRepository).apiService.reDownload(input as ReDownloadRequest)
            4 -> (holder as ApiServiceRepository).apiService.saveDownload(input as SaveDownloadRequest)
            5 -> (holder as ApiServiceRepository).apiService.validateDownload(input as ValidateDownloadRequest)
            6 -> (holder as FavouriteRepository).apiService.getFavouriteList(input as FavouriteListRequest)
            // Cases 7 and 8 cast to different repository types, so the holder for one of them will
            // not fit the other.
            7 -> (holder as HomeRepository).apiService.deleteLastWatch(input as DeleteLastWatchRequest)
            8 -> (holder as LastWatchRepository).apiService.setLastWatch(input as LastWatchRequest)
            // Cases 9 to 11 all go through LiveChannelRepository and differ only in request type
            // and service method.
            9 -> (holder as LiveChannelRepository).apiService.liveChannelDetail(input as LiveChannelDetailRequest)
            10 -> (holder as LiveChannelRepository).apiService.liveChannelLastWatch(input as LiveChannelLastWatchRequest)
            11 -> (holder as LiveChannelRepository).apiService.liveChannelWatch(input as LiveChannelWatchRequest)
            // Even a call with no real parameters still takes an EmptyRequest, and input must be
            // one.
            12 -> (holder as EmptyRequestRepository).apiService.getLiveTVList(input as EmptyRequest)
            // Cases 13 and 14 share DualApiRepository.
            13 -> (holder as DualApiRepository).apiService.conCurrentLogin(input as ConcurrentLoginRequest)
            14 -> (holder as DualApiRepository).apiService.validatePhone(input as ValidatePhoneRequest)
            // Cases 15 to 18 share FavouriteRedeemRepository, which covers the loyalty check-ins
            // and reward listing as well as the favourite redeem list.
            15 -> (holder as FavouriteRedeemRepository).apiService.claimDailyCheckIn(input as LoyaltyDailyCheckInRequest)
            16 -> (holder as FavouriteRedeemRepository).apiService.claimWeeklyCheckIn(input as LoyaltyWeeklyCheckInRequest)
            17 -> (holder as FavouriteRedeemRepository).apiService.getFavoriteRedeem(input as WatchLaterListRequest)
            18 -> (holder as FavouriteRedeemRepository).apiService.getRewardListing(input as LoyaltyRewardRequest)
            // Cases 19 and 20 use separate holder types.
            19 -> (holder as HomeApiRepository).apiService.movieDetail(input as MovieDetailRequest)
            20 -> (holder as ApiServiceRepositoryOne).apiService.movieShare(input as MovieShareRequest)
            // Cases 21 to 24 share ChangePhoneRepository, which also serves the balance and
            // profile-edit calls.
            21 -> (holder as ChangePhoneRepository).apiService.getBalance(input as BalanceRequest)
            22 -> (holder as ChangePhoneRepository).apiService.updateNewPhone(input as UpdatePhoneRequest)
            23 -> (holder as ChangePhoneRepository).apiService.editMyProfile(input as ProfileRequest)
            24 -> (holder as ChangePhoneRepository).apiService.validateChangePhone(input as ValidateChangePhoneRequest)
            // Cases 25 and 26 both use RewardRepository for notification calls.
            25 -> (holder as RewardRepository).apiService.getNotificationDetail(input as NotificationDetailRequest)
            26 -> (holder as RewardRepository).apiService.getNotificationList(input as NotificationRequest)
            // Cases 27 and 28 read the holder's service property instead of apiService, so the
            // holder must be an ApiServiceCarrier.
            27 -> (holder as ApiServiceCarrier).service.resendOTP(input as ResendOTPRequest)
            28 -> (holder as ApiServiceCarrier).service.registerOTPVerify(input as OTPVerifyRequest)
            else -> (holder as ApiServiceRepositoryTwo).apiService.packageDetail(input as PackageDetailRequest)
        }
    }
}
