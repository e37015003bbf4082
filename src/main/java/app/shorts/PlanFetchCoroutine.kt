/*
 * Starts shorts loads for three screens. Each function casts the view model's repository to
 * ShortsRepositoryImpl and gets a flow for the two ints it receives. It then collects that flow
 * into a collector bound to the same view model with a fixed selector of 2, 3 or 4.
 */
package app.shorts

import e1.a0_2 as ResultCollector
import app.home.RepositoryViewModel
import app.shorts.category.ShortsCategoryViewModel
import app.shorts2.shortsByCategoryFlow
import app.shorts2.shortsListByPartnerFlow
import app.shorts2.ShortsRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun collectSessionEpisodes(viewModel: ShortsViewModel, first: Int, second: Int) {
    (viewModel.repository as ShortsRepositoryImpl).fetchSessionEpisodes(first, second)
        .collect(ViewModelStoreCollector(viewModel,2))
}

suspend fun collectCategoryDetails(viewModel: ShortsCategoryViewModel, first: Int, second: Int) {
    // flowOn runs the upstream flow building on Dispatchers.IO while collection stays in the
    // caller's context; any other repository type makes the cast throw ClassCastException.
    flow(shortsByCategoryFlow(viewModel.repository as ShortsRepositoryImpl, first, second))
        .flowOn(Dispatchers.IO)
        .collect(ResultCollector(viewModel,3))
}

suspend fun collectPartnerPlans(viewModel: RepositoryViewModel, first: Int, second: Int) {
    flow(shortsListByPartnerFlow(viewModel.repository as ShortsRepositoryImpl, first, second))
        .flowOn(Dispatchers.IO)
        .collect(ResultCollector(viewModel,4))
}
