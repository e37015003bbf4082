package loyalty

/**
 * The loyalty feature the dashboard reports as active (LoyaltyHomeResponseData.activeLoyaltyFeature),
 * compared by [value].
 */
enum class FavouriteCallBlock(val value: Int) {
    DISABLE(0),
    DAILY(1),
    WEEKLY(2)
}
