/*
 * Returns the raw Response of one of three endpoints, chosen by whichApi. It is usable anywhere a
 * suspend () -> Response<Any> is expected.
 */
package app.network.flows

import retrofit2.Response

class LoyaltyHomeFlow(private val repository: FavouriteRedeemRepository, private val whichApi : Int) : suspend () -> Response<Any> {
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(): Response<Any> = when (whichApi) {
        0 -> {
            repository.apiService.getLoyaltyHome()
        }
        1 -> {
            repository.apiService.getRewardPreload()
        }
        else -> {
            // Any whichApi other than 0 or 1 ends here, including negative values.
            repository.apiService.getTireBenefit()
        }
    } as Response<Any>
}
