package com.allato.voar.network

import com.allato.voar.sharedpreferences.PrefsUser
import java.net.HttpURLConnection
import java.util.concurrent.CountDownLatch
import javax.inject.Inject
import net.openid.appauth.AuthorizationService
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * On a 401 to a request that carried a token, refreshes the access token with the stored AppAuth
 * state and sends the request once more with the new token. With no stored state, or when the
 * refresh fails, the user is marked inactive (MainViewModel then signs out) and the 401 is passed
 * on.
 *
 * AppAuth delivers the refresh result on the main thread while this waits on OkHttp's thread, so
 * calls through this client must never be waited for on the main thread.
 */
class UnauthorizedInterceptor @Inject constructor(
    private val prefsUser: PrefsUser,
    private val authService: AuthorizationService
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.code() != HttpURLConnection.HTTP_UNAUTHORIZED || request.header(AUTHORIZATION) == null) {
            return response
        }

        val token = refreshToken()
        if (token == null) {
            prefsUser.setUserIsInactive(true)
            return response
        }

        response.close()
        return chain.proceed(request.newBuilder().header(AUTHORIZATION, "Bearer $token").build())
    }

    /**
     * One refresh at a time: a later caller reads the state the earlier one saved.
     * Returns the new access token, or null when there is no state or the refresh failed.
     */
    @Synchronized
    private fun refreshToken(): String? {
        try {
            val authState = prefsUser.getAuthState() ?: return null
            val refreshRequest = authState.createTokenRefreshRequest()
            val clientAuthentication = authState.clientAuthentication
            var token: String? = null
            val done = CountDownLatch(1)
            authService.performTokenRequest(refreshRequest, clientAuthentication) { response, exception ->
                authState.update(response, exception)
                if (response != null) {
                    token = authState.accessToken
                    prefsUser.saveAuthState(authState)
                    token?.let { prefsUser.saveToken(it) }
                } else {
                    Timber.e(exception)
                }
                done.countDown()
            }
            done.await()
            return token
        } catch (e: Exception) {
            // No refresh token, an unreadable state or an unsupported client authentication.
            Timber.e(e)
            return null
        }
    }

    companion object {
        private const val AUTHORIZATION = "Authorization"
    }
}
