package listeners

/** A subscription type picked in the plan sheet, by its position in the list. */
interface SubscriptionTypeListener {
    fun onSubscriptionSelected(position: Int)
}
