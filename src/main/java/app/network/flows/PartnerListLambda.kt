package app.network.flows

// kind 0 fetches the partner list, anything else the partner preload.
suspend fun partnerListLambda(kind: Int, repository: ApiRepository) = when (kind) {
    // Only exactly 0 lists partners; every other value, negatives too, preloads.
    0 -> repository.apiService.getPartnerList()
    else -> repository.apiService.partnerPreload()
}
