/*
 * Runs sign-in through an OpenID Connect authorization-code flow, then through the app's own login
 * checks. A button click fetches the provider's discovery document, sends the user to a Chrome
 * custom tab and closes this activity. The provider's reply comes back through a PendingIntent
 * that starts a new instance, whose onCreate builds an AuthState from the intent extras and
 * exchanges the code for tokens. The access token then passes through a fixed chain of view-model
 * calls: version check, new session (or a forced login after a prompt), and employee lookup, which
 * stores the user data, schedules sync and opens the main screen. Each step switches the single
 * login button between a disabled waiting label and the enabled sign-in label.
 */
package com.allato.voar.ui.login

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import com.auth0.android.jwt.JWT
import com.google.firebase.analytics.FirebaseAnalytics
import com.allato.voar.R
import com.allato.voar.extensions.shortToast
import com.allato.voar.model.User
import com.allato.voar.model.response.ValidateVersionResponse
import com.allato.voar.network.Status
import com.allato.voar.services.schedulers.SyncJobScheduler
import com.allato.voar.sharedpreferences.PrefsUser
import com.allato.voar.ui.alertdialog.VoarAlertDialog
import com.allato.voar.ui.common.NavigatorController
import com.allato.voar.util.CustomTabsHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_login.*
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.AuthorizationServiceDiscovery
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import net.openid.appauth.browser.BrowserAllowList
import net.openid.appauth.browser.VersionedBrowserMatcher
import timber.log.Timber

/**
 * Hilt fills the three lateinit fields during super.onCreate, so they are ready before any of the
 * code below runs.
 */
