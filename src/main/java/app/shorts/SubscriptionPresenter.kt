package app.shorts

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.shorts2.ShortVideoItem

/**
 * Ties a shorts player to the plan purchase flow: it knows the page in focus, how to send the user
 * to log in, and what to do once a plan has been bought (the plans prompt is suppressed for the
 * item and the item's access is fetched again).
 *
 * The two view models are the screen's purchase and OTP view models, in whichever order the screen
 * passes them.
 */
class SubscriptionPresenter(
    val activity: FragmentActivity,
    val owner: LifecycleOwner,
    val firstViewModel: Any?,
    val secondViewModel: Any?,
    private val currentItemProvider: () -> Any?,
    private val loginAction: () -> Any?,
    private val refreshAction: (ShortVideoItem) -> Unit,
    private val suppressAction: (ShortVideoItem) -> Unit,
    private val loyaltyAction: () -> Any?
) {
    /** A presenter for a screen that supplies none of the hooks: it can only open screens. */
    constructor(activity: FragmentActivity) :
        this(activity, activity, null, null, { null }, { null }, {}, {}, { null })

    /** The purchase view model of the pair, whichever of the two it was passed as. */
    val viewModel: app.viewmodel.PurchaseViewModel
        get() = (firstViewModel as? app.viewmodel.PurchaseViewModel) ?: secondViewModel as app.viewmodel.PurchaseViewModel

    /** The item of the page in focus, or null when there is none. */
    fun currentItem(): ShortVideoItem? = currentItemProvider() as? ShortVideoItem

    /** After a purchase: no plans prompt for the item again, and its access is fetched again. */
    fun onPurchaseCompleted() {
        val item = currentItem() ?: return
        suppressAction(item)
        refreshAction(item)
    }

    fun requestLogin() {
        loginAction()
    }

    fun openLoyalty() {
        loyaltyAction()
    }

    /** Opens the subscription history screen. */
    fun openHistory() {
        HistoryNavigationAction(this, 0).invoke()
    }
}
