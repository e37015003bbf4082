package app.network.flows

// kind picks the endpoint: 0 special offer, 1 support, anything else the user's profile.
suspend fun serviceCallLambda(kind: Int, repository: ChangePhoneRepository) = when (kind) {
    // Any kind other than 0 or 1, negatives included, fetches the profile.
    0 -> repository.apiService.getSpecialOffer()
    1 -> repository.apiService.getSupport()
    else -> repository.apiService.getMyProfile()
}
