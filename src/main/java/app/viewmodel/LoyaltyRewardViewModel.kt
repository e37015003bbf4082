package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.FavouriteRedeemRepository
import com.lorrovia.yatha.model.loyalty.BaseRewardVO
import com.lorrovia.yatha.model.loyalty.LoyaltyRewardVO
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.loyalty.LoyaltyRewardRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reward catalogue (J30): the reward categories and types (preload), then the rewards of the
 * chosen category and type.
 */
class LoyaltyRewardViewModel(
    val repository: FavouriteRedeemRepository
) : ViewModel() {

    // Raw results, written by the generated dispatcher (RewardResultPostContinuation).
    @JvmField val rewardsState = EventLiveData<NetworkResult<*>>()
    @JvmField val redeemState = EventLiveData<NetworkResult<*>>()
    @JvmField val historyState = EventLiveData<NetworkResult<*>>()

    /** Categories and reward types. */
    val initData = MutableLiveData<NetworkResult<RewardCatalogue>>()

    /** Rewards of the chosen category / type. */
    val rewardData = MutableLiveData<NetworkResult<List<BaseRewardVO>>>()

    /** How many popular rewards the listing highlights (the benefit badge shows when above 0). */
    val starPoints = MutableLiveData<NetworkResult<Int>>()

    private var preload: LoyaltyRewardVO? = null

    /** The reward type and redeem category chosen in the type and category rows. */
    data class RewardFilter(val loyaltyType: Int? = null, val redeemCategoryId: Int? = null)

    /** The current choice of the rows; [loadCategories] and [loadRewards] read it. */
    val uiState = kotlinx.coroutines.flow.MutableStateFlow(RewardFilter())

    /** Redeem categories of the chosen reward type. */
    val categoryData = MutableLiveData<List<com.lorrovia.yatha.model.loyalty.RedeemCategoryVO>>()

    /** Posts the categories of the chosen reward type and selects the first of them. */
    fun loadCategories() {
        val type = uiState.value.loyaltyType
        val categories = preload?.redeemCategoryList?.firstOrNull { it.rewardType == type }?.categoryList.orEmpty()
        uiState.value = uiState.value.copy(redeemCategoryId = categories.firstOrNull()?.id)
        categoryData.setValue(categories)
    }

    /** Loads the first page of rewards for the chosen type and category into [rewardData]. */
    fun loadRewards() {
        val filter = uiState.value
        val request = LoyaltyRewardRequest(filter.redeemCategoryId, 1, filter.loyaltyType ?: 0)
        viewModelScope.launch {
            rewardData.setValue(NetworkResult.Loading(true))
            val result = withContext(Dispatchers.IO) { repository.safeApiCall { repository.apiService.getRewardListing(request) } }
            val listing = result.data?.takeIf { it.isResponseSuccess() }?.data
            if (listing == null) {
                rewardData.setValue(NetworkResult.NetworkError(result.data?.message ?: (result.message ?: "network_error")))
            } else {
                rewardData.setValue(NetworkResult.Success(listing.rewardList))
            }
        }
    }

    suspend fun initialize() {
        initData.setValue(NetworkResult.Loading(true))
        val result = withContext(Dispatchers.IO) { repository.safeApiCall { repository.apiService.getRewardPreload() } }
        val body = result.data
        val data = body?.data
        preload = data
        if (body == null || !body.isResponseSuccess() || data == null) {
            initData.setValue(NetworkResult.NetworkError(body?.errors?.firstOrNull()?.message ?: body?.message ?: (result.message ?: "network_error")))
            return
        }
        // The highlighted rewards are the popular ones of the first reward type.
        val firstType = data.rewardTypeList.firstOrNull()
        val category = data.redeemCategoryList.firstOrNull { it.rewardType == firstType?.code }?.categoryList?.firstOrNull()
        val listing = withContext(Dispatchers.IO) {
            repository.safeApiCall { repository.apiService.getRewardListing(LoyaltyRewardRequest(category?.id, 1, firstType?.code ?: 0)) }
        }.data?.takeIf { it.isResponseSuccess() }?.data
        initData.setValue(
            NetworkResult.Success(
                RewardCatalogue(
                    loyaltyPackages = listing?.popularRewardList.orEmpty().map { RewardCatalogue.LoyaltyPackage(it, RewardCatalogue.pointsOf(it)) },
                    rewardPackageTiers = data.rewardTypeList,
                    categories = data.redeemCategoryList.flatMap { it.categoryList }
                )
            )
        )
    }

    /** Loads the rewards of the reward type at [index] (first category). */
    fun updateRewardPackage(index: Int, categoryId: Int? = null, pageNo: Int = 1) {
        val type = preload?.rewardTypeList?.getOrNull(index)
        val category = preload?.redeemCategoryList?.firstOrNull { it.rewardType == type?.code }?.categoryList?.firstOrNull()
        val request = LoyaltyRewardRequest(categoryId ?: category?.id, pageNo, type?.code ?: index)
        viewModelScope.launch {
            rewardData.setValue(NetworkResult.Loading(true))
            val result = withContext(Dispatchers.IO) { repository.safeApiCall { repository.apiService.getRewardListing(request) } }
            val listing = result.data?.takeIf { it.isResponseSuccess() }?.data
            if (listing == null) {
                rewardData.setValue(NetworkResult.NetworkError(result.data?.message ?: (result.message ?: "network_error")))
                starPoints.setValue(NetworkResult.NetworkError(""))
            } else {
                rewardData.setValue(NetworkResult.Success(listing.rewardList))
                starPoints.setValue(NetworkResult.Success(listing.popularRewardList.size))
            }
        }
    }
}
