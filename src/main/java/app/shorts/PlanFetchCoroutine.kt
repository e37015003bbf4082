package app.shorts

import app.api.call.ContinuationFlow
import app.api.call.ResultCollector
import app.home.RepositoryViewModel
import app.shorts.category.ShortsCategoryViewModel
import app.shorts2.ShortsByCategoryFlow
import app.shorts2.ShortsListByPartnerFlow
import app.shorts2.ShortsRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Collects on the caller's dispatcher, unlike the two below. The cast throws if the repository is
 * another implementation.
 */
suspend fun collectSessionEpisodes(viewModel: ShortsViewModel, first: Int, second: Int) {
    (viewModel.repository as ShortsRepositoryImpl).fetchSessionEpisodes(first, second)
        .collect(ViewModelStoreCollector(viewModel,2))
}

/**
 * flowOn moves only the upstream work to IO, so the collector still runs in the caller's context.
 */
suspend fun collectCategoryDetails(viewModel: ShortsCategoryViewModel, first: Int, second: Int) {
    ContinuationFlow(ShortsByCategoryFlow(viewModel.repository as ShortsRepositoryImpl, first, second, null))
        .flowOn(Dispatchers.IO)
        .collect(ResultCollector(viewModel,3))
}

suspend fun collectPartnerPlans(viewModel: RepositoryViewModel, first: Int, second: Int) {
    ContinuationFlow(ShortsListByPartnerFlow(viewModel.repository as ShortsRepositoryImpl, first, second, null))
        .flowOn(Dispatchers.IO)
        .collect(ResultCollector(viewModel,4))
}
