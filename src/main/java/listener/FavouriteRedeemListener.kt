package listener

/** Told when the user picks a favourite reward to redeem. */
interface FavouriteRedeemListener {
    fun onRedeemSelected()
}
