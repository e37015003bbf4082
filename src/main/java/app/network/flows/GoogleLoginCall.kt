package app.network.flows

import com.lorrovia.yatha.network.request.GoogleLoginRequest

suspend fun GoogleLoginCall(
    repository: LoginRepository,
    googleId: String,
    request: GoogleLoginRequest
): Any? = repository.apiService.googleLogin(googleId, request)
