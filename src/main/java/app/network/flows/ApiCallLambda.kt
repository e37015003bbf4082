/*
 * Two suspend helpers forward straight to the repository's API service and return its response
 * unchanged.
 */
package app.network.flows

suspend fun dateFilterCall(repository: UnsubscribePackageRepository) =
    repository.apiService.getDateFilter()

suspend fun subscriptionPackagePreloadCall(repository: UnsubscribePackageRepository) =
    repository.apiService.subscriptionPackagePreload()
