/*
 * Drives the app's networking against an identity server and the API through the ApiModule
 * providers, called directly without a Dagger graph, with a real UnauthorizedInterceptor that
 * reads and writes Host.prefs. signedInState performs the authorization-code sign-in by hand,
 * doing the browser's part itself, so the 401 tests can store an AuthState that holds a refresh
 * token before they make a services request. outcome observes a LiveData of Resource the way a
 * screen would and returns the state that follows LOADING. The remaining tests cover how
 * Resource.error maps exceptions, a logout made while offline, and a missing network info.
 */
package com.allato.voar.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import androidx.lifecycle.LiveData
import com.allato.voar.Host
import com.allato.voar.cache.repository.ServicesRepository
import com.allato.voar.dagger.modules.`ApiModule_ProvideGson$app_prodReleaseFactory`
import com.allato.voar.dagger.modules.`ApiModule_ProvideHttpLoggingInterceptor$app_prodReleaseFactory`
import com.allato.voar.dagger.modules.`ApiModule_ProvideOkHttpClient$app_prodReleaseFactory`
import com.allato.voar.dagger.modules.`ApiModule_ProvideRetrofit$app_prodReleaseFactory`
import com.allato.voar.dagger.modules.`AppModule_ProvideNetworkInfo$app_prodReleaseFactory`
import com.allato.voar.model.exception.UnexpectedError
import com.allato.voar.network.Resource
import com.allato.voar.network.Status
import com.allato.voar.network.UnauthorizedInterceptor
import com.allato.voar.ui.main.MainViewModel
import com.allato.voar.ui.services.ServicesViewModel
import com.allato.voar.util.GsonUTCDateAdapter
import java.io.IOException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.AuthorizationServiceDiscovery
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.ResponseTypeValues
import okhttp3.Credentials
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Resource's error mapping, NetworkBoundResource and the 401 interceptor, through the app's own client. */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    /**
     * Redirects are not followed, so the sign-in form's Location header can be read; this plain
     * client only talks to the identity server, never to the app's API.
     */
    private val http = OkHttpClient.Builder().followRedirects(false).build()
    /**
     * This is the app's own Gson, so dates decode through GsonUTCDateAdapter just as in the app.
     */
    private val gson = `ApiModule_ProvideGson$app_prodReleaseFactory`.`provideGson$app_prodRelease`(GsonUTCDateAdapter())

    /** The client ApiModule builds, with the interceptor as Dagger wires it. */
    private fun appClient(): OkHttpClient = `ApiModule_ProvideOkHttpClient$app_prodReleaseFactory`.`provideOkHttpClient$app_prodRelease`(
        Host.app, `ApiModule_ProvideHttpLoggingInterceptor$app_prodReleaseFactory`.`provideHttpLoggingInterceptor$app_prodRelease`(),
        UnauthorizedInterceptor(Host.prefs, AuthorizationService(Host.app)))

    /**
     * The default argument builds a new app client on each call; the offline test passes a rebuilt
     * client instead.
     */
    private fun api(client: OkHttpClient = appClient()) = `ApiModule_ProvideRetrofit$app_prodReleaseFactory`.`provideRetrofit$app_prodRelease`(client, gson)


    /** Observes like a screen does: LOADING first, then the final state, which is returned. */
    private fun <T> outcome(live: LiveData<Resource<T>>): Resource<T> {
        val seen = mutableListOf<Resource<T>>()
        // observeForever needs no lifecycle owner, so every emission, LOADING included, is
        // recorded in order.
        live.observeForever { seen += it }
        Host.waitUntil { seen.last().status != Status.LOADING }
        // Only the first and last values are checked; any states emitted between the first LOADING
        // and the final one are ignored.
        assertEquals(Status.LOADING, seen.first().status)
        return seen.last()
    }

    /** The services screen's request with the stored token (the dealership's waiting or paused services). */
    private fun services() = outcome(ServicesViewModel(ServicesRepository(api()), Host.prefs).getAllServices("1001"))

    /** What LoginActivity keeps after the code flow: AuthState from the authorization and token responses. */
    private fun signedInState(): AuthState {
        // The discovery document supplies the endpoints that AuthorizationServiceConfiguration
        // needs, so only its location is written in the test.
        val discovery = http.newCall(Request.Builder().url("https://sso.example/.well-known/openid-configuration").build())
            .execute().use { AuthorizationServiceDiscovery(JSONObject(it.body()!!.string())) }
        val request = AuthorizationRequest.Builder(AuthorizationServiceConfiguration(discovery), "voar-client",
            ResponseTypeValues.CODE, Uri.parse("com.allato.voar://oidc_callback")).setScope("profile").build()
        // the browser's part: the user signs in on the form, which redirects back with the code
        val uri = request.toUri()
        val form = FormBody.Builder().add("username", "A100001")
        // Every query parameter of the authorization URI, including the state AppAuth generates,
        // is copied into the posted form along with the username.
        uri.queryParameterNames.forEach { form.add(it, uri.getQueryParameter(it)!!) }
        // The query is cleared and its parameters are sent as a form body; because redirects are
        // off, the Location header of the response carries the callback URI with the code.
        val redirect = http.newCall(Request.Builder().url(uri.buildUpon().clearQuery().build().toString()).post(form.build()).build())
            .execute().use { Uri.parse(it.header("Location")) }
        // The AuthState starts from the authorization response alone, and the token response is
        // merged in by update inside the callback below.
        val state = AuthState(AuthorizationResponse.Builder(request).fromUri(redirect).build(), null)
        var done = false
        // performTokenRequest answers through a callback, so the done flag lets the test wait for
        // it; ClientSecretBasic sends the client id and secret in the Authorization header.
        AuthorizationService(Host.app).performTokenRequest(state.lastAuthorizationResponse!!.createTokenExchangeRequest(),
            ClientSecretBasic("voar-secret")) { response, ex -> state.update(response, ex); done = true }
        Host.waitUntil { done }
        // Without a refresh token the 401 tests below would have nothing to refresh with.
        assertNotEquals(null, state.refreshToken)
        return state
    }

    @Test
    fun `a 401 refreshes the stored sign-in and the call is sent again`() {
        // The stored AuthState can be refreshed, but the stored token is one the API rejects, so
        // the first request gets a 401 and the interceptor has to refresh the sign-in and send the
        // request again.
        Host.prefs.saveAuthState(signedInState())
        Host.prefs.saveToken("unknown-token")
        val result = services()
        assertEquals(Status.SUCCESS, result.status)
        // Sorting keeps the check independent of the order in which the server returns the
        // services.
        assertEquals(listOf("5001", "5002", "5003"), result.data!!.mapNotNull { it.id }.sorted())
        // A changed token shows that the refreshed access token was saved back to prefs.
        assertNotEquals("unknown-token", Host.prefs.getToken())
        assertFalse(Host.prefs.userIsInactive())
    }

    @Test
    fun `without a stored sign-in the 401 reaches the screen and the user is marked inactive`() {
        // No AuthState is stored, so there is nothing to refresh with and the 401 travels up to
        // the Resource as an RxHttpError.
        Host.prefs.saveToken("unknown-token")
        val result = services()
        assertEquals(Status.ERROR, result.status)
        assertEquals(401, result.rxHttpError!!.errorCode)
        assertTrue(Host.prefs.userIsInactive())
    }

    @Test
    fun `a refused refresh marks the user inactive`() {
        val state = signedInState()
        // The refresh token is revoked at the server first, so the later refresh fails even though
        // the stored state still holds that token.
        http.newCall(Request.Builder().url("https://sso.example/as/revoke_token.oauth2")
            .header("Authorization", Credentials.basic("voar-client", "voar-secret"))
            .post(FormBody.Builder().add("token", state.refreshToken!!).build()).build()).execute().close()
        Host.prefs.saveAuthState(state)
        Host.prefs.saveToken(state.accessToken!!)
        assertEquals(401, services().rxHttpError!!.errorCode)
        assertTrue(Host.prefs.userIsInactive())
    }

    @Test
    fun `network failures map to the no-connectivity codes, anything else to none`() {
        // Each exception goes through Resource.error with the same data: three network subtypes, a
        // plain IOException and one error that is not a network error.
        val errors = listOf(UnknownHostException(), NoRouteToHostException(), SocketTimeoutException(), IOException(), UnexpectedError())
            .map { Resource.error("kept", it) }
        // Both host errors give 1000, a timeout gives 1002, any other IOException gives 1003, and
        // UnexpectedError gets no RxHttpError at all, which is why the last entry is null.
        assertEquals(listOf(1000, 1000, 1002, 1003, null), errors.map { it.rxHttpError?.errorCode })
        assertTrue(errors.all { it.status == Status.ERROR && it.data == "kept" })
        assertNull(errors.last().message)
    }

    @Test
    fun `a logout call that cannot reach the server ends in an error, not a crash`() {
        // The DNS lookup throws for every host, so each call fails before any connection is made,
        // as on a phone with no network; newBuilder keeps the rest of the app client's setup.
        val offline = api(appClient().newBuilder().dns { throw UnknownHostException(it) }.build())
        // The same offline API fills both API parameters of MainViewModel.
        val result = outcome(MainViewModel(offline, offline, Host.prefs).endUserSession("token", "A100001"))
        assertEquals(Status.ERROR, result.status)
        assertEquals(1000, result.rxHttpError!!.errorCode)
    }

    @Test
    fun `without a connection the injected network info is null, not a crash`() {
        val cm = Host.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the shadow returns null, and the provider must pass that null on
        // rather than use it.
        shadowOf(cm).setActiveNetworkInfo(null)
        assertNull(`AppModule_ProvideNetworkInfo$app_prodReleaseFactory`.`provideNetworkInfo$app_prodRelease`(cm))
    }
}
