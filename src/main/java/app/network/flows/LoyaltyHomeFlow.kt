package app.network.flows

class LoyaltyHomeFlow(private val repository: FavouriteRedeemRepository, private val whichApi : Int) {
    /**
     * 0 loyalty home, 1 reward preload; any other value, negatives included, fetches tire
     * benefits.
     */
    suspend operator fun invoke() = when (whichApi) {
        0 -> {
            repository.apiService.getLoyaltyHome()
        }
        1 -> {
            repository.apiService.getRewardPreload()
        }
        else -> {
            repository.apiService.getTireBenefit()
        }
    }
}
