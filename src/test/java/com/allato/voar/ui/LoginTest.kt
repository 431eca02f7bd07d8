/*
 * Runs the sign-in screen against the identity server and the API, with ShadowBrowserSelector used
 * in place of picking a real browser. signIn opens LoginActivity and has UiHost do the browser's
 * sign-in, which yields the completion Intent that AppAuth would deliver. It then opens a second
 * LoginActivity with that Intent, and that activity exchanges the code and starts the session.
 * UiHost is reset before and after each test, and ShadowBrowserSelector after it, so server state
 * such as open sessions and the minimum version is not carried from one test to the next. Outcomes
 * are read from started activities, dialogs, stored preferences and the server's list of sessions.
 */
package com.allato.voar.ui

import android.content.Intent
import android.widget.TextView
import com.allato.voar.Host
import com.allato.voar.R
import com.allato.voar.ShadowBrowserSelector
import com.allato.voar.ui.UiHost.click
import com.allato.voar.ui.UiHost.title
import com.allato.voar.ui.login.LoginActivity
import com.allato.voar.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import net.openid.appauth.AuthorizationResponse
import okhttp3.Credentials
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.shadows.ShadowToast
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowBrowserSelector::class])
class LoginTest {
    @Before fun boot() { Host.boot(); UiHost.reset() }
    @After fun reset() { ShadowBrowserSelector.reset(); UiHost.reset() }

    /** The user taps "sign in", the browser signs them in, AppAuth hands the result to a new LoginActivity. */
    private fun signIn(volvoId: String): LoginActivity {
        val completion = UiHost.signInThroughBrowser(UiHost.open(LoginActivity::class.java), volvoId)
        return UiHost.open(LoginActivity::class.java, completion)
    }

    @Test
    fun signInOpensTheMainScreen() {
        val login = signIn("A100002")
        val main = UiHost.started(MainActivity::class.java)
        assertNotNull(main)
        assertTrue(login.isFinishing)
        // The employee and dealership ids come from the server's data for this user and are stored
        // in prefs during sign-in.
        with(Host.prefs) { assertEquals("2002", employeeId); assertEquals("1001", getDealershipId()); assertEquals("A100002", getVolvoId()) }
        // The server records a session under the user's id, and a later sign-in for the same id on
        // another phone runs into that session.
        assertTrue(UiHost.state().getJSONObject("sessions").has("A100002"))
        val screen = UiHost.open(MainActivity::class.java, main)
        assertEquals("Mecânico: A100002", screen.findViewById<TextView>(R.id.volvoID).text)
    }

    @Test
    fun alreadyLoggedInYesForcesTheLogin() {
        // Signing in and then clearing only the local state leaves the server session open, and
        // the next sign-in must detect it.
        Host.signIn("A100001"); Host.prefs.logout()   // a session open on another phone
        signIn("A100001")
        val dialog = UiHost.dialog()
        assertEquals("Atenção", dialog.title)
        // No main screen within 500 ms shows that the sign-in waits for the dialog's answer.
        assertNull(UiHost.started(MainActivity::class.java, 500))
        dialog.click(R.id.dialogPrimaryButton)
        assertNotNull(UiHost.started(MainActivity::class.java))
        assertEquals("2001", Host.prefs.employeeId)
    }

    @Test
    fun outdatedVersionOffersTheUpdate() {
        // The server is reset with a minimum version higher than the app's, so the version check
        // fails after the code exchange.
        UiHost.reset("{\"minimumVersion\":\"9.0.0\"}")
        signIn("A100001")
        val dialog = UiHost.dialog()
        assertEquals("Versão desatualizada", dialog.title)
        dialog.click(R.id.dialogPrimaryButton)
        val store = shadowOf(Host.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.allato.voar", store.dataString)
        assertNull(UiHost.started(MainActivity::class.java, 500))
        // Both sides end signed out: the server lists no session, and prefs report that the user
        // is not logged in.
        assertTrue(UiHost.state().getJSONObject("sessions").length() == 0)
        assertFalse(Host.prefs.isLogged)   // the next start stays on the sign-in screen
    }

    @Test
    fun refusedCodeLetsTheUserSignInAgain() {
        val completion = UiHost.signInThroughBrowser(UiHost.open(LoginActivity::class.java), "A100001")
        // the code is spent (as when it expired) before the app exchanges it
        OkHttpClient().newCall(Request.Builder().url("https://sso.example/as/token.oauth2")
            .header("Authorization", Credentials.basic("voar-client", "voar-secret")).post(FormBody.Builder()
                .add("grant_type", "authorization_code").add("code", AuthorizationResponse.fromIntent(completion)!!.authorizationCode!!)
                .add("redirect_uri", "com.allato.voar://oidc_callback").build()).build()).execute().close()
        // Opening the completion now makes the app exchange a spent code, which is refused; the
        // button coming back enabled with its usual label shows the screen has recovered.
        val login = UiHost.open(LoginActivity::class.java, completion)
        val button = login.findViewById<TextView>(R.id.buttonDoLogin)
        assertTrue(UiHost.waitUntil { button.isEnabled })
        assertEquals(login.getString(R.string.entrar_caps), button.text.toString())
        // A refused code is reported as an unexpected error rather than as a lost connection.
        assertEquals(login.getString(R.string.erro_inesperado), ShadowToast.getTextOfLatestToast())
        assertNull(UiHost.started(MainActivity::class.java, 500))
    }

    @Test
    fun unreachableSignInServerLetsTheUserTryAgain() {
        val login = UiHost.open(LoginActivity::class.java)
        val button = login.findViewById<TextView>(R.id.buttonDoLogin)
        // the phone is offline: every connection is refused
        System.setProperty("https.proxyHost", "127.0.0.1"); System.setProperty("https.proxyPort", "9")
        // Pointing HTTPS at a local port with nothing listening makes every HTTPS connection fail,
        // and the finally block clears the properties so later tests connect normally.
        try {
            button.performClick()
            assertTrue(UiHost.waitUntil(5000) { button.isEnabled })
        } finally {
            System.clearProperty("https.proxyHost"); System.clearProperty("https.proxyPort")
        }
        // The toast is read after the properties are cleared; it was already shown while they were
        // set.
        assertEquals(login.getString(R.string.no_connectivity), ShadowToast.getTextOfLatestToast())
    }
}
