package app.tasks

import com.lorrovia.yatha.activities.loyalty.LoyaltyRewardActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop

/**
 * Block for repeatOnLifecycle on the loyalty reward screen: while the screen is started, each
 * change of the view model's reward filter (after the current one) reloads the categories and
 * rewards for it. The second argument is the unused continuation slot of the callers.
 */
class LoyaltyRewardCollector(
    private val activity: LoyaltyRewardActivity,
    @Suppress("unused") private val continuation: Any?,
    @Suppress("unused") private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.rewardViewModel()
        viewModel.uiState.drop(1).collectLatest {
            viewModel.loadCategories()
            viewModel.loadRewards()
        }
    }
}