@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {
    /**
     * Created once in onCreate with a Chrome-only browser allow list and released in onDestroy.
     * Every call through it uses a safe call.
     */
    private var authService: AuthorizationService? = null
    /**
     * Holds the result of the authorization redirect. It is set in onCreate only when the launch
     * intent carries an AuthorizationResponse or AuthorizationException. It is then updated with
     * the token response and saved to preferences after a successful employee lookup.
     */
    private var authState: AuthState? = null

    private val loginViewModel: LoginViewModel by viewModels()

    @Inject
    lateinit var navigatorController: NavigatorController

    @Inject
    lateinit var prefsUser: PrefsUser

    @Inject
    lateinit var syncJobScheduler: SyncJobScheduler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Login", null)

        // Asked on every start. A denial closes the activity in onRequestPermissionsResult.
        askActivityRecognitionPermission()

        val builder: AppAuthConfiguration.Builder = AppAuthConfiguration.Builder()
        // Only Chrome may handle the authorization request. authorize also pins its custom tab to
        // the Chrome package, so the two settings agree.
        builder.setBrowserMatcher(BrowserAllowList(VersionedBrowserMatcher.CHROME_BROWSER))
        val appAuthConfiguration: AppAuthConfiguration = builder.build()
        if (authService == null) {
            authService = AuthorizationService(
                this,
                appAuthConfiguration
            )
        }

        val intent: Intent = intent
        // Extras are present when the provider's redirect restarts this activity through the
        // PendingIntent from createPostAuthorizationIntent. A plain launch such as newIntent
        // carries none, so the screen just waits for the button.
        if (intent.extras != null) {
            Timber.d("Intent received")

            if (authState == null) {

                val authorizationResponse = AuthorizationResponse.fromIntent(intent)
                val ex = AuthorizationException.fromIntent(intent)

                // AuthState is built from whichever of the two is present. If neither is,
                // authState stays null and the branch below logs a null exception.
                if (authorizationResponse != null || ex != null) {
                    authState = AuthState(authorizationResponse, ex)
                }
                if (authorizationResponse != null) {
                    Timber.d("Received Authorization Response")
                    // The button stays locked while the code exchange and every check after it
                    // run.
                    buttonDoLogin.text = getString(R.string.aguarde_caps)
                    buttonDoLogin.isEnabled = false
                    exchangeAuthorizationCode(authorizationResponse)
                } else {
                    Timber.d("Authorization Failed: $ex")
                }
            }

        } else {
            Timber.d("NO intent received")
        }

        buttonDoLogin.setOnClickListener {
            doLogin()
        }
    }

    private fun askActivityRecognitionPermission() {
        // Activity recognition is a runtime permission only from Android 10 (API 29). On older
        // versions nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.ACTIVITY_RECOGNITION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(android.Manifest.permission.ACTIVITY_RECOGNITION),
                    REQUEST_ACTIVITY_RECOGNITION_PERMISSION
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_ACTIVITY_RECOGNITION_PERMISSION) {
            // An empty result array, as when the request is interrupted, keeps the activity open.
            // Only an explicit denial closes it.
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish()
            }
        }
    }

    /**
     * createTokenExchangeRequest carries the authorization code, redirect URI and code verifier
     * from the original request.
     */
    private fun exchangeAuthorizationCode(authorizationResponse: AuthorizationResponse) {
        performTokenRequest(authorizationResponse.createTokenExchangeRequest())
    }


    private fun performTokenRequest(tokenExchangeRequest: TokenRequest) {
        // Client authentication is HTTP Basic, built from a string resource and attached by
        // AppAuth to the token request.
        val clientAuthentication = ClientSecretBasic(getString(R.string.cliente_secret))
        // Each field of the exchange request is copied onto a new builder. setClientId runs after
        // the constructor, so the request's own client id is the one sent.
        val builder = TokenRequest.Builder(
            tokenExchangeRequest.configuration,
            getString(R.string.oidc_client_id)
        )
            .setRefreshToken(tokenExchangeRequest.refreshToken)
            .setAuthorizationCode(tokenExchangeRequest.authorizationCode)
            .setGrantType(tokenExchangeRequest.grantType)
            .setCodeVerifier(tokenExchangeRequest.codeVerifier)
            .setRedirectUri(tokenExchangeRequest.redirectUri)
            .setClientId(tokenExchangeRequest.clientId)
            .setScope(tokenExchangeRequest.scope)
        // The lambda hands either the token response or the error to receivedTokenResponse, which
        // continues the login chain.
        authService?.performTokenRequest(
            builder.build(),
            clientAuthentication
        ) { response, exception -> receivedTokenResponse(response, exception) }
    }

    private fun receivedTokenResponse(
        tokenResponse: TokenResponse?,
        authException: AuthorizationException?
    ) {
        Timber.tag("Login").d(" Token request complete")
        // On failure AuthState keeps no access token, so decodeToken does nothing more; the button
        // is restored so the user can sign in again.
        authState?.update(tokenResponse, authException)
        if (authException != null) {
            buttonDoLogin.text = getString(R.string.entrar_caps)
            buttonDoLogin.isEnabled = true
            shortToast(getString(R.string.erro_inesperado))
        }
        // Called on both paths. decodeToken goes on only when AuthState now holds an access token.
        decodeToken()
    }

    /**
     * Decode the access token
     */
    private fun decodeToken() {
        // The access token is the one parsed as a JWT. Its username claim becomes the user id sent
        // to every later call, or an empty string if the claim is absent.
        val accessToken = authState?.accessToken
        if (accessToken != null) {
            val parsedIdToken: JWT = JWT(accessToken)
            val volvoId = parsedIdToken.getClaim("username").asString()
            checkVersion(accessToken, volvoId ?: "")
        }
    }

    /**
     * Last step of the chain. On success with data, it stores the token, AuthState, dealership id,
     * employee id and user id, schedules the sync job, closes this screen and opens the main
     * activity. On error, it clears stored user data through doLogout and ends the provider
     * session.
     */
    private fun retrieveEmployeeById(accessToken: String, volvoId: String) {
        loginViewModel.retrieveEmployee(
            accessToken, User(volvoId)
        ).observe(this, {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data != null) {
                        prefsUser.saveToken(accessToken)
                        authState?.let { state -> prefsUser.saveAuthState(state) }

                        buttonDoLogin.text = getString(R.string.entrar_caps)
                        buttonDoLogin.isEnabled = true

                        val employee = it.data
                        prefsUser.saveDealershipId(employee?.dealershipId!!)
                        prefsUser.saveEmployeeId(employee?.id!!)
                        prefsUser.saveVolvoId(volvoId)

                        syncJobScheduler.scheduleJob()
                        finish()

                        navigatorController.navigateToMainActivity(this)
                    }
                }
                Status.LOADING -> {
                    buttonDoLogin.text = getString(R.string.aguarde_caps)
                    buttonDoLogin.isEnabled = false
                }
                Status.ERROR -> {
                    buttonDoLogin.text = getString(R.string.entrar_caps)
                    buttonDoLogin.isEnabled = true

                    if (it.rxHttpError != null) {
                        handleHttpError(it.rxHttpError)
                        doLogout()
                    } else if (it.message != null) {
                        shortToast(it.message)
                        doLogout()
                    }
                }
            }
        })

    }

    /**
     * First view-model call after the token is decoded. The user id is saved before the check, so
     * it is stored even when the check fails or reports an outdated version.
     */
    private fun checkVersion(accessToken: String, volvoId: String) {
        prefsUser.saveVolvoId(volvoId)
        loginViewModel.checkVersion(accessToken
        ).observe(this, {
            when (it.status) {
                Status.SUCCESS -> {
                    buttonDoLogin.text = getString(R.string.entrar_caps)
                    buttonDoLogin.isEnabled = true

                    val response = it.data as ValidateVersionResponse?
                    if (response?.result!!) {
                        newUserSession(accessToken, volvoId)
                    } else {
                        VoarAlertDialog.Builder(this)
                            .withIcon(R.drawable.ic_alert_warning_sign)
                            .withTitle(R.string.versao_desatualizada)
                            .withMsg(R.string.versao_desatualizada_msg)
                            .primaryButtonTitle(R.string.atualizar_caps)
                            .secondaryButtonTitle(R.string.cancelar_caps)
                            .setOnClickListenerPrimaryButton(object :
                                VoarAlertDialog.OnClickListenerPrimaryButton {
                                override fun onClick(dialog: VoarAlertDialog) {
                                    dialog.dismiss()
                                    // Open the store page so the user can update the app
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=$packageName")
                                        )
                                    )
                                }
                            })
                            .setOnClickListenerSecondaryButton(object :
                                VoarAlertDialog.OnClickListenerSecondaryButton {
                                override fun onClick(dialog: VoarAlertDialog) {
                                    dialog.dismiss()
                                }
                            })
                            .show()
                    }
                }
                Status.LOADING -> {
                    buttonDoLogin.text = getString(R.string.aguarde_caps)
                    buttonDoLogin.isEnabled = false
                }
                // The error message is shown and the button re-enabled. Unlike newUserSession and
                // forceLogin, this step does not end the provider session.
                Status.ERROR -> {
                    if (it.rxHttpError != null) {
                        handleHttpError(it.rxHttpError)
                    } else if (it.message != null) {
                        shortToast(it.message)
                    }
                    buttonDoLogin.text = getString(R.string.entrar_caps)
                    buttonDoLogin.isEnabled = true
                }
            }
        })
    }

    /**
     * Asks the view model to open a session for this user. A true result goes on to the employee
     * lookup. A false result shows a non-cancelable dialog whose message resource says the user is
     * already logged in: yes forces the login, no ends the provider session.
     */
    private fun newUserSession(accessToken: String, volvoId: String) {
        loginViewModel.newUserSession(
            accessToken,
            volvoId
        ).observe(this, { it ->
            when (it.status) {
                Status.SUCCESS -> {
                    buttonDoLogin.text = getString(R.string.entrar_caps)
                    buttonDoLogin.isEnabled = true

                    if (it.data!!) {
                        retrieveEmployeeById(accessToken, volvoId)
                    } else {
                        VoarAlertDialog.Builder(this)
                            .withIcon(R.drawable.ic_alert_warning_sign)
                            .withTitle(R.string.atencao)
                            .cancelable(false)
                            .withMsg(R.string.esse_usuario_ja_esta_logado)
                            .primaryButtonTitle(R.string.label_yes)
                            .secondaryButtonTitle(R.string.label_no)
                            .setOnClickListenerPrimaryButton(object :
                                VoarAlertDialog.OnClickListenerPrimaryButton {
                                override fun onClick(dialog: VoarAlertDialog) {
                                    dialog.dismiss()
                                    forceLogin(accessToken, volvoId)
                                }
                            })
                            .setOnClickListenerSecondaryButton(object :
                                VoarAlertDialog.OnClickListenerSecondaryButton {
                                override fun onClick(dialog: VoarAlertDialog) {
                                    dialog.dismiss()
                                    finalizeSession()
                                }
                            })
                            .show()
                    }

                }
                Status.LOADING -> {
                    buttonDoLogin.text = getString(R.string.aguarde_caps)
                    buttonDoLogin.isEnabled = false
                }
                // Any error also ends the provider session through finalizeSession. A generic
                // message is shown when no HTTP error and no message came back.
                Status.ERROR -> {
                    if (it.rxHttpError != null) {
                        handleHttpError(it.rxHttpError)
                    } else if (it.message != null) {
                        shortToast(it.message)
                    } else {
                        shortToast(getString(R.string.erro_inesperado))
                    }

                    buttonDoLogin.text = getString(R.string.entrar_caps)
                    buttonDoLogin.isEnabled = true
                    finalizeSession()
                }
            }
        })
    }

    /**
     * Reached from the dialog's yes button in newUserSession. On success it continues to the
     * employee lookup just as a new session does. On error it shows the message and ends the
     * provider session.
     */
    fun forceLogin(accessToken: String, volvoId: String) {
        loginViewModel.forceLogin(
            accessToken,
            volvoId
        ).observe(this, { it ->
            when (it.status) {
                Status.SUCCESS -> {
                    buttonDoLogin.text = getString(R.string.entrar_caps)
                    buttonDoLogin.isEnabled = true

                    retrieveEmployeeById(accessToken, volvoId)
                }
                Status.LOADING -> {
                    buttonDoLogin.text = getString(R.string.aguarde_caps)
                    buttonDoLogin.isEnabled = false
                }
                Status.ERROR -> {
                    if (it.rxHttpError != null) {
                        handleHttpError(it.rxHttpError)
                    } else if (it.message != null) {
                        shortToast(it.message)
                    } else {
                        shortToast(getString(R.string.erro_inesperado))
                    }

                    buttonDoLogin.text = getString(R.string.entrar_caps)
                    buttonDoLogin.isEnabled = true
                    finalizeSession()
                }
            }
        })
    }

    /**
     * Entry point of the button. The discovery document is fetched over the network and the
     * callback continues to authorize. On failure, the button is restored and a connectivity
     * message is shown.
     */
    private fun doLogin() {
        buttonDoLogin.text = getString(R.string.aguarde_caps)
        buttonDoLogin.isEnabled = false
        val uri = Uri.parse("https://sso.example/.well-known/openid-configuration")
        AuthorizationServiceConfiguration.fetchFromUrl(
            uri
        ) { serviceConfiguration, ex ->
            if (ex != null) {
                // A failed fetch is logged, and the button is restored so the user can try again.
                Timber.w("Failed to retrieve configuration for https://sso.example$ex")
                buttonDoLogin.text = getString(R.string.entrar_caps)
                buttonDoLogin.isEnabled = true
                shortToast(getString(R.string.no_connectivity))
            } else {
                Timber.d("Configuration retrieved for https://sso.example")
                // AppAuth passes either a configuration or an exception, so the configuration is
                // present whenever ex is null.
                authorize(serviceConfiguration!!)
            }
        }
    }

    private fun authorize(serviceConfiguration: AuthorizationServiceConfiguration) {
        val clientId = getString(R.string.oidc_client_id)
        // Code flow: the provider redirects back with an authorization code, which
        // performTokenRequest later exchanges for tokens.
        val responseType: String = ResponseTypeValues.CODE
        // The provider must accept this redirect URI. AppAuth receives the redirect there and
        // forwards the result through the PendingIntent built below.
        val redirectUri = Uri.parse("com.allato.voar://oidc_callback")

        val builder: AuthorizationRequest.Builder = AuthorizationRequest.Builder(
            serviceConfiguration,
            clientId,
            responseType,
            redirectUri
        )
            .setScope("profile")
        val request: AuthorizationRequest = builder.build()
        Timber.d("Making auth request to %s", serviceConfiguration.authorizationEndpoint)
        val customTabsIntent = CustomTabsIntent.Builder().build()
        // Pinned to Chrome to match the browser allow list set in onCreate.
        customTabsIntent.intent.setPackage("com.android.chrome")
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        authService?.performAuthorizationRequest(
            request,
            createPostAuthorizationIntent(
                applicationContext,
                request,
                serviceConfiguration.discoveryDoc
            ),
            customTabsIntent
        )
        // This instance closes right away. The result arrives in a new instance started by the
        // PendingIntent, which is why onCreate reads the response from its intent extras.
        finish()
    }

    @Suppress("SameParameterValue")
    private fun createPostAuthorizationIntent(
        context: Context,
        request: AuthorizationRequest,
        discoveryDoc: AuthorizationServiceDiscovery?
    ): PendingIntent {
        // javaClass is this activity's runtime class, so the completion intent relaunches this
        // same login screen.
        val intent = Intent(context, javaClass)
        if (discoveryDoc != null) {
            intent.putExtra(EXTRA_AUTH_SERVICE_DISCOVERY, discoveryDoc.docJson.toString())
        }
        // The request's hash code is used as the request code, so PendingIntents built for
        // different authorization requests stay distinct.
        return PendingIntent.getActivity(context, request.hashCode(), intent, 0)
    }

    /**
     * Override from the base class. An unauthorized result ends the provider session.
     */
    override fun unauthorized() {
        finalizeSession()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the browser connection held by AppAuth's service, which was created in
        // onCreate.
        authService?.dispose()
    }

    /**
     * Clears stored user data first, then ends the provider session.
     */
    private fun doLogout() {
        prefsUser.logout()
        finalizeSession()
    }

    /**
     * Ends the provider's single sign-on session by opening its logout page in a custom tab.
     * Unlike authorize, which is fixed to Chrome, the browser package here comes from
     * CustomTabsHelper.
     */
    fun finalizeSession() {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.intent.setPackage(CustomTabsHelper.getPackageNameToUse(this))
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        customTabsIntent.launchUrl(
            this,
            Uri.parse("https://sso.example/idp/startSLO.ping")
        )
    }

    companion object {
        /**
         * Key under which the discovery document's JSON is added to the completion intent in
         * createPostAuthorizationIntent.
         */
        private const val EXTRA_AUTH_SERVICE_DISCOVERY = "authServiceDiscovery"

        /**
         * Request code that ties onRequestPermissionsResult to the activity-recognition request.
         */
        const val REQUEST_ACTIVITY_RECOGNITION_PERMISSION: Int = 1092

        /**
         * Plain launch intent with no extras, so onCreate skips the token exchange and waits for
         * the button.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }
}
