/*
 * Sends the Google id and login request straight to the repository's API service, without
 * safeApiCall wrapping.
 */
package app.network.flows

import com.lorrovia.yatha.network.request.GoogleLoginRequest

suspend fun GoogleLoginCall(
    repository: DualApiRepository,
    googleId: String,
    request: GoogleLoginRequest
) = repository.apiService.googleLogin(googleId, request)
